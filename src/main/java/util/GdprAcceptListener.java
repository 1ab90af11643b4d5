package util;

import android.content.DialogInterface;

import com.dalbevex.android.bibliaenitaliano.BibliaEnItalianoActivity;

import app.bible.util.Constants;
import app.bible.util.SettingsUtil;

/**
 * Stores the consent for personalized ads (or, for a subclass, another status) with the current time.
 */
public class GdprAcceptListener implements DialogInterface.OnClickListener {
	private final BibliaEnItalianoActivity activity;
	private final int status;

	public GdprAcceptListener(BibliaEnItalianoActivity activity) {
		this(activity, Constants.CONSENT_PERSONALIZED);
	}

	GdprAcceptListener(BibliaEnItalianoActivity activity, int status) {
		this.activity = activity;
		this.status = status;
	}

	public void onClick(DialogInterface dialog, int which) {
		SettingsUtil.setConsent(activity, status, System.currentTimeMillis());
	}
}
