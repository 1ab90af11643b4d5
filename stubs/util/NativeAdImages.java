// Stand-in for the mobile ads SDK's native-ad image type.
package util;

import android.graphics.drawable.Drawable;

public final class NativeAdImages {

	/** One image of a native ad. */
	public static final class Image {
		private final Drawable drawable;

		public Image(Drawable drawable) {
			this.drawable = drawable;
		}

		public Drawable getDrawable() {
			return drawable;
		}
	}
}
