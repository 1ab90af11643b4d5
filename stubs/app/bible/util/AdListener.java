// Stand-in for the mobile ads SDK's ad event listener.
package app.bible.util;

/**
 * Ad events; each does nothing unless overridden.
 */
public class AdListener {
	public void onClosed() {
	}

	public void onFailed(int errorCode) {
	}

	public void onLeftApp() {
	}

	public void onOpened() {
	}

	public void onLoaded() {
	}
}
