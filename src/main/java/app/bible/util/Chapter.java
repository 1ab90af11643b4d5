package app.bible.util;

import java.util.ArrayList;

/**
 * One day of a reading plan: its title, the verse ranges it reads and, once
 * BibleCatalog.loadChapter has run, those verses.
 */
public class Chapter {
	public final int number;
	public final String title;
	public final String ranges;
	final ArrayList<Verse> verses = new ArrayList<Verse>();

	public Chapter(int number, String title, String ranges) {
		this.number = number;
		this.title = title;
		this.ranges = ranges;
	}

	public int getVerseCount() {
		return verses.size();
	}

	public ArrayList<Verse> getVerses() {
		return verses;
	}
}
