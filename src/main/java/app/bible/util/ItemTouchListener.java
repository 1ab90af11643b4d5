package app.bible.util;

import android.view.MotionEvent;
import android.view.View;

import com.dalbevex.android.bibliaenitaliano.VersiculosPlanActivity;

/**
 * Records where a touch starts and hands every event to the activity's GestureDetector. Returns
 * false, so the list still scrolls and gets its taps.
 */
public final class ItemTouchListener implements View.OnTouchListener {
	private VersiculosPlanActivity activity;

	public ItemTouchListener(VersiculosPlanActivity activity) {
		this.activity = activity;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			VersiculosPlanActivity.setStartX(activity, (int) event.getX());
			VersiculosPlanActivity.setStartY(activity, (int) event.getY());
		}
		VersiculosPlanActivity.getGestureDetector(activity).onTouchEvent(event);
		return false;
	}
}
