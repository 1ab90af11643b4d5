/*
 * Runnable that shows a short toast with a fixed message. The toast is anchored to the given
 * DiasPlanActivity for use through runOnUiThread.
 */
package app.bible.util;

import android.widget.Toast;

import com.dalbevex.android.bibliaenitaliano.DiasPlanActivity;

public final class ShowDiasToast implements Runnable {
  private DiasPlanActivity activity;
  private final String message;
  
  public ShowDiasToast(DiasPlanActivity activity, String message){
	  this.activity = activity;
	  this.message = message;
  }
  
  public final void run(){
    Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
    toast.show();
  }
}
