package util;

import com.dalbevex.android.bibliaenitaliano.BibliaEnItalianoActivity;

/**
 * Opens this app's own store page, so the user can rate and recommend it.
 */
public final class RecommendListener extends ProPurchaseListener {

	public RecommendListener(BibliaEnItalianoActivity activity) {
		super(activity, activity.getPackageName());
	}
}
