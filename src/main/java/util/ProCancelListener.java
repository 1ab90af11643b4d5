/*
 * Dialog button handler that cancels its dialog; the activity argument is accepted but not kept.
 */
package util;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the dialog.
 */
public final class ProCancelListener implements DialogInterface.OnClickListener {

	public ProCancelListener(Activity activity) {
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
