package util;

import android.content.Context;

import java.util.List;

import com.dalbevex.android.bibliaenitaliano.R;

import app.bible.util.VerseGroup;

/**
 * One row per chapter of a book, titled "Capitolo N"; items are the VerseGroups.
 */
public class ChapterAdapter extends BookListAdapter {

	public ChapterAdapter(Context context, List<VerseGroup> chapters) {
		super(context, chapters);
	}

	@Override
	protected String label(Object item) {
		return ((VerseGroup) item).getTitle(getContext().getString(R.string.capitulo));
	}
}
