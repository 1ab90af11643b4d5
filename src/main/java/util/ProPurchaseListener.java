package util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.bible.util.Constants;

/**
 * Opens the store page of the Pro app (or, for a subclass, of another package).
 */
public class ProPurchaseListener implements DialogInterface.OnClickListener {
	private final Activity activity;
	private final String packageName;

	public ProPurchaseListener(Activity activity) {
		this(activity, Constants.PRO_PACKAGE);
	}

	ProPurchaseListener(Activity activity, String packageName) {
		this.activity = activity;
		this.packageName = packageName;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
	}
}
