package app.bible.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.dalbevex.android.bibliaenitaliano.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * The user's settings, favorites and current reading, kept in one SharedPreferences file. Names
 * that the screens use for the same job refer to one implementation.
 */
public final class SettingsUtil {
	private static final String FILE = "settings";
	private static final String FONT_SIZE = "fontSize";
	private static final String CONTRAST = "contrast";
	private static final String SWIPE_SCALE = "swipeScale";
	private static final String FAST_SCROLL = "fastScroll";
	private static final String CONSENT_STATUS = "consentStatus";
	private static final String CONSENT_DATE = "consentDate";
	private static final String LAST_AD = "lastAd";
	private static final String FAVORITES = "favorites";
	private static final int MIN_FONT_SIZE = 12;
	private static final int MAX_FONT_SIZE = 30;
	private static final int FONT_STEP = 2;

	private SettingsUtil() {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	// Text size in sp

	public static int getFontSize(Context context) {
		return prefs(context).getInt(FONT_SIZE, Constants.DEFAULT_FONT_SIZE);
	}

	/** Stores size if it lies within the bounds; returns whether the stored size changed. */
	public static boolean setFontSize(Context context, int size) {
		if (size < MIN_FONT_SIZE || size > MAX_FONT_SIZE || size == getFontSize(context)) {
			return false;
		}
		prefs(context).edit().putInt(FONT_SIZE, size).apply();
		return true;
	}

	public static boolean resetFontSize(Context context, int size) { return setFontSize(context, size); }
	public static boolean resetTextSize(Context context, int size) { return setFontSize(context, size); }
	public static boolean resetZoom(Context context, int size) { return setFontSize(context, size); }

	/** Enlarges the text by one step; false, changing nothing, at the largest size. */
	public static boolean increaseFontSize(Context context) {
		return setFontSize(context, getFontSize(context) + FONT_STEP);
	}

	public static boolean increaseZoom(Context context) { return increaseFontSize(context); }
	public static boolean increaseTextSize(Context context) { return increaseFontSize(context); }

	/** Shrinks the text by one step; false, changing nothing, at the smallest size. */
	public static boolean decreaseFontSize(Context context) {
		return setFontSize(context, getFontSize(context) - FONT_STEP);
	}

	public static boolean decreaseZoom(Context context) { return decreaseFontSize(context); }
	public static boolean decreaseTextSize(Context context) { return decreaseFontSize(context); }

	// Display

	/** Gives the content view the day background. */
	public static void applyTheme(Context context, View view) {
		view.setBackgroundColor(ColorCompat.getColor(context, R.color.fondo_texto_dia));
	}

	public static void applyBackground(Context context, View view) { applyTheme(context, view); }
	public static void applyToView(Context context, View view) { applyTheme(context, view); }

	/** Whether verse rows swap the day text and background colours. */
	public static boolean isContrast(Context context) {
		return prefs(context).getBoolean(CONTRAST, false);
	}

	public static void toggleContrast(Context context) {
		prefs(context).edit().putBoolean(CONTRAST, !isContrast(context)).apply();
	}

	/** Factor of the swipe thresholds: the higher, the longer the swipe that changes chapter. */
	public static float getSwipeScale(Context context) {
		return prefs(context).getFloat(SWIPE_SCALE, 1.0F);
	}


	public static void setSwipeScale(Context context, float scale) {
		prefs(context).edit().putFloat(SWIPE_SCALE, scale).apply();
	}

	public static boolean isFastScroll(Context context) {
		return prefs(context).getBoolean(FAST_SCROLL, false);
	}

	public static boolean isFastScrollEnabled(Context context) { return isFastScroll(context); }

	public static void setFastScroll(Context context, boolean enabled) {
		prefs(context).edit().putBoolean(FAST_SCROLL, enabled).apply();
	}

	// Consent and ads

	public static void setConsent(Context context, int status, long dateMillis) {
		prefs(context).edit().putInt(CONSENT_STATUS, status).putLong(CONSENT_DATE, dateMillis).apply();
	}

	/** The stored consent status, 0 when not asked. */
	public static int getConsentStatus(Context context) {
		return prefs(context).getInt(CONSENT_STATUS, 0);
	}

	public static long getConsentDate(Context context) {
		return prefs(context).getLong(CONSENT_DATE, 0);
	}

	public static int getAdProvider(Context context) { return getConsentStatus(context); }
	public static int getAccountType(Context context) { return getConsentStatus(context); }
	public static int getUserTier(Context context) { return getConsentStatus(context); }

	/** Extras asking for non-personalized ads. */
	public static Bundle getNonPersonalizedExtras() {
		Bundle extras = new Bundle();
		extras.putString("npa", "1");
		return extras;
	}

	public static Bundle getExtrasBundle() { return getNonPersonalizedExtras(); }
	public static Bundle getAdBundle() { return getNonPersonalizedExtras(); }
	public static Bundle getAdExtras() { return getNonPersonalizedExtras(); }

	/**
	 * True when AD_INTERVAL_MS has passed since the last interstitial (or none was shown); it then
	 * records now as the time of the last one.
	 */
	public static boolean shouldShowAd(Context context, long now) {
		SharedPreferences p = prefs(context);
		if (p.contains(LAST_AD) && now - p.getLong(LAST_AD, 0) < Constants.AD_INTERVAL_MS) {
			return false;
		}
		p.edit().putLong(LAST_AD, now).apply();
		return true;
	}

	public static boolean isAdDue(Context context, long now) { return shouldShowAd(context, now); }

	// Favorites, stored as keys "bookNumber:chapter:verse"

	private static String favoriteKey(Verse verse) {
		return verse.bookNumber + ":" + verse.chapter + ":" + verse.verseNumber;
	}

	private static void storeFavorites(Context context, Collection<String> keys) {
		prefs(context).edit().putStringSet(FAVORITES, new HashSet<String>(keys)).apply();
	}

	public static ArrayList<String> loadFavoriteKeys(Context context) {
		return new ArrayList<String>(prefs(context).getStringSet(FAVORITES, new HashSet<String>()));
	}

	/** True when the verse is (now) a favorite; false, adding nothing, once the free limit is reached. */
	public static boolean addFavorite(Context context, Verse verse) {
		Set<String> keys = new HashSet<String>(loadFavoriteKeys(context));
		if (!keys.contains(favoriteKey(verse)) && keys.size() >= Constants.MAX_FREE_FAVORITES) {
			return false;
		}
		keys.add(favoriteKey(verse));
		storeFavorites(context, keys);
		return true;
	}

	public static void removeFavorite(Context context, Verse verse) {
		ArrayList<String> keys = loadFavoriteKeys(context);
		keys.remove(favoriteKey(verse));
		storeFavorites(context, keys);
	}

	public static void removeAllFavorites(Context context) {
		prefs(context).edit().remove(FAVORITES).apply();
	}

	/** The verse a favorite key names, or null when the text has no such verse. */
	public static Verse loadVerse(String key, Context context) {
		String[] parts = key.split(":");
		BookInfo book = BibleCatalog.getBook(Integer.parseInt(parts[0]));
		if (book == null) {
			return null;
		}
		int number = Integer.parseInt(parts[2]);
		for (Verse verse : BibleCatalog.getVerses(book.key, Integer.parseInt(parts[1]), context)) {
			if (verse.verseNumber == number) {
				return verse;
			}
		}
		return null;
	}

	// Current reading: one record "type;id;chapter or day;verse" (type 1 book, 2 plan)

	private static void saveReading(Context context, String prefKey, int type, String id, int number, int verse) {
		String s = Constants.READING_SEPARATOR;
		prefs(context).edit().putString(prefKey, type + s + id + s + number + s + verse).apply();
	}

	public static void saveLastPosition(Context context, String prefKey, String book, int chapter, int verse) {
		saveReading(context, prefKey, 1, book, chapter, verse);
	}

	public static void saveReadingPosition(Context context, String prefKey, String planId, int day, int verse) {
		saveReading(context, prefKey, 2, planId, day, verse);
	}

	/** The current-reading record, or "" when there is none. */
	public static String getCurrentReading(Context context) {
		return prefs(context).getString(Constants.PREF_LAST_POSITION, "");
	}

	public static void resetCurrentReading(Context context) {
		prefs(context).edit().remove(Constants.PREF_LAST_POSITION).apply();
	}
}
