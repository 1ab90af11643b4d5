package util;

import android.content.Context;

import java.util.ArrayList;

import app.bible.util.BookData;

/**
 * One row per reading plan: its id, which is its name, and its title below. getItem gives the
 * BookData.
 */
public class PlanListAdapter extends BookListAdapter {

	public PlanListAdapter(Context context, ArrayList<BookData> plans) {
		super(context, plans);
	}

	@Override
	protected String label(Object item) {
		BookData plan = (BookData) item;
		return plan.id + "\n" + plan.title;
	}
}
