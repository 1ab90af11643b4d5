// Stand-in for the mobile ads SDK's native app-install ad; fixed content, no network.
package util;

import android.graphics.drawable.ColorDrawable;

/**
 * One plain ad: a few Italian words and a solid blue icon.
 */
public final class NativeAd {
	private final NativeAdImages.Image icon = new NativeAdImages.Image(new ColorDrawable(0xFF3F51B5));

	public CharSequence getHeadline() {
		return "Annuncio di prova";
	}

	public CharSequence getBody() {
		return "Un annuncio semplice, senza rete.";
	}

	public CharSequence getCallToAction() {
		return "Scopri";
	}

	public NativeAdImages.Image getIcon() {
		return icon;
	}
}
