/*
 * Dialog button handler that returns to the home activity. It passes screenKey set to screenValue
 * and clears the activities above home.
 */
package app.bible.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.dalbevex.android.bibliaenitaliano.BibliaEnItalianoActivity;
import com.dalbevex.android.bibliaenitaliano.VersiculosPlanActivity;

public final class GoHomeDialogListener implements DialogInterface.OnClickListener {
	private VersiculosPlanActivity activity;
	
	public GoHomeDialogListener(VersiculosPlanActivity activity){
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which){
		Bundle bundle = new Bundle();
		bundle.putInt(Constants.screenKey, Constants.screenValue);
		Intent intent = new Intent(activity, BibliaEnItalianoActivity.class);
		intent.putExtras(bundle);
		// CLEAR_TOP reuses a home instance already on the stack and removes the screens above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
}
