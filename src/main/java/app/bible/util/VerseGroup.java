package app.bible.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Verses of one book: a chapter of the catalog (number is the chapter number from the data), or
 * the verses of one book in the favorites and search lists.
 */
public class VerseGroup {
	public final int bookNumber;
	public int number;
	public final List<Verse> verses = new ArrayList<Verse>();

	public VerseGroup(int bookNumber) {
		this.bookNumber = bookNumber;
	}

	/** The chapter title, the prefix and the number: "Capitolo 3". */
	public String getTitle(String prefix) {
		return prefix + " " + number;
	}

	public String getLabel(String prefix) {
		return getTitle(prefix);
	}
}
