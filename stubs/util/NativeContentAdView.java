// Stand-in for the mobile ads SDK's native content ad view; a plain FrameLayout.
package util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Keeps the views and the ad it is given; the layout inflated into it shows them.
 */
public final class NativeContentAdView extends FrameLayout {
	private View headlineView, bodyView, imageView, callToActionView;
	private NativeContentAd nativeAd;

	public NativeContentAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHeadlineView(View view) {
		headlineView = view;
	}

	public void setBodyView(View view) {
		bodyView = view;
	}

	public void setImageView(View view) {
		imageView = view;
	}

	public void setCallToActionView(View view) {
		callToActionView = view;
	}

	public void setNativeAd(NativeContentAd ad) {
		nativeAd = ad;
	}
}
