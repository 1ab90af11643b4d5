package util;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows a short toast. A Runnable, so it can be posted with runOnUiThread.
 */
public final class ToastRunnable implements Runnable {
	private final Activity activity;
	private final String message;

	public ToastRunnable(Activity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	public void run() {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}
}
