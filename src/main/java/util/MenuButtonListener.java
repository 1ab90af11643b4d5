/*
 * Shows a popup list for a screen's "…" button, built from rows of maps whose from keys are bound
 * to the to view ids of the fila_menu_emergente layout. onClick builds a new popup on every tap
 * and stores it in popup, which onItemClick then dismisses, so onItemClick can only follow an
 * onClick. Each row's "icono1" value, a drawable id held as a string, picks the action. Search,
 * settings, the privacy dialog and contrast are handled here. The remaining icons map to an
 * options menu item id, which is passed to the activity's own onOptionsItemSelected.
 */
package util;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListPopupWindow;
import android.widget.PopupMenu;
import android.widget.SimpleAdapter;

import com.dalbevex.android.bibliaenitaliano.BibliaEnItalianoActivity;
import com.dalbevex.android.bibliaenitaliano.R;

import java.util.List;
import java.util.Map;

import app.bible.util.SettingsUtil;

/**
 * The "…" button of every screen: shows the rows in a popup list anchored at the button. A tapped row
 * closes the popup and runs what its icon names, mostly the screen's own menu item.
 */
public final class MenuButtonListener implements View.OnClickListener, AdapterView.OnItemClickListener {
	private final Activity activity;
	/**
	 * Every row must hold "icono1" as a String with a drawable resource id in decimal, because
	 * onItemClick parses it.
	 */
	private final List<? extends Map<String, ?>> rows;
	private final String[] from;
	private final int[] to;
	private final ImageButton anchor;
	private ListPopupWindow popup;

	public MenuButtonListener(Activity activity, List<? extends Map<String, ?>> rows, String[] from, int[] to,
			ImageButton anchor) {
		this.activity = activity;
		this.rows = rows;
		this.from = from;
		this.to = to;
		this.anchor = anchor;
	}

	public void onClick(View v) {
		SimpleAdapter adapter = new SimpleAdapter(activity, rows, R.layout.fila_menu_emergente, from, to);
		// The popup is as wide as its widest row.
		int width = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is inflated into a throwaway parent only so it can be measured; UNSPECIFIED
			// lets it take its natural width.
			View row = adapter.getView(i, null, new FrameLayout(activity));
			row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			width = Math.max(width, row.getMeasuredWidth());
		}
		popup = new ListPopupWindow(activity);
		popup.setAdapter(adapter);
		popup.setContentWidth(width);
		popup.setAnchorView(anchor);
		// Modal keeps touches outside the popup from reaching the screen behind it.
		popup.setModal(true);
		popup.setOnItemClickListener(this);
		popup.show();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		popup.dismiss();
		int itemId = 0;
		switch (Integer.parseInt((String) rows.get(position).get("icono1"))) {
		case R.drawable.buscaremergente:
			activity.onSearchRequested();
			return;
		case R.drawable.ajustesemergente:
			activity.startActivity(new Intent(activity, InfoActivity.class));
			return;
		case R.drawable.privemergente:
			// This cast holds only when the menu belongs to the home activity; on any other screen
			// it throws ClassCastException.
			BibliaEnItalianoActivity.showGdprDialog((BibliaEnItalianoActivity) activity);
			return;
		case R.drawable.contraste:
			SettingsUtil.toggleContrast(activity);
			// List screens are redrawn at once so their rows pick up the new contrast.
			if (activity instanceof ListActivity) ((ListActivity) activity).getListView().invalidateViews();
			return;
		case R.drawable.massel: itemId = R.id.menu_aumentar_letra; break;
		case R.drawable.menossel: itemId = R.id.menu_disminuir_letra; break;
		case R.drawable.resetletra: itemId = R.id.menu_reiniciar_letra; break;
		case R.drawable.emergentepro: itemId = R.id.menu_comprar_pro; break;
		case R.drawable.borraremergente: itemId = R.id.eliminartodosfavoritos; break;
		case R.drawable.infoemergente: itemId = R.id.menu_informacion; break;
		}
		// The screen's own menu, filled as for the options menu, gives the real item.
		PopupMenu menu = new PopupMenu(activity, anchor);
		// A PopupMenu's Menu is filled by the screen's own onCreateOptionsMenu, so that findItem
		// returns a real MenuItem to pass on. That popup is never shown.
		activity.onCreateOptionsMenu(menu.getMenu());
		activity.onOptionsItemSelected(menu.getMenu().findItem(itemId));
	}
}
