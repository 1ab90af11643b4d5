/*
 * Dialog button handler that finishes the home activity when the user refuses to choose, without
 * storing any consent.
 */
package util;

import android.content.DialogInterface;

import com.dalbevex.android.bibliaenitaliano.BibliaEnItalianoActivity;

/**
 * Closes the app when the user refuses to choose.
 */
public final class GdprCloseAppListener implements DialogInterface.OnClickListener {
	private final BibliaEnItalianoActivity activity;

	public GdprCloseAppListener(BibliaEnItalianoActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
