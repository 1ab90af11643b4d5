/*
 * Dialog button handler on the verse screen that goes back to the home activity with the screen
 * extra set, which the home screen reads to open the settings.
 */
package util;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalbevex.android.bibliaenitaliano.BibliaEnItalianoActivity;
import com.dalbevex.android.bibliaenitaliano.VersiculosLibroActivity;

import app.bible.util.Constants;

/**
 * Goes home with the screen extra, so the home screen opens the settings.
 */
public final class GoToSettingsListener implements DialogInterface.OnClickListener {
	private final VersiculosLibroActivity activity;

	public GoToSettingsListener(VersiculosLibroActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, BibliaEnItalianoActivity.class);
		intent.putExtra(Constants.screenKey, Constants.screenValue);
		// CLEAR_TOP finishes any activities above an existing home activity in this task, this
		// verse screen among them, so Back from home does not return here.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
}
