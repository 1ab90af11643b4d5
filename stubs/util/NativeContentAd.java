// Stand-in for the mobile ads SDK's native content ad (the stand-in loader never delivers one).
package util;

import java.util.List;

public interface NativeContentAd {
	CharSequence getHeadline();

	CharSequence getBody();

	CharSequence getCallToAction();

	List<NativeAdImages.Image> getImages();
}
