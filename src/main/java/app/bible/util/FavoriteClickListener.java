/*
 * Opens the chosen favorite verse in VersiculosLibroActivity. It passes the book, chapter, verse
 * and a chapter title in the intent extras.
 */
package app.bible.util;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.dalbevex.android.bibliaenitaliano.R;
import com.dalbevex.android.bibliaenitaliano.VersiculosLibroActivity;

final class FavoriteClickListener implements ExpandableListView.OnChildClickListener {
	private FavoritesActivity activity;
	
	FavoriteClickListener(FavoritesActivity activity){
		this.activity = activity;
	}

	public final boolean onChildClick(ExpandableListView parent,
            View v, int groupPosition, int childPosition, long id) {
        // Read on each click because reloadFavorites swaps in a new adapter. A reference kept at
        // construction would go stale.
        VerseGroupAdapter adapter = activity.adapterHolder[0];
        Verse verseSelected = (Verse)adapter.getChild(groupPosition, childPosition);
        Bundle bundle = new Bundle();
        // For chapter 5 the title is the capitulo string, a space, then "5".
        String capituloText = activity.getString(R.string.capitulo) + 
        		" " + Integer.valueOf(verseSelected.chapter).toString();
        bundle.putString(Constants.chapterTitleKey, capituloText);
        bundle.putString(Constants.bookNameKey, verseSelected.bookName);
        bundle.putInt(Constants.chapterKey, verseSelected.chapter);
        bundle.putInt(Constants.verseKey, verseSelected.verseNumber);
        Intent intent = new Intent(activity, VersiculosLibroActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // Returning false reports the click as not consumed.
        return false;
	}
}
