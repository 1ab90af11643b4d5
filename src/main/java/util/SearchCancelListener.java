/*
 * When the search progress dialog is cancelled, cancels the search task it was built with. Passing
 * true allows the task's thread to be interrupted if it is running.
 */
package util;

import android.content.DialogInterface;

import com.dalbevex.android.bibliaenitaliano.BusquedaVersiculosActivity;

/**
 * Cancelling the progress dialog cancels the search task.
 */
public class SearchCancelListener implements DialogInterface.OnCancelListener {
	private BusquedaVersiculosActivity.SearchTask task;

	public SearchCancelListener(BusquedaVersiculosActivity.SearchTask task) {
		this.task = task;
	}

	public void onCancel(DialogInterface dialog) {
		task.cancel(true);
	}
}
