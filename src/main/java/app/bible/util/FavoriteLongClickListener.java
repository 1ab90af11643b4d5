/*
 * Removes a long-pressed favorite verse: the flat row position is mapped to a group and child,
 * that verse is dropped from the stored favorites, and the activity rebuilds its list.
 */
package app.bible.util;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

/**
 * A long-press on a favorite removes it and rebuilds the list. Long-presses on book rows do nothing.
 */
final class FavoriteLongClickListener implements AdapterView.OnItemLongClickListener {
	private FavoritesActivity activity;

	FavoriteLongClickListener(FavoritesActivity activity) {
		this.activity = activity;
	}

	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The position counts every visible row, groups included, so it is first converted to a
		// packed group/child position.
		long packed = activity.expandableList.getExpandableListPosition(position);
		if (ExpandableListView.getPackedPositionType(packed) != ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
			// Returning false leaves the long-press unconsumed.
			return false;
		}
		Verse verse = (Verse) activity.adapterHolder[0].getChild(ExpandableListView.getPackedPositionGroup(packed),
				ExpandableListView.getPackedPositionChild(packed));
		SettingsUtil.removeFavorite(activity, verse);
		activity.reloadFavorites();
		return true;
	}
}
