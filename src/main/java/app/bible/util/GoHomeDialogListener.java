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
		VersiculosPlanActivity localActivity = activity;
		// The screen extra tells BibliaEnItalianoActivity which screen to show.
		Bundle planAho = new Bundle();
		String str1 = Constants.screenKey;
		int i1 = Constants.screenValue;
		planAho.putInt(str1, i1);
		Intent localIntent1 = new Intent(localActivity, BibliaEnItalianoActivity.class);
		Intent intent = localIntent1;
		Bundle bundle = planAho;
		intent.putExtras(bundle);
		// setFlags replaces every existing flag. CLEAR_TOP finishes any activities stacked above
		// an existing home instance in the task.
		int i2 = Intent.FLAG_ACTIVITY_CLEAR_TOP;
		Intent intent2 = localIntent1;
		intent2.setFlags(i2);
		Intent intent3 = localIntent1;
		localActivity.startActivity(intent3);
	}
}
