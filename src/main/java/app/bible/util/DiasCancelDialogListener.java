/*
 * Dialog button handler used from DiasPlanActivity. Any button press simply cancels the dialog.
 */
package app.bible.util;

import android.content.DialogInterface;

import com.dalbevex.android.bibliaenitaliano.DiasPlanActivity;

public final class DiasCancelDialogListener implements DialogInterface.OnClickListener {
	private DiasPlanActivity activity;
	
	public DiasCancelDialogListener(DiasPlanActivity activity){
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which){
		dialog.cancel();
	}
}
