package util;

import com.dalbevex.android.bibliaenitaliano.CapitulosLibroActivity;

import app.bible.util.AdListener;

/**
 * When the interstitial closes, the chapter tapped before it opens.
 */
public final class CapitulosAdListener extends AdListener {
	private final CapitulosLibroActivity activity;

	public CapitulosAdListener(CapitulosLibroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClosed() {
		CapitulosLibroActivity.openPendingVerses(activity);
	}
}
