/*
 * Turns colour and drawable resource ids into values, choosing the colour call by the device's API
 * level.
 */
package app.bible.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

/**
 * Colours and drawables from resources on every supported API level.
 */
public final class ColorCompat {

	private ColorCompat() {
	}

	public static int getColor(Context context, int colorRes) {
		// Context.getColor exists only from API 23; older levels read the colour through
		// Resources.getColor instead.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? context.getColor(colorRes)
				: context.getResources().getColor(colorRes);
	}

	public static Drawable getDrawable(Context context, int drawableRes) {
		return context.getDrawable(drawableRes);
	}
}
