package util;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dalbevex.android.bibliaenitaliano.VersiculosLibroActivity;

/**
 * A long, fast and nearly horizontal fling changes the chapter: leftwards to the next one,
 * rightwards to the previous one. The first such swipe also shows the swipe dialog.
 */
public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
	private final VersiculosLibroActivity activity;
	private final float minDistance;
	private final float minVelocity;
	private final float maxOffPath;

	public SwipeGestureListener(VersiculosLibroActivity activity, float minDistance, float minVelocity, float maxOffPath) {
		this.activity = activity;
		this.minDistance = minDistance;
		this.minVelocity = minVelocity;
		this.maxOffPath = maxOffPath;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		int direction = app.bible.util.SwipeGestureListener.direction(e1, e2, velocityX, minDistance, minVelocity,
				maxOffPath);
		if (direction == 0) {
			return false;
		}
		if (direction < 0) {
			activity.funcionCapSiguiente(null);
		} else {
			activity.funcionCapAnterior(null);
		}
		Boolean[] shown = VersiculosLibroActivity.getShownFlags(activity);
		if (shown[0] == null) {
			shown[0] = Boolean.TRUE;
			VersiculosLibroActivity.buildSwipeDialog(activity).show();
		}
		return true;
	}
}
