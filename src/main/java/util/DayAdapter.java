package util;

import android.content.Context;

import java.util.ArrayList;

import app.bible.util.Chapter;

/**
 * One row per plan day, showing its title. getItem gives the Chapter.
 */
public class DayAdapter extends BookListAdapter {

	public DayAdapter(Context context, ArrayList<Chapter> days) {
		super(context, days);
	}

	@Override
	protected String label(Object item) {
		return ((Chapter) item).title;
	}
}
