/*
 * Banner subclass of BaseAdView. Each constructor forwards its arguments to the base, appending a
 * trailing 0.
 */
package app.bible.util;

import android.content.Context;
import android.util.AttributeSet;

public final class BannerAdView extends BaseAdView{
	
	public BannerAdView(Context context) {
        super(context, 0);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, 0);
    }
}
