package app.bible.util;

import android.content.DialogInterface;

/**
 * "Eliminar" of the delete-all dialog: removes every favorite and rebuilds the list.
 */
final class DeleteAllFavoritesListener implements DialogInterface.OnClickListener {
	private FavoritesActivity activity;

	DeleteAllFavoritesListener(FavoritesActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		SettingsUtil.removeAllFavorites(activity);
		activity.reloadFavorites();
	}
}
