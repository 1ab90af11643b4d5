// Stand-in for the mobile ads SDK's native app-install ad view; a plain FrameLayout.
package util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Keeps the views and the ad it is given; the layout inflated into it shows them.
 */
public class NativeAdView extends FrameLayout {
	private View headlineView, bodyView, iconView, callToActionView;
	private NativeAd nativeAd;

	public NativeAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHeadlineView(View view) {
		headlineView = view;
	}

	public void setBodyView(View view) {
		bodyView = view;
	}

	public void setIconView(View view) {
		iconView = view;
	}

	public void setCallToActionView(View view) {
		callToActionView = view;
	}

	public void setNativeAd(NativeAd ad) {
		nativeAd = ad;
	}
}
