package app.bible.util;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.dalbevex.android.bibliaenitaliano.BusquedaVersiculosActivity;
import com.dalbevex.android.bibliaenitaliano.R;
import com.dalbevex.android.bibliaenitaliano.VersiculosLibroActivity;

/**
 * Opens the chapter of a tapped search result in VersiculosLibroActivity, with the verse number so
 * the reader can go to that verse.
 */
public final class SearchVerseClickListener implements ExpandableListView.OnChildClickListener {
  private BusquedaVersiculosActivity activity;
  
  public SearchVerseClickListener(BusquedaVersiculosActivity activity){
	  this.activity = activity;
  }
  
  public final boolean onChildClick(ExpandableListView expandableList, View view, int groupPosition, int childPosition, long id){
	  BusquedaVersiculosActivity localActivity = activity;
	  // The verse is looked up in the first adapter only, so positions must come from the list
	  // that adapter backs.
	  Verse verse = (Verse)localActivity.adapters[0].getChild(groupPosition, childPosition);
	  Bundle bundle = new Bundle();
	  String str1 = localActivity.getString(R.string.capitulo);
	  // With chapter 3 the title is the localized "capitulo" text, a space, then "3".
	  StringBuilder localStringBuilder1 = new StringBuilder(String.valueOf(str1)).append(" ");
	  String str2 = Integer.valueOf(verse.chapter).toString();
	  String str3 = localStringBuilder1.append(str2).toString();
	  bundle.putString(Constants.chapterTitleKey, str3);
	  String str4 = verse.bookName;
	  bundle.putString(Constants.bookNameKey, str4);
	  int i = verse.chapter;
	  bundle.putInt(Constants.chapterKey, i);
	  int j = verse.verseNumber;
	  bundle.putInt(Constants.verseKey, j);
	  Intent localIntent1 = new Intent(localActivity, VersiculosLibroActivity.class);
	  Intent intent = localIntent1;
	  Bundle bundle2 = bundle;
	  intent.putExtras(bundle2);
	  Intent intent2 = localIntent1;
	  localActivity.startActivity(intent2);
	  // Returns false, so the click is reported as not consumed.
	  return false;
  }
}
