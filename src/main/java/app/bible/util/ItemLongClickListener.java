package app.bible.util;

import android.view.View;
import android.widget.AdapterView;

import com.dalbevex.android.bibliaenitaliano.VersiculosPlanActivity;

/**
 * A long-press adds the verse to the favorites. Once the free version's limit is reached, the
 * limit dialog is shown instead.
 */
public final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	private VersiculosPlanActivity activity;

	public ItemLongClickListener(VersiculosPlanActivity activity) {
		this.activity = activity;
	}

	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (!SettingsUtil.addFavorite(activity, (Verse) parent.getItemAtPosition(position))) {
			VersiculosPlanActivity.buildLimitDialog(activity).show();
		}
		return true;
	}
}
