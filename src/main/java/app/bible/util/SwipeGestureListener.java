package app.bible.util;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dalbevex.android.bibliaenitaliano.VersiculosPlanActivity;

/**
 * A horizontal fling changes the day: leftwards to the next, rightwards to the previous. The first
 * swipe on the screen also shows the swipe-sensitivity dialog.
 */
public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
	private VersiculosPlanActivity activity;
	private final float minDistance;
	private final float minVelocity;
	private final float maxOffPath;

	public SwipeGestureListener(VersiculosPlanActivity activity, float minDistance, float minVelocity, float maxOffPath) {
		this.activity = activity;
		this.minDistance = minDistance;
		this.minVelocity = minVelocity;
		this.maxOffPath = maxOffPath;
	}

	/**
	 * -1 for a leftwards swipe, 1 for a rightwards one, 0 for a fling that is too short, too slow or
	 * too far off the horizontal. The book's verse screen uses the same rule.
	 */
	public static int direction(MotionEvent start, MotionEvent end, float velocityX, float minDistance,
			float minVelocity, float maxOffPath) {
		float distance = end.getX() - start.getX();
		if (Math.abs(distance) <= minDistance || Math.abs(velocityX) <= minVelocity
				|| Math.abs(end.getY() - start.getY()) >= maxOffPath) {
			return 0;
		}
		return distance < 0 ? -1 : 1;
	}

	@Override
	public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
		int direction = direction(start, end, velocityX, minDistance, minVelocity, maxOffPath);
		if (direction == 0) {
			return false;
		}
		if (direction < 0) {
			activity.funcionCapSiguiente(null);
		} else {
			activity.funcionCapAnterior(null);
		}
		Boolean[] shown = VersiculosPlanActivity.getFlagHolder(activity);
		if (shown[0] == null) {
			shown[0] = Boolean.TRUE;
			VersiculosPlanActivity.buildSwipeSensitivityDialog(activity).show();
		}
		return true;
	}
}
