/*
 * Sorts verses into Bible order: by book number, then by chapter, then by verse number, each
 * ascending.
 */
package util;

import java.util.Comparator;

import app.bible.util.Verse;

/**
 * Orders verses by book number, chapter, then verse.
 */
public class VerseComparator implements Comparator<Verse> {

	public int compare(Verse a, Verse b) {
		if (a.bookNumber != b.bookNumber) {
			// Integer.compare avoids the overflow that subtracting two ints could cause.
			return Integer.compare(a.bookNumber, b.bookNumber);
		}
		if (a.chapter != b.chapter) {
			return Integer.compare(a.chapter, b.chapter);
		}
		return Integer.compare(a.verseNumber, b.verseNumber);
	}
}
