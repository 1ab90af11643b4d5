/*
 * Negative-button handler for the buy-pro dialog. It only cancels the dialog.
 */
package app.bible.util;

import android.content.DialogInterface;

final class BuyProCancelListener implements DialogInterface.OnClickListener {
	private FavoritesActivity activity;
	
	BuyProCancelListener(FavoritesActivity activity){
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which){
		dialog.cancel();
	}
}
