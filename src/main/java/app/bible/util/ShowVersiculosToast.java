/*
 * Runnable that shows a short toast with a fixed message. The toast is anchored to the given
 * VersiculosPlanActivity for use through runOnUiThread.
 */
package app.bible.util;

import android.widget.Toast;

import com.dalbevex.android.bibliaenitaliano.VersiculosPlanActivity;

public final class ShowVersiculosToast implements Runnable {
  private VersiculosPlanActivity activity;
  private final String message;
  
  public ShowVersiculosToast(VersiculosPlanActivity activity, String message){
	  this.activity = activity;
	  this.message = message;
  }
  
  public final void run(){
    Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
    toast.show();
  }
}
