package util;

import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.dalbevex.android.bibliaenitaliano.VersiculosLibroActivity;

/**
 * A tap on a verse keeps the screen on while reading; a chapter change clears the flag again.
 */
public final class VerseClickListener implements AdapterView.OnItemClickListener {
	private final VersiculosLibroActivity activity;

	public VerseClickListener(VersiculosLibroActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
