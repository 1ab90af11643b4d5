package app.bible.util;

import java.util.ArrayList;

/**
 * A reading plan. id names the plan on screen and in the saved reading; chapters holds its days,
 * day n at index n-1. A plan with no days is one of the Pro version.
 */
public class BookData {
	public final String id;
	public final String title;
	public final ArrayList<Chapter> chapters = new ArrayList<Chapter>();
	public final ArrayList<Chapter> days = chapters;

	public BookData(String id, String title) {
		this.id = id;
		this.title = title;
	}
}
