/*
 * Banner mediation contract: initialize with request, sizes, listener and extras, then
 * createAdView.
 */
package app.bible.util;

import android.content.Context;
import android.os.Bundle;

public abstract interface MediationBannerAdapter extends AdExtra{
	public abstract void initialize(Context context, AdRequest adrequest, Bundle serverParameters, AdSizes adsizes, BannerAdListener listener, Bundle mediationExtras);

	public abstract BannerAdView createAdView();
}
