package app.bible.util;

/**
 * Keys and values shared by the screens. Names that fill the same Bundle slot hold one value: the
 * first name of each group gives it and the others refer to it, so what one screen puts another
 * reads.
 */
public final class Constants {

	private Constants() {
	}

	// Chapter number (int)
	public static final String EXTRA_CHAPTER = "chapter";
	public static final String KEY_CHAPTER = EXTRA_CHAPTER;
	public static final String chapterKey = EXTRA_CHAPTER;
	public static final String KEY_CHAPTER_NUMBER = EXTRA_CHAPTER;
	public static final String SEARCH_CHAPTER_KEY = EXTRA_CHAPTER;

	// Selected verse, 1-based (int)
	public static final String EXTRA_VERSE = "verse";
	public static final String KEY_SELECTED_VERSE = EXTRA_VERSE;
	public static final String verseKey = EXTRA_VERSE;
	public static final String SELECTED_VERSE_KEY = EXTRA_VERSE;

	// Chapter title (String)
	public static final String EXTRA_CHAPTER_TITLE = "chapterTitle";
	public static final String KEY_CHAPTER_TITLE = EXTRA_CHAPTER_TITLE;
	public static final String chapterTitleKey = EXTRA_CHAPTER_TITLE;

	// Book key, or plan id for a search (String)
	public static final String EXTRA_BOOK = "book";
	public static final String KEY_BOOK = EXTRA_BOOK;
	public static final String bookNameKey = EXTRA_BOOK;
	public static final String KEY_BOOK_KEY = EXTRA_BOOK;
	public static final String KEY_VERSE_FILTER = EXTRA_BOOK;
	public static final String SEARCH_BOOK_NAME_KEY = EXTRA_BOOK;

	// Book title (String)
	public static final String EXTRA_BOOK_TITLE = "bookTitle";
	public static final String KEY_BOOK_TITLE = EXTRA_BOOK_TITLE;
	public static final String KEY_BOOK_NAME = EXTRA_BOOK_TITLE;
	public static final String SEARCH_BOOK_TITLE_KEY = EXTRA_BOOK_TITLE;

	// Search in the Old Testament (boolean)
	public static final String KEY_OLD_TESTAMENT = "searchOld";
	public static final String EXTRA_SEARCH_OLD_TESTAMENT = KEY_OLD_TESTAMENT;
	public static final String KEY_SEARCH_AT = KEY_OLD_TESTAMENT;

	// Search in the New Testament (boolean)
	public static final String KEY_NEW_TESTAMENT = "searchNew";
	public static final String EXTRA_SEARCH_NEW_TESTAMENT = KEY_NEW_TESTAMENT;
	public static final String KEY_SEARCH_NT = KEY_NEW_TESTAMENT;

	// Search in the reading plans (boolean)
	public static final String KEY_SEARCH_PLANS = "searchPlans";
	public static final String KEY_SEARCH_IS_PLAN = KEY_SEARCH_PLANS;

	// Plan day number (int), plan day title (String) and plan id (String)
	public static final String EXTRA_PLAN_DAY = "planDay";
	public static final String KEY_DAY_NUMBER = EXTRA_PLAN_DAY;
	public static final String CHAPTER_NUMBER_KEY = EXTRA_PLAN_DAY;
	public static final String EXTRA_PLAN_DAY_TITLE = "planDayTitle";
	public static final String KEY_DAY_NAME = EXTRA_PLAN_DAY_TITLE;
	public static final String CHAPTER_TITLE_KEY = EXTRA_PLAN_DAY_TITLE;
	public static final String EXTRA_PLAN_ID = "planId";
	public static final String KEY_PLAN_NAME = EXTRA_PLAN_ID;
	public static final String BOOK_NAME_KEY = EXTRA_PLAN_ID;
	public static final String KEY_PLAN_KEY = EXTRA_PLAN_ID;
	public static final String KEY_PLAN_TITLE = "planTitle";

