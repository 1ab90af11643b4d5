package util;

import app.bible.util.AdListener;

import com.dalbevex.android.bibliaenitaliano.BibliaEnItalianoActivity;

/**
 * Once the interstitial is closed, opens the screen the user chose before it appeared.
 */
public final class ConsentFormListener extends AdListener {
	private final BibliaEnItalianoActivity activity;

	public ConsentFormListener(BibliaEnItalianoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClosed() {
		BibliaEnItalianoActivity.triggerNavigation(activity);
	}
}
