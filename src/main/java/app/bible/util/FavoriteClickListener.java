package app.bible.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.dalbevex.android.bibliaenitaliano.R;
import com.dalbevex.android.bibliaenitaliano.VersiculosLibroActivity;

/**
 * Opens the chapter of a tapped favorite in VersiculosLibroActivity, passing the chapter title,
 * book name, chapter and verse.
 */
final class FavoriteClickListener implements ExpandableListView.OnChildClickListener {
	private FavoritesActivity activity;
	
	FavoriteClickListener(FavoritesActivity activity){
		this.activity = activity;
	}

	public final boolean onChildClick(ExpandableListView parent,
            View v, int groupPosition, int childPosition, long id) {
        // The adapter is read at click time, so positions match the list built by the most recent
        // reloadFavorites.
        VerseGroupAdapter adapter = activity.adapterHolder[0];
        Verse verseSelected = (Verse)adapter.getChild(groupPosition, childPosition);
        Bundle bundle = new Bundle();
        String chapter = Constants.chapterTitleKey;
        FavoritesActivity favoritesActivity = activity;
        int capituloId = R.string.capitulo;
        // With chapter 12 the title is the localized "capitulo" text, a space, then "12".
        String capituloText = favoritesActivity.getString(capituloId) + 
        		" " + Integer.valueOf(verseSelected.chapter).toString();
        bundle.putString(chapter, capituloText);
        String bookName = Constants.bookNameKey;
        String name = verseSelected.bookName;
        bundle.putString(bookName, name);
        String chapterKey = Constants.chapterKey;
        int verseChapter = verseSelected.chapter;
        bundle.putInt(chapterKey, verseChapter);
        String verseKey = Constants.verseKey;
        int verseNumber = verseSelected.verseNumber;
        bundle.putInt(verseKey, verseNumber);
        FavoritesActivity localActivity = activity;
        Context localContext = localActivity;
        Class targetClass = VersiculosLibroActivity.class;
        Intent intent = new Intent(localContext, targetClass);
        ((Intent)intent).putExtras(bundle);
        localActivity.startActivity(intent);
        // Returns false, reporting the click as not consumed.
        return false;
	}
}
