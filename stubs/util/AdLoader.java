// Stand-in for the mobile ads SDK's native-ad loader; no network, no timers.
package util;

import android.content.Context;

import app.bible.util.AdListener;
import app.bible.util.AdRequestConfig;

/**
 * Hands its native-ad listener one plain ad on each load. Loads never fail.
 */
public final class AdLoader {
	private final NativeAdLoadedListener nativeListener;

	private AdLoader(Builder builder) {
		nativeListener = builder.nativeListener;
	}

	public void loadAd(AdRequestConfig request) {
		nativeListener.onAdLoaded(new NativeAd());
	}

	public static final class Builder {
		private NativeAdLoadedListener nativeListener;

		public Builder(Context context, String adUnitId) {
		}

		public Builder withNativeAdListener(NativeAdLoadedListener listener) {
			nativeListener = listener;
			return this;
		}

		/** Accepted for the failure callback, which the stand-in never calls. */
		public Builder withAdListener(AdListener listener) {
			return this;
		}

		public AdLoader build() {
			return new AdLoader(this);
		}
	}
}
