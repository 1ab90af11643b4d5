/*
 * Once the consent information has been updated, shows the home activity's GDPR dialog, but only
 * while the stored consent status is 0. The status string passed in is not read.
 */
package util;

import com.dalbevex.android.bibliaenitaliano.BibliaEnItalianoActivity;
import com.google.ads.consent.ConsentInformation;

import app.bible.util.SettingsUtil;

/**
 * Asks for consent with the GDPR dialog while none is stored.
 */
public final class ConsentUpdateListener implements ConsentInformation.UpdateListener {
	private final BibliaEnItalianoActivity activity;

	public ConsentUpdateListener(BibliaEnItalianoActivity activity) {
		this.activity = activity;
	}

	public void onConsentInfoUpdated(String status) {
		// Any stored status other than 0 skips the dialog entirely.
		if (SettingsUtil.getConsentStatus(activity) == 0) BibliaEnItalianoActivity.showGdprDialog(activity);
	}
}
