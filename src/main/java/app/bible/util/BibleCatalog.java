package app.bible.util;

import android.content.Context;
import android.content.res.Resources;

import com.dalbevex.android.bibliaenitaliano.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The 66 books, their text (res/raw/biblia.txt, lines "KEY|chapter|verse|text", read once) and
 * the reading plans (res/raw/planes.txt). Books are found by key ("GEN") or Italian name.
 */
public final class BibleCatalog {

	private static final String[] BOOKS = ("GEN Genesi,EXO Esodo,LEV Levitico,NUM Numeri,DEU Deuteronomio,"
			+ "JOS Giosuè,JDG Giudici,RUT Rut,1SA 1 Samuele,2SA 2 Samuele,1KI 1 Re,2KI 2 Re,1CH 1 Cronache,"
			+ "2CH 2 Cronache,EZR Esdra,NEH Neemia,EST Ester,JOB Giobbe,PSA Salmi,PRO Proverbi,ECC Qoèlet,"
			+ "SNG Cantico dei Cantici,ISA Isaia,JER Geremia,LAM Lamentazioni,EZK Ezechiele,DAN Daniele,"
			+ "HOS Osea,JOL Gioele,AMO Amos,OBA Abdia,JON Giona,MIC Michea,NAM Naum,HAB Abacuc,ZEP Sofonia,"
			+ "HAG Aggeo,ZEC Zaccaria,MAL Malachia,MAT Matteo,MRK Marco,LUK Luca,JHN Giovanni,"
			+ "ACT Atti degli Apostoli,ROM Romani,1CO 1 Corinzi,2CO 2 Corinzi,GAL Galati,EPH Efesini,"
			+ "PHP Filippesi,COL Colossesi,1TH 1 Tessalonicesi,2TH 2 Tessalonicesi,1TI 1 Timoteo,2TI 2 Timoteo,"
			+ "TIT Tito,PHM Filemone,HEB Ebrei,JAS Giacomo,1PE 1 Pietro,2PE 2 Pietro,1JN 1 Giovanni,"
			+ "2JN 2 Giovanni,3JN 3 Giovanni,JUD Giuda,REV Apocalisse").split(",");
	private static final ArrayList<BookInfo> ALL = new ArrayList<BookInfo>();
	private static boolean textLoaded;
	private static ArrayList<BookData> plans;

	static {
		for (int i = 0; i < BOOKS.length; i++)
			ALL.add(new BookInfo(BOOKS[i].substring(0, 3), BOOKS[i].substring(4), i + 1, i < 39));
	}

	private BibleCatalog() {
	}

	public static ArrayList<BookInfo> getBooks(boolean ot, boolean nt) {
		ArrayList<BookInfo> list = new ArrayList<BookInfo>();
		for (BookInfo b : ALL)
			if (b.oldTestament ? ot : nt)
				list.add(b);
		return list;
	}

	public static ArrayList<BookInfo> loadBookList(boolean ot, boolean nt) {
		return getBooks(ot, nt);
	}

	public static void load(boolean ot, boolean nt) {
		getBooks(ot, nt);
	}

	/** The book with that key or Italian name; null if unknown. */
	public static BookInfo findBook(String keyOrName) {
		for (BookInfo b : ALL)
			if (b.key.equalsIgnoreCase(keyOrName) || b.name.equalsIgnoreCase(keyOrName))
				return b;
		return null;
	}

	public static BookInfo getBookInfo(String keyOrName) {
		return findBook(keyOrName);
	}

	public static BookInfo getBook(int bookNumber) {
		return bookNumber >= 1 && bookNumber <= ALL.size() ? ALL.get(bookNumber - 1) : null;
	}

	private static Scanner open(Resources res, int id) {
		return new Scanner(res.openRawResource(id), "UTF-8");
	}

	/** Reads the whole text into the books' chapters the first time. */
	public static synchronized void loadBookText(String key, Context context) {
		if (textLoaded)
			return;
		Scanner in = open(context.getResources(), R.raw.biblia);
		while (in.hasNextLine()) {
			String[] f = in.nextLine().split("\\|", 4);
			if (f.length < 4 || f[0].startsWith("#"))
				continue;
			BookInfo b = findBook(f[0]);
			int ch = Integer.parseInt(f[1]);
			if (b.chapters.size() < ch) {
				VerseGroup g = new VerseGroup(b.bookNumber);
				g.number = ch;
				b.chapters.add(g);
			}
			b.chapters.get(ch - 1).verses.add(new Verse(b.key, b.bookNumber, ch, Integer.parseInt(f[2]), f[3]));
		}
		in.close();
		textLoaded = true;
	}

