package app.bible.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A book of the Bible. chapters stays empty until BibleCatalog loads the book's text.
 */
public class BookInfo {
	public final String key;
	public final String name;
	public final int bookNumber;
	public final boolean oldTestament;
	public final List<VerseGroup> chapters = new ArrayList<VerseGroup>();

	public BookInfo(String key, String name, int bookNumber, boolean oldTestament) {
		this.key = key;
		this.name = name;
		this.bookNumber = bookNumber;
		this.oldTestament = oldTestament;
	}
}
