/*
 * Dialog button handler used from VersiculosPlanActivity. Any press simply cancels the dialog.
 */
package app.bible.util;

import android.content.DialogInterface;

import com.dalbevex.android.bibliaenitaliano.VersiculosPlanActivity;

public final class VersiculosCancelDialogListener implements DialogInterface.OnClickListener {
	private VersiculosPlanActivity activity;
	
	public VersiculosCancelDialogListener(VersiculosPlanActivity activity){
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which){
		dialog.cancel();
	}
}
