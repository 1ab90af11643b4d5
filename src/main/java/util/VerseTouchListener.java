package util;

import android.view.MotionEvent;
import android.view.View;

import com.dalbevex.android.bibliaenitaliano.VersiculosLibroActivity;

/**
 * Hands every touch on the verse list to the activity's gesture detector and lets the list handle
 * it too.
 */
public final class VerseTouchListener implements View.OnTouchListener {
	private final VersiculosLibroActivity activity;

	public VerseTouchListener(VersiculosLibroActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View view, MotionEvent event) {
		VersiculosLibroActivity.getGestureDetector(activity).onTouchEvent(event);
		return false;
	}
}