	public static void ensureLoaded(String key, Context context) {
		loadBookText(key, context);
	}

	/** The chapters of a book; an empty list for an unknown book. */
	public static List<VerseGroup> getChapters(String bookKey, Context context) {
		BookInfo b = findBook(bookKey);
		if (b == null)
			return new ArrayList<VerseGroup>();
		loadBookText(b.key, context);
		return b.chapters;
	}

	/** A new list with the verses of a chapter (1-based); empty when unknown. */
	public static ArrayList<Verse> getVerses(String keyOrName, int chapter, Context context) {
		List<VerseGroup> chapters = getChapters(keyOrName, context);
		if (chapter < 1 || chapter > chapters.size())
			return new ArrayList<Verse>();
		return new ArrayList<Verse>(chapters.get(chapter - 1).verses);
	}

	/** The plans, read once: "P|id|title" starts a plan, each following "D|title|ranges" is a day. */
	public static synchronized ArrayList<BookData> getPlans(Resources res) {
		if (plans != null)
			return plans;
		plans = new ArrayList<BookData>();
		Scanner in = open(res, R.raw.planes);
		while (in.hasNextLine()) {
			String[] f = in.nextLine().split("\\|");
			if (f[0].equals("P"))
				plans.add(new BookData(f[1], f[2]));
			else if (f[0].equals("D")) {
				BookData p = plans.get(plans.size() - 1);
				p.chapters.add(new Chapter(p.chapters.size() + 1, f[1], f[2]));
			}
		}
		in.close();
		return plans;
	}

	public static void loadReadingPlans(Resources res) {
		getPlans(res);
	}

	/** The plan with that id; null if unknown. */
	public static BookData getPlan(String id, Resources res) {
		for (BookData p : getPlans(res))
			if (p.id.equals(id))
				return p;
		return null;
	}

	public static BookData findBookData(String id, Resources res) {
		return getPlan(id, res);
	}

	/** The verses of ranges like "JHN 1:1-5,MAT 2:3" (key, chapter, first and last verse). */
	private static ArrayList<Verse> resolve(String ranges, Context context) {
		ArrayList<Verse> list = new ArrayList<Verse>();
		for (String r : ranges.split(",")) {
			String[] p = r.trim().split("[ :-]");
			int from = Integer.parseInt(p[2]), to = Integer.parseInt(p[p.length - 1]);
			for (Verse v : getVerses(p[0], Integer.parseInt(p[1]), context))
				if (v.verseNumber >= from && v.verseNumber <= to)
					list.add(v);
		}
		return list;
	}

	/** Fills the verses of a plan's day (1-based); nothing for an unknown plan or day. */
	public static void loadChapter(String planId, int day, Context context, Resources res) {
		BookData p = getPlan(planId, res);
		if (p == null || day < 1 || day > p.chapters.size())
			return;
		Chapter c = p.chapters.get(day - 1);
		ArrayList<Verse> verses = resolve(c.ranges, context);
		c.verses.clear();
		c.verses.addAll(verses);
	}

	/**
	 * Verses containing query, ignoring case. searchPlans: the plans' verses (verseFilter "" = all
	 * plans, else that plan; chapter > 0 = that day). Otherwise the Bible: verseFilter a book, else
	 * the testaments flagged; chapter > 0 = that chapter.
	 */
	public static ArrayList<Verse> searchVerses(String query, Context context, Resources res, boolean oldT,
			boolean newT, String verseFilter, int chapter, boolean searchPlans) {
		ArrayList<Verse> scope = new ArrayList<Verse>();
		if (searchPlans) {
			for (BookData p : getPlans(res))
				if (verseFilter.length() == 0 || p.id.equals(verseFilter))
					for (Chapter d : p.chapters)
						if (chapter <= 0 || d.number == chapter)
							scope.addAll(resolve(d.ranges, context));
		} else {
			BookInfo only = findBook(verseFilter);
			for (BookInfo b : ALL)
				if (verseFilter.length() > 0 ? b == only : b.oldTestament ? oldT : newT)
					for (VerseGroup g : getChapters(b.key, context))
						if (chapter <= 0 || g.number == chapter)
							scope.addAll(g.verses);
		}
		ArrayList<Verse> found = new ArrayList<Verse>();
		String q = query.toLowerCase();
		for (Verse v : scope)
			if (v.text.toLowerCase().contains(q))
				found.add(v);
		return found;
	}
}
