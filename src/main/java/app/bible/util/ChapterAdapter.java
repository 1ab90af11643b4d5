package app.bible.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import com.dalbevex.android.bibliaenitaliano.R;

import util.BookListAdapter;

/**
 * One row per verse, "N text", in the day colours, swapped when contrast is on. With showReference
 * a row also names its book and chapter ("Genesi 1:3 text"), since a plan day spans chapters.
 */
public class ChapterAdapter extends BookListAdapter {
	private final boolean showReference;

	public ChapterAdapter(Activity activity, ArrayList<Verse> verses) {
		this(activity, verses, false);
	}

	public ChapterAdapter(Activity activity, ArrayList<Verse> verses, boolean showReference) {
		super(activity, verses);
		this.showReference = showReference;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) super.getView(position, convertView, parent);
		boolean contrast = SettingsUtil.isContrast(getContext());
		row.setTextColor(ColorCompat.getColor(getContext(), contrast ? R.color.fondo_texto_dia : R.color.color_texto_dia));
		row.setBackgroundColor(ColorCompat.getColor(getContext(), contrast ? R.color.color_texto_dia : R.color.fondo_texto_dia));
		return row;
	}

	@Override
	protected String label(Object item) {
		Verse verse = (Verse) item;
		String number = showReference
				? BibleCatalog.findBook(verse.bookName).name + " " + verse.chapter + ":" + verse.verseNumber
				: Integer.toString(verse.verseNumber);
		return number + " " + verse.text;
	}
}
