// Stand-in for the mobile ads SDK's interstitial ad (the helper form); no network, no timers.
package util;

import android.app.Activity;

import app.bible.util.AdListener;

/**
 * The same interstitial as ConsentForm under the names the chapter and day screens use.
 */
public final class AdHelper extends ConsentForm {

	public AdHelper(Activity activity) {
		super(activity);
	}

	public void setPlacement(String placement) {
		setAdUnitId(placement);
	}

	public void setListener(AdListener listener) {
		setAdListener(listener);
	}

	public boolean isAdReady() {
		return isLoaded();
	}

	public void showAd() {
		show();
	}
}
