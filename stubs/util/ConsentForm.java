// Stand-in for the mobile ads SDK's interstitial ad; no network, no timers.
package util;

import android.app.Activity;

import app.bible.util.AdListener;
import app.bible.util.AdRequestConfig;

/**
 * An interstitial holder: loadAd makes the ad ready at once, show opens and closes it at once.
 */
public class ConsentForm {
	private AdListener listener;
	private boolean loaded;

	public ConsentForm(Activity activity) {
	}

	/** Every ad unit gets the same stand-in ad. */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public boolean isLoaded() {
		return loaded;
	}

	/** Loads finish at once, so none is ever in progress. */
	public boolean isLoading() {
		return false;
	}

	public void loadAd(AdRequestConfig request) {
		loaded = true;
		listener.onLoaded();
	}

	/** Calls onOpened, uses up the ad, then calls onClosed. */
	public void show() {
		listener.onOpened();
		loaded = false;
		listener.onClosed();
	}
}
