package app.bible.util;

/**
 * One verse of the text. bookName holds the catalog key of its book.
 */
public class Verse {
	public final String bookName;
	public final int bookNumber;
	public final int chapter;
	public final int verseNumber;
	public final String text;

	public Verse(String bookName, int bookNumber, int chapter, int verseNumber, String text) {
		this.bookName = bookName;
		this.bookNumber = bookNumber;
		this.chapter = chapter;
		this.verseNumber = verseNumber;
		this.text = text;
	}
}
