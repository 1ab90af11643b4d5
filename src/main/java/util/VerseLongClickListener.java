package util;

import android.view.View;
import android.widget.AdapterView;

import com.dalbevex.android.bibliaenitaliano.VersiculosLibroActivity;

import app.bible.util.SettingsUtil;
import app.bible.util.Verse;

/**
 * A long-press adds the verse to the favorites, or shows the limit dialog once the free version
 * keeps no more.
 */
public final class VerseLongClickListener implements AdapterView.OnItemLongClickListener {
	private final VersiculosLibroActivity activity;

	public VerseLongClickListener(VersiculosLibroActivity activity) {
		this.activity = activity;
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (!SettingsUtil.addFavorite(activity, (Verse) parent.getItemAtPosition(position))) {
			VersiculosLibroActivity.buildLimitDialog(activity).show();
		}
		return true;
	}
}
