package util;

import android.view.ViewGroup;

import com.dalbevex.android.bibliaenitaliano.CapitulosLibroActivity;
import com.dalbevex.android.bibliaenitaliano.R;

/**
 * Shows a loaded native ad, of either kind, in the footer of the chapter list.
 */
public final class NativeAdLoadedListener {
	private final CapitulosLibroActivity activity;

	public NativeAdLoadedListener(CapitulosLibroActivity activity) {
		this.activity = activity;
	}

	public void onAdLoaded(Object ad) {
		ViewGroup footer = (ViewGroup) activity.findViewById(R.id.layoutFooterListaCapitulos);
		if (ad instanceof NativeContentAd) {
			CapitulosLibroActivity.showNativeAdContent(footer, (NativeContentAd) ad);
		} else {
			CapitulosLibroActivity.showNativeAd(footer, (NativeAd) ad);
		}
	}
}
