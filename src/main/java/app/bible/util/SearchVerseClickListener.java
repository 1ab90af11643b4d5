/*
 * Opens the tapped search result in VersiculosLibroActivity. It passes the book, chapter, verse
 * and a chapter title in the intent extras.
 */
package app.bible.util;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.dalbevex.android.bibliaenitaliano.BusquedaVersiculosActivity;
import com.dalbevex.android.bibliaenitaliano.R;
import com.dalbevex.android.bibliaenitaliano.VersiculosLibroActivity;

public final class SearchVerseClickListener implements ExpandableListView.OnChildClickListener {
  private BusquedaVersiculosActivity activity;
  
  public SearchVerseClickListener(BusquedaVersiculosActivity activity){
	  this.activity = activity;
  }
  
  public final boolean onChildClick(ExpandableListView expandableList, View view, int groupPosition, int childPosition, long id){
	  // Reads the adapter from the activity's adapters array at click time, so the current result
	  // list is used.
	  Verse verse = (Verse)activity.adapters[0].getChild(groupPosition, childPosition);
	  Bundle bundle = new Bundle();
	  // For chapter 12 the title is the capitulo string, a space, then "12".
	  bundle.putString(Constants.chapterTitleKey, activity.getString(R.string.capitulo) + " " + verse.chapter);
	  bundle.putString(Constants.bookNameKey, verse.bookName);
	  bundle.putInt(Constants.chapterKey, verse.chapter);
	  bundle.putInt(Constants.verseKey, verse.verseNumber);
	  Intent intent = new Intent(activity, VersiculosLibroActivity.class);
	  intent.putExtras(bundle);
	  activity.startActivity(intent);
	  // Returning false reports the click as not consumed.
	  return false;
  }
}
