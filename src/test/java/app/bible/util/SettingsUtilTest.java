/*
 * Checks the settings helpers directly against the Robolectric application context. Text size
 * stops at its upper and lower limits. Favorites are stored as colon-separated keys and capped at
 * the free limit. The ad timer allows one ad per interval. Robolectric gives each test a fresh
 * application, so every test starts with empty preferences and the tests can run in any order.
 */
package app.bible.util;

import static org.junit.Assert.*;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsUtilTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void textSizeStopsAtItsBounds() {
		// Twenty increases are taken as enough to reach the ceiling; the false return and the
		// unchanged size below show that it was reached.
		for (int i = 0; i < 20; i++) {
			SettingsUtil.increaseZoom(ctx);
		}
		int max = SettingsUtil.getFontSize(ctx);
		assertTrue(max > Constants.DEFAULT_FONT_SIZE);
		assertFalse(SettingsUtil.increaseFontSize(ctx));
		assertEquals(max, SettingsUtil.getFontSize(ctx));
		for (int i = 0; i < 20; i++) {
			SettingsUtil.decreaseFontSize(ctx);
		}
		int min = SettingsUtil.getFontSize(ctx);
		assertTrue(min < Constants.DEFAULT_FONT_SIZE);
		assertFalse(SettingsUtil.decreaseTextSize(ctx));
		assertEquals(min, SettingsUtil.getFontSize(ctx));
		// From the minimum, resetting changes the size and returns true; setting the default again
		// changes nothing, so it returns false.
		assertTrue(SettingsUtil.resetFontSize(ctx, Constants.DEFAULT_FONT_SIZE));
		assertFalse(SettingsUtil.setFontSize(ctx, Constants.DEFAULT_FONT_SIZE));
		assertEquals(Constants.DEFAULT_FONT_SIZE, SettingsUtil.getFontSize(ctx));
	}

	@Test
	public void favoritesAreStoredAndLimited() {
		// get(1) is the second verse of the chapter, so the key expected below ends in 3:2; the
		// first number of a key is the book's code, 43 for JHN and 1 for GEN.
		Verse john = BibleCatalog.getVerses("JHN", 3, ctx).get(1);
		Verse genesis = BibleCatalog.getVerses("GEN", 2, ctx).get(0);
		assertTrue(SettingsUtil.addFavorite(ctx, john));
		assertTrue(SettingsUtil.addFavorite(ctx, genesis));
		assertEquals(Arrays.asList("1:2:1", "43:3:2"), sorted(SettingsUtil.loadFavoriteKeys(ctx)));
		Verse loaded = SettingsUtil.loadVerse("43:3:2", ctx);
		assertEquals("JHN", loaded.bookName);
		assertEquals(john.text, loaded.text);
		assertNull(SettingsUtil.loadVerse("43:3:999", ctx));

		SettingsUtil.removeFavorite(ctx, john);
		assertEquals(Arrays.asList("1:2:1"), SettingsUtil.loadFavoriteKeys(ctx));
		SettingsUtil.removeAllFavorites(ctx);
		assertTrue(SettingsUtil.loadFavoriteKeys(ctx).isEmpty());

		// Each favorite gets a different verse number i, so every add is new and the list fills
		// exactly to the free limit; the next add is refused and the count stays at the limit.
		for (int i = 1; i <= Constants.MAX_FREE_FAVORITES; i++) {
			assertTrue(SettingsUtil.addFavorite(ctx, new Verse("GEN", 1, 1, i, "")));
		}
		assertFalse(SettingsUtil.addFavorite(ctx, john));
		assertEquals(Constants.MAX_FREE_FAVORITES, SettingsUtil.loadFavoriteKeys(ctx).size());
	}

	/**
	 * Sorts in place and returns the same list, so the assertion does not depend on the order in
	 * which favorites are stored.
	 */
	private static List<String> sorted(List<String> keys) {
		Collections.sort(keys);
		return keys;
	}

	@Test
	public void adIsDueOncePerInterval() {
		long now = 1_000_000L;
		// The first call finds no earlier show and, as the next line shows, records now. One
		// second later nothing is due, and exactly one interval later it is due again, so that
		// bound is inclusive.
		assertTrue(SettingsUtil.shouldShowAd(ctx, now));
		assertFalse(SettingsUtil.isAdDue(ctx, now + 1000));
		assertTrue(SettingsUtil.isAdDue(ctx, now + Constants.AD_INTERVAL_MS));
		assertFalse(SettingsUtil.shouldShowAd(ctx, now + Constants.AD_INTERVAL_MS + 1));
	}
}
