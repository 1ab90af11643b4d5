package util;

import com.dalbevex.android.bibliaenitaliano.BusquedaVersiculosActivity;

import java.util.ArrayList;

import app.bible.util.VerseGroup;
import app.bible.util.VerseGroupAdapter;

/**
 * Search results grouped by book, shown like the favorites. The query is not used by the rows.
 */
public class SearchResultsAdapter extends VerseGroupAdapter {

	public SearchResultsAdapter(BusquedaVersiculosActivity activity, ArrayList<VerseGroup> groups, String query) {
		super(activity, groups);
	}
}
