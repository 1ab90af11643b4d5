// Stand-in for the mobile ads SDK's native content ad view; a plain FrameLayout.
package util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The app-install ad view with an image in place of the icon; keeps the content ad it is given.
 */
public final class NativeContentAdView extends NativeAdView {
	private NativeContentAd contentAd;

	public NativeContentAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageView(View view) {
		setIconView(view);
	}

	public void setNativeAd(NativeContentAd ad) {
		contentAd = ad;
	}
}
