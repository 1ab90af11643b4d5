package util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.bible.util.BookInfo;
import app.bible.util.SettingsUtil;

/**
 * One row per book, showing its name at the stored text size. The chapter and verse adapters
 * extend it and only change the row text (and style).
 */
public class BookListAdapter extends ArrayAdapter<Object> {

	public BookListAdapter(Context context, List<?> items) {
		super(context, android.R.layout.simple_list_item_1, new ArrayList<Object>(items));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setText(label(getItem(position)));
		row.setTextSize(SettingsUtil.getFontSize(getContext()));
		return row;
	}

	/** The text of a row. */
	protected String label(Object item) {
		return ((BookInfo) item).name;
	}
}
