/*
 * Screen listing saved favorite verses, grouped by book in an expandable list. onCreate loads the
 * book catalog, builds the list through reloadFavorites, and wires the click, long-click and
 * popup-menu listeners. onResume rebuilds the list so favorites changed elsewhere appear.
 * Font-size menu actions reload the list after a change. Delete-all and buy-pro actions open
 * dialogs whose listeners receive this activity. adapterHolder is shared with
 * FavoriteClickListener.
 */
package app.bible.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalbevex.android.bibliaenitaliano.BibliaEnItalianoActivity;
import com.dalbevex.android.bibliaenitaliano.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import util.MenuButtonListener;
import util.ProCancelListener;
import util.ProPurchaseListener;
import util.ToastRunnable;

public class FavoritesActivity extends Activity {
	private ArrayList<Verse> favorites;
	ExpandableListView expandableList;
	/**
	 * A one-element array so listeners holding this activity always read the adapter from the
	 * latest reload.
	 */
	VerseGroupAdapter[] adapterHolder = new VerseGroupAdapter[1];
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista_versiculos_favoritos);
		expandableList = (ExpandableListView) findViewById(R.id.expandable_list);
		// Must run before reloadFavorites, which looks up book info through BibleCatalog for every
		// verse.
		BibleCatalog.load(true, true);
		reloadFavorites();
		SettingsUtil.applyTheme(getApplicationContext(), findViewById(android.R.id.content));
		expandableList.setOnChildClickListener(new FavoriteClickListener(this));
		expandableList.setOnItemLongClickListener(new FavoriteLongClickListener(this));
		// Labels and icons pair by index. iconsArray needs at least as many entries as
		// menuItemsArray or the loop throws.
		String[] menuItemsArray = {getString(R.string.menuZoomMas), getString(R.string.menuZoomMenos),
				getString(R.string.menuZoomReiniciar), getString(R.string.eliminartodosfavoritos),
				getString(R.string.menuComprarPro)};
		int[] iconsArray = {R.drawable.massel, R.drawable.menossel, R.drawable.resetletra,
				R.drawable.borraremergente, R.drawable.emergentepro};
		ArrayList<HashMap<String, String>> menuItemsList = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < menuItemsArray.length; i += 1) {
			HashMap<String, String> menuItem = new HashMap<String, String>();
			menuItem.put("texto1", menuItemsArray[i]);
			menuItem.put("ign", "");
			// Icons are stored as the decimal string of the drawable id because the map only holds
			// strings.
			menuItem.put("icono1", Integer.toString(iconsArray[i]));
			menuItemsList.add(menuItem);
		}
		// Keys and view ids pair by index: "icono1" fills R.id.icono1 and "texto1" fills
		// R.id.texto1.
		String[] keysArray = {"icono1", "texto1"};
		int[] valuesArray = {R.id.icono1, R.id.texto1};
		ImageButton menuButton = (ImageButton) findViewById(R.id.botonPuntosListaFavoritos);
		menuButton.setOnClickListener(new MenuButtonListener(this, menuItemsList, keysArray, valuesArray, menuButton));
		applyTheme();
	}

	protected void onResume() {
		super.onResume();
		reloadFavorites();
	}

	/**
	 * Sorts the saved keys with FavoriteKeyComparator, loads each verse, and groups verses by book
	 * number. It finds a group by a linear search over the groups built so far, so groups appear
	 * in the order their book is first met. Keys giving verses in books 1, 1, 2 produce two groups
	 * of 2 and 1 verses and a verseTotal of 3.
	 */
	final void reloadFavorites() {
		favorites = new ArrayList<Verse>();
		ArrayList<VerseGroup> groups = new ArrayList<VerseGroup>();
		int verseTotal = 0;
		ArrayList<String> keys = SettingsUtil.loadFavoriteKeys(getApplicationContext());
		Collections.sort(keys, new FavoriteKeyComparator());
		for (String key : keys) {
			boolean added = false;
			try {
				// A null verse is skipped without counting.
				Verse verse = SettingsUtil.loadVerse(key, getApplicationContext());
				if (verse != null) {
					favorites.add(verse);
					BookInfo info = BibleCatalog.getBookInfo(verse.bookName);
					VerseGroup group = new VerseGroup(info.bookNumber);
					for (VerseGroup verseGroup : groups) {
						if (verseGroup.bookNumber == group.bookNumber) {
							verseGroup.verses.add(verse);
							added = true;
							verseTotal++;
							break;
						}
					}
					if (!added) {
						group.verses.add(verse);
						groups.add(group);
						verseTotal++;
					}
				}
			} catch (Exception ex) {
				
			}
		}
		// A fresh adapter replaces the old one on every reload, both in the holder and on the
		// list.
		adapterHolder[0] = new VerseGroupAdapter(this, groups);
		expandableList.setAdapter(adapterHolder[0]);
		TextView noResults = (TextView) findViewById(R.id.textoNoResultadosFavoritos);
		// The empty-state text shows only when no verse loaded.
		if (favorites.size() > 0) {
			noResults.setVisibility(View.GONE);
		} else {
			noResults.setVisibility(View.VISIBLE);
		}
		TextView headerText = (TextView) findViewById(R.id.textoArribaListaVersiculos);
		headerText.setText(R.string.favoritos);
		// Appends the count to the resource string, for example the favoritos text followed by "
		// (3)".
		headerText.setText(headerText.getText() + " (" + verseTotal + ")");
		// Reapplied after setAdapter so the list's colors and dividers are set again.
		applyTheme();
	}

	public void funcionIrAHome(View view) {
		Intent intent = new Intent(view.getContext(), BibliaEnItalianoActivity.class);
		// CLEAR_TOP brings back an existing home activity and finishes the activities above it
		// instead of stacking a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_favoritos, menu);
		return true;
	}

	/**
	 * Every listed id returns true. Other ids fall to the superclass result.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		String text;
		switch (item.getItemId()) {
		case R.id.menu_comprar_pro:
			result = true;
			buildBuyProDialog().show();
			break;
		case R.id.menu_aumentar_letra:
			// A false result means the size is at its maximum. The toast then says so and the list
			// is not reloaded.
			boolean increased = SettingsUtil.increaseFontSize(getApplicationContext());
			if (increased) {
				text = getString(R.string.fuenteaumentada);
				// Called on the UI thread, so runOnUiThread runs the toast at once.
				runOnUiThread(new ToastRunnable(this, text));
				reloadFavorites();
			} else {
				text = getString(R.string.tamanhomaximo);
				runOnUiThread(new ToastRunnable(this, text));
			}
			result = true;
			break;
		case R.id.menu_disminuir_letra:
			// A false result means the size is at its minimum. The toast then says so and the list
			// is not reloaded.
			boolean decreased = SettingsUtil.decreaseFontSize(getApplicationContext());
			if (decreased) {
				text = getString(R.string.fuentedisminuida);
				runOnUiThread(new ToastRunnable(this, text));
				reloadFavorites();
			} else {
				text = getString(R.string.tamanhominimo);
				runOnUiThread(new ToastRunnable(this, text));
			}
			result = true;
			break;
		case R.id.menu_reiniciar_letra:
			// When the reset reports no change, no toast is shown and nothing reloads.
			boolean reset = SettingsUtil.resetFontSize(getApplicationContext(), Constants.DEFAULT_FONT_SIZE);
			if (reset) {
				text = getString(R.string.fuentereiniciada);
				runOnUiThread(new ToastRunnable(this, text));
				reloadFavorites();
			}
			result = true;
			break;
		case R.id.eliminartodosfavoritos:
			result = true;
			buildDeleteAllDialog().show();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	/**
	 * Builds but does not show the confirmation. Delete goes to DeleteAllFavoritesListener and
	 * Cancel goes to ProCancelListener.
	 */
	final AlertDialog buildDeleteAllDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.eliminarFavorito));
		builder.setMessage(getString(R.string.deseaeliminartodos));
		builder.setPositiveButton(getString(R.string.eliminar), new DeleteAllFavoritesListener(this));
		builder.setNegativeButton(getString(R.string.cancelar), new ProCancelListener(this));
		return builder.create();
	}

	/**
	 * Applies the day palette only. The holo group indicator is set on Honeycomb and later.
	 */
	private void applyTheme() {
		View favoritesLayout = findViewById(R.id.layoutMedioListaVersiculosFavoritos);
		favoritesLayout.setBackgroundColor(ColorCompat.getColor(this, R.color.fondo_texto_dia));
		View mainLayout = findViewById(R.id.relativeListaFavoritos);
		mainLayout.setBackgroundColor(ColorCompat.getColor(this, R.color.fondo_texto_dia));
		TextView noResultsText = (TextView) findViewById(R.id.textoNoResultadosFavoritos);
		noResultsText.setTextColor(ColorCompat.getColor(this, R.color.color_texto_dia));
		expandableList.setDivider(new ColorDrawable(ColorCompat.getColor(this, R.color.divider_dia)));
		expandableList.setChildDivider(new ColorDrawable(ColorCompat.getColor(this, R.color.divider_dia)));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			expandableList.setGroupIndicator(ColorCompat.getDrawable(this, R.drawable.expander_group_holo_light));
		}
		// Set after the dividers because setDivider takes the drawable's intrinsic height, and a
		// ColorDrawable has none.
		expandableList.setDividerHeight(1);
	}

	/**
	 * Returns the upgrade dialog unshown. Continue goes to ProPurchaseListener and Cancel goes to
	 * BuyProCancelListener.
	 */
	final AlertDialog buildBuyProDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.googleplay));
		builder.setMessage(new SpannableString(getApplicationContext().getString(R.string.vaaserpro)));
		builder.setIcon(R.drawable.biblia);
		builder.setPositiveButton(getString(R.string.continuar), new ProPurchaseListener(this));
		builder.setNegativeButton(getString(R.string.cancelar), new BuyProCancelListener(this));
		return builder.create();
	}
}
