package app.bible.util;

import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.dalbevex.android.bibliaenitaliano.VersiculosPlanActivity;

/**
 * A tap on a verse keeps the screen on while reading. A change of day clears the flag again.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
	private VersiculosPlanActivity activity;

	public ItemClickListener(VersiculosPlanActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
