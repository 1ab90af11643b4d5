/*
 * When a native ad fails to load, finds the chapter screen's footer by id and sets its height to
 * zero, so the list gets that space. The error code is not read.
 */
package util;

import android.view.View;

import com.dalbevex.android.bibliaenitaliano.CapitulosLibroActivity;
import com.dalbevex.android.bibliaenitaliano.R;

import app.bible.util.AdListener;

/**
 * When no native ad loads, the footer kept for it collapses.
 */
public final class AdLoadFailedListener extends AdListener {
	private final CapitulosLibroActivity activity;

	public AdLoadFailedListener(CapitulosLibroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailed(int errorCode) {
		View footer = activity.findViewById(R.id.layoutFooterListaCapitulos);
		// Changing the layout params alone does not redraw the view; requestLayout applies the new
		// height.
		footer.getLayoutParams().height = 0;
		footer.requestLayout();
	}
}