	// Testament (int) and the other screen keys
	public static final String EXTRA_TESTAMENT = "testament";
	public static final String KEY_TESTAMENT = EXTRA_TESTAMENT;
	public static final String KEY_BOOK_INDEX = "bookIndex";
	public static final String KEY_SCROLL_POSITION = "scrollPosition";
	public static final String KEY_SCROLL_OFFSET = "scrollOffset";
	public static final String EXTRA_HELP = "help";
	public static final String EXTRA_OPEN_VERSE = "openVerse";
	public static final String EXTRA_SHOW_INFO = "showInfo";
	public static final String screenKey = EXTRA_SHOW_INFO;

	// The one stored current-reading record
	public static final String PREF_LAST_POSITION = "currentReading";
	public static final String LAST_POSITION_KEY = PREF_LAST_POSITION;
	public static final String READING_SEPARATOR = ";";
	public static final int READING_PARTS = 4;

	public static final int ACTION_NONE = 0;
	public static final int ACTION_OLD_TESTAMENT = 1;
	public static final int ACTION_NEW_TESTAMENT = 2;
	public static final int ACTION_READING_PLANS = 3;

	public static final int TESTAMENT_AT = 1;
	public static final int TESTAMENT_NT = 2;
	public static final int OLD_TESTAMENT = TESTAMENT_AT;
	public static final int NEW_TESTAMENT = TESTAMENT_NT;

	public static final int OPEN_VERSE_YES = 1;
	public static final int SHOW_INFO_YES = 1;
	public static final int screenValue = SHOW_INFO_YES;

	public static final int MIN_QUERY_LENGTH = 3;
	public static final long HANDLER_DELAY_MS = 30000L;
	public static final int NO_POSITION = -1;

	// Text size in sp
	public static final int DEFAULT_FONT_SIZE = 18;
	public static final int FONT_SIZE_RESET = DEFAULT_FONT_SIZE;
	public static final int DEFAULT_TEXT_SIZE = DEFAULT_FONT_SIZE;
	public static final int RESET_ZOOM = DEFAULT_FONT_SIZE;

	// Stored consent status; 0 means not asked. The ad gates read the same value.
	public static final int CONSENT_NON_PERSONALIZED = 1;
	public static final int CONSENT_PERSONALIZED = 2;
	public static final int AD_PROVIDER_ADMOB = CONSENT_NON_PERSONALIZED;
	public static final int AD_PROVIDER_FALLBACK = CONSENT_PERSONALIZED;
	public static final int PLAN_FREE = CONSENT_NON_PERSONALIZED;
	public static final int PLAN_TRIAL = CONSENT_PERSONALIZED;
	public static final int USER_TIER_A = CONSENT_NON_PERSONALIZED;
	public static final int USER_TIER_B = CONSENT_PERSONALIZED;

	// The value of R.integer.es_tablet on tablets
	public static final int TABLET_TYPE = 1;
	public static final int TABLET_VALUE = TABLET_TYPE;

	public static final boolean ADS_ENABLED = true;
	public static final boolean SHOW_INTERSTITIAL = true;
	public static final String AD_UNIT_ID = "interstitial-unit";
	public static final String AD_UNIT_PHONE = "banner-phone-unit";
	public static final String AD_UNIT_TABLET = "banner-tablet-unit";
	public static final String NATIVE_AD_UNIT_ID = "native-unit";
	public static final String PUBLISHER_ID = "publisher";
	public static final String AD_PLACEMENT_CHAPTERS = "chapters";
	public static final String AD_PLACEMENT_DAYS = "days";

	/** Minimum time between two interstitials. */
	public static final long AD_INTERVAL_MS = 3 * 60 * 1000L;
	/** Favorites the free version keeps. */
	public static final int MAX_FREE_FAVORITES = 10;
	/** Package of the Pro app, opened in the store by the purchase buttons. */
	public static final String PRO_PACKAGE = "com.dalbevex.android.bibliaenitalianopro";
}
