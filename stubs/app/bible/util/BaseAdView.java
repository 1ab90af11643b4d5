// Stand-in for the mobile ads SDK's banner view; no network, shows nothing.
package app.bible.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * An empty view of no size: loading, pausing, resuming and destroying do nothing visible.
 */
public class BaseAdView extends View {

	public BaseAdView(Context context, int unused) {
		super(context);
	}

	public BaseAdView(Context context, AttributeSet attrs, int unused) {
		super(context, attrs);
	}

	public BaseAdView(Context context, AttributeSet attrs, int defStyle, int unused) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		setMeasuredDimension(0, 0);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSizes size) {
	}

	public void loadAd(AdRequestConfig request) {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
