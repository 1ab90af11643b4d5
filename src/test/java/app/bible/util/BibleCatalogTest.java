/*
 * Robolectric tests of BibleCatalog against the app's bundled text and plan resources. They check
 * book lookup by key, by name and by number, the chapter and verse lists read for a book, and
 * reading plans whose days gather verses from several chapters. Counts such as five chapters of
 * Genesis or seven plan days come from the resource data the tests run with.
 */
package app.bible.util;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.res.Resources;

import com.dalbevex.android.bibliaenitaliano.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BibleCatalogTest {
	private static final String GOSPELS = "Vangeli in una settimana";
	private final Context ctx = RuntimeEnvironment.getApplication();
	private final Resources res = ctx.getResources();

	/**
	 * Joins verses as "KEY chapter:verse" separated by spaces, for example "JHN 1:1 JHN 1:2";
	 * bookName holds the catalog key, not the display name.
	 */
	private static String refs(List<Verse> verses) {
		StringBuilder s = new StringBuilder();
		for (Verse v : verses)
			s.append(v.bookName).append(' ').append(v.chapter).append(':').append(v.verseNumber).append(' ');
		return s.toString().trim();
	}

	@Test
	public void findsBooksByKeyOrNameAndNullWhenUnknown() {
		BookInfo john = BibleCatalog.findBook("JHN");
		assertEquals("Giovanni", john.name);
		assertEquals(43, john.bookNumber);
		assertFalse(john.oldTestament);
		// findBook accepts either the key or the display name, and getBook takes the number; all
		// three return the same instance.
		assertSame(john, BibleCatalog.findBook("Giovanni"));
		assertSame(john, BibleCatalog.getBook(43));
		assertEquals("GEN", BibleCatalog.loadBookList(true, true).get(0).key);
		assertEquals(39, BibleCatalog.getBooks(true, false).size());
		assertEquals("MAT", BibleCatalog.getBooks(false, true).get(0).key);
		// Unknown keys, null and a number past the last book all give null instead of throwing.
		assertNull(BibleCatalog.findBook("XYZ"));
		assertNull(BibleCatalog.findBook(null));
		assertNull(BibleCatalog.getBook(67));
	}

	@Test
	public void chaptersAndVersesComeInOrderFromTheText() {
		List<VerseGroup> chapters = BibleCatalog.getChapters("GEN", ctx);
		assertEquals(5, chapters.size());
		for (int i = 0; i < chapters.size(); i++)
			assertEquals(i + 1, chapters.get(i).number);
		assertEquals("Capitolo 3", chapters.get(2).getTitle(ctx.getString(R.string.capitulo)));

		// Asking by display name still yields verses whose bookName is the key.
		ArrayList<Verse> verses = BibleCatalog.getVerses("Giovanni", 1, ctx);
		assertEquals("JHN 1:1 JHN 1:2 JHN 1:3 JHN 1:4 JHN 1:5", refs(verses));
		assertEquals("In principio c'era la Parola, e la Parola era presso Dio.", verses.get(0).text);
		// Clearing the returned list must not affect later calls: a fresh query still gives five
		// verses.
		verses.clear();
		assertEquals(5, BibleCatalog.getVerses("JHN", 1, ctx).size());

		// A chapter beyond the data and an unknown book both give an empty list, not null.
		assertTrue(BibleCatalog.getVerses("JHN", 4, ctx).isEmpty());
		assertTrue(BibleCatalog.getVerses("XYZ", 1, ctx).isEmpty());
		assertTrue(BibleCatalog.getChapters("XYZ", ctx).isEmpty());
	}

	@Test
	public void planDaysResolveTheirRangesOnce() {
		ArrayList<BookData> plans = BibleCatalog.getPlans(res);
		assertEquals(3, plans.size());
		assertTrue(plans.get(2).title.contains("Pro"));
		assertTrue(plans.get(2).days.isEmpty());
		assertNull(BibleCatalog.findBookData("Nessuno", res));

		BookData plan = BibleCatalog.getPlan(GOSPELS, res);
		// getPlan caches its result, so a second call returns the very same object.
		assertSame(plan, BibleCatalog.getPlan(GOSPELS, res));
		assertEquals(7, plan.days.size());
		// The chapters list is indexed from zero while day numbers start at one, so index 5 is day
		// 6.
		Chapter day = plan.chapters.get(5);
		assertEquals(6, day.number);
		BibleCatalog.loadChapter(GOSPELS, 6, ctx, res);
		// Loading the same day twice must not duplicate its verses: it still holds four.
		BibleCatalog.loadChapter(GOSPELS, 6, ctx, res);
		assertEquals("MRK 3:1 MRK 3:2 MRK 3:3 JHN 3:5", refs(day.getVerses()));
		// The day's fourth entry, JHN 3:5, has the same text as index 4 of John 3 read directly.
		assertEquals(BibleCatalog.getVerses("JHN", 3, ctx).get(4).text, day.getVerses().get(3).text);

		// A day past the plan's end and an unknown plan are both ignored, and day 6 keeps its four
		// verses.
		BibleCatalog.loadChapter(GOSPELS, 8, ctx, res);
		BibleCatalog.loadChapter("Nessuno", 1, ctx, res);
		assertEquals(4, day.getVerseCount());
	}
}
