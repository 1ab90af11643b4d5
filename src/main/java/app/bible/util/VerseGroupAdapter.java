/*
 * Feeds an expandable list from a list of VerseGroup, one group row per book and one child row per
 * verse in that group. Counts, items and ids come straight from list positions, and the group row
 * text looks the book up in BibleCatalog by its number. Both kinds of row go through row, which
 * reuses a recycled view when one is given and applies the stored font size every time, so a size
 * change shows once the rows are drawn again.
 */
package app.bible.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Verses grouped by book: a group row "<book name> (<count>)", a child row "chapter:verse text".
 * Rows use the stored text size.
 */
public class VerseGroupAdapter extends BaseExpandableListAdapter {
	private final Context context;
	/**
	 * The caller's list is kept by reference, so changes to it show after the list view redraws.
	 */
	private final List<VerseGroup> groups;

	public VerseGroupAdapter(Context context, List<VerseGroup> groups) {
		this.context = context;
		this.groups = groups;
	}

	public int getGroupCount() {
		return groups.size();
	}

	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).verses.size();
	}

	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).verses.get(childPosition);
	}

	/**
	 * Ids are just positions, which is why hasStableIds returns false: an id names a row only
	 * until the lists change.
	 */
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		VerseGroup group = groups.get(groupPosition);
		// For example, the group for book 43 holding two verses reads "Giovanni (2)".
		String text = BibleCatalog.getBook(group.bookNumber).name + " (" + group.verses.size() + ")";
		return row(android.R.layout.simple_expandable_list_item_1, text, convertView, parent);
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		Verse verse = groups.get(groupPosition).verses.get(childPosition);
		// Chapter 1, verse 2 gives "1:2 " followed by the verse text.
		return row(android.R.layout.simple_list_item_1, verse.chapter + ":" + verse.verseNumber + " " + verse.text, convertView, parent);
	}

	private View row(int layout, String text, View convertView, ViewGroup parent) {
		// The cast needs both layouts to be a bare TextView; a recycled view keeps its identity
		// and only gets new text and size.
		TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false));
		view.setText(text);
		view.setTextSize(SettingsUtil.getFontSize(context));
		return view;
	}
}
