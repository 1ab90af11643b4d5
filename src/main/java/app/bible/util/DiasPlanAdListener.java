/*
 * Ad listener that, when the ad opens, calls DiasPlanActivity.openPendingVerses for the held
 * activity.
 */
package app.bible.util;

import com.dalbevex.android.bibliaenitaliano.DiasPlanActivity;

public final class DiasPlanAdListener extends AdListener {
	private DiasPlanActivity activity;
	
	public DiasPlanAdListener(DiasPlanActivity activity){
		this.activity = activity;
	}
	
	public final void onOpened(){
		DiasPlanActivity.openPendingVerses(activity);
	}
}
