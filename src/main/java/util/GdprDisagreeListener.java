package util;

import com.dalbevex.android.bibliaenitaliano.BibliaEnItalianoActivity;

import app.bible.util.Constants;

/**
 * Stores the choice of non-personalized ads with the current time.
 */
public final class GdprDisagreeListener extends GdprAcceptListener {

	public GdprDisagreeListener(BibliaEnItalianoActivity activity) {
		super(activity, Constants.CONSENT_NON_PERSONALIZED);
	}
}
