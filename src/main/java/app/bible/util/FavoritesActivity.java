package app.bible.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuInflater;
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

/**
 * Lists favorite verses grouped by book, with a count in the header and a menu for font size,
 * deleting all favorites and the pro upgrade.
 */
public class FavoritesActivity extends Activity {
	private ArrayList<Verse> favorites;
	ExpandableListView expandableList;
	/**
	 * A one-slot array so listeners read whichever adapter is current. reloadFavorites replaces
	 * slot 0.
	 */
	VerseGroupAdapter[] adapterHolder = new VerseGroupAdapter[1];
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista_versiculos_favoritos);
		// Must be set before reloadFavorites and applyTheme, since both use expandableList.
		expandableList = (ExpandableListView) findViewById(R.id.expandable_list);
		getResources();
		Context applicationContext = getApplicationContext();
		boolean spanishGerMode = true;
		boolean doNotForceAmharic = true;
		// The catalog must be loaded before reloadFavorites, which looks books up with
		// getBookInfo.
		BibleCatalog.load(doNotForceAmharic, spanishGerMode);
		reloadFavorites();
		Context context = getApplicationContext();
		View rootView = findViewById(android.R.id.content);
		SettingsUtil.applyFontSize(context, rootView);
		FavoriteClickListener favoriteListener = new FavoriteClickListener(this);
		expandableList.setOnChildClickListener(favoriteListener);
		FavoriteLongClickListener longPressHandler = new FavoriteLongClickListener(this);
		expandableList.setOnItemLongClickListener(longPressHandler);
		// The text and icon arrays are parallel: index i of one belongs with index i of the other.
		String[] menuItemsArray = new String[5];
		String menuText1 = getString(R.string.menuZoomMas);
		menuItemsArray[0] = menuText1;
		String menuText2 = getString(R.string.menuZoomMenos);
		menuItemsArray[1] = menuText2;
		String menuText3 = getString(R.string.menuZoomReiniciar);
		menuItemsArray[2] = menuText3;
		String menuText4 = getString(R.string.eliminartodosfavoritos);
		menuItemsArray[3] = menuText4;
		String menuText5 = getString(R.string.menuComprarPro);
		menuItemsArray[4] = menuText5;
		int[] iconsArray = new int[5];
		int icon1 = R.drawable.massel;
		iconsArray[0] = icon1;
		int icon2 = R.drawable.menossel;
		iconsArray[1] = icon2;
		int icon3 = R.drawable.resetletra;
		iconsArray[2] = icon3;
		int icon4 = R.drawable.borraremergente;
		iconsArray[3] = icon4;
		int icon5 = R.drawable.emergentepro;
		iconsArray[4] = icon5;
		ArrayList<HashMap<String, String>> menuItemsList = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < 5; i += 1) {
			HashMap<String, String> menuItem = new HashMap<String, String>();
			String menuText = menuItemsArray[i];
			menuItem.put("texto1", menuText);
			menuItem.put("ign", "");
			int icon = iconsArray[i];
			String iconResource = Integer.toString(icon);
			// The icon is stored as its resource id written in decimal.
			menuItem.put("icono1", iconResource);
			menuItemsList.add(menuItem);
		}
		// The keys and view ids pair by index: "icono1" binds to R.id.icono1 and "texto1" binds to
		// R.id.texto1.
		String[] keysArray = new String[2];
		String texto1Key = "icono1";
		keysArray[0] = texto1Key;
		String icono1Key = "texto1";
		keysArray[1] = icono1Key;
		int[] valuesArray = new int[2];
		int texto1Value = R.id.icono1;
		valuesArray[0] = texto1Value;
		int icono1Value = R.id.texto1;
		valuesArray[1] = icono1Value;
		ImageButton menuButton = (ImageButton) findViewById(R.id.botonPuntosListaFavoritos);
		menuButton.setOnClickListener(new MenuButtonListener(this, menuItemsList, keysArray, valuesArray, menuButton));
		applyTheme();
	}

	/**
	 * onResume also runs after onCreate, so the list is rebuilt on each return to this screen.
	 */
	protected void onResume() {
		super.onResume();
		reloadFavorites();
	}

	/**
	 * Rebuilds the favorites list and the groups on every call. The old adapter is replaced, not
	 * updated.
	 */
	final void reloadFavorites() {
		favorites = new ArrayList<Verse>();
		ArrayList<VerseGroup> groups = new ArrayList<VerseGroup>();
		Context context = getApplicationContext();
		int verseTotal = 0;
		ArrayList<String> keys = SettingsUtil.loadFavoriteKeys(context);
		// Keys are sorted first. Groups therefore appear in order of each book's first key, and
		// verses within a group keep the sorted order.
		Collections.sort(keys, new FavoriteKeyComparator());
		for (String key : keys) {
			boolean added = false;
			// An exception for one key skips only that key, and the rest still load.
			try {
				Context applicationContext = getApplicationContext();
				getResources();
				Verse verse = SettingsUtil.loadVerse(key, applicationContext);
				if (verse != null) {
					favorites.add(verse);
					BookInfo info = BibleCatalog.getBookInfo(verse.bookName);
					VerseGroup group = new VerseGroup(info.bookNumber);
					// Linear scan for an existing group of the same book. The new group is used
					// only if none matches.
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
		adapterHolder[0] = new VerseGroupAdapter(this, groups);
		expandableList.setAdapter(adapterHolder[0]);
		TextView noResults = (TextView) findViewById(R.id.textoNoResultadosFavoritos);
		int favSize = favorites.size();
		// An empty list shows the "no results" text and hides nothing else.
		if (favSize > 0) {
			noResults.setVisibility(View.GONE);
		} else {
			noResults.setVisibility(View.VISIBLE);
		}
		TextView headerText = (TextView) findViewById(R.id.textoArribaListaVersiculos);
		int favoritosText = R.string.favoritos;
		// The localized title gets the count appended: with 4 verses it reads "<favoritos> (4)".
		headerText.setText(favoritosText);
		CharSequence currentText = headerText.getText();
		String totalText = " (" + verseTotal + ")";
		headerText.setText(currentText + totalText);
		applyTheme();
	}

	/**
	 * Takes a View so it can act as a click handler. CLEAR_TOP returns to an existing home
	 * activity and finishes any activities above it.
	 */
	public void funcionIrAHome(View view) {
		Context context = view.getContext();
		Intent intent = new Intent(context, BibliaEnItalianoActivity.class);
		int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP;
		intent.setFlags(flags);
		startActivity(intent);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		int menuId = R.menu.menu_favoritos;
		inflater.inflate(menuId, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		String text;
		switch (item.getItemId()) {
		case R.id.menu_comprar_pro:
			result = true;
			buildBuyProDialog().show();
			break;
		case R.id.menu_aumentar_letra:
			Context context = getApplicationContext();
			boolean increased = SettingsUtil.increaseFontSize(context);
			// False means the size is already at its maximum. Only a toast is shown and nothing is
			// reloaded.
			if (increased) {
				text = getString(R.string.fuenteaumentada);
				runOnUiThread(new ToastRunnable(this, text));
				// The list is reloaded so its rows are rebuilt after the size change.
				reloadFavorites();
			} else {
				text = getString(R.string.tamanhomaximo);
				runOnUiThread(new ToastRunnable(this, text));
			}
			result = true;
			break;
		case R.id.menu_disminuir_letra:
			Context decContext = getApplicationContext();
			boolean decreased = SettingsUtil.decreaseFontSize(decContext);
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
			Context resetContext = getApplicationContext();
			int defaultSize = Constants.defaultFontSize;
			boolean reset = SettingsUtil.resetFontSize(resetContext, defaultSize);
			// A toast and a reload happen only when the reset reports true.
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
			// Item ids not handled here go to the platform handler.
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	/**
	 * Returns the dialog without showing it. The caller calls show().
	 */
	final AlertDialog buildDeleteAllDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String titleText = getString(R.string.eliminarFavorito);
		builder.setTitle(titleText);
		int messageId = R.string.deseaeliminartodos;
		String messageText = getString(messageId);
		builder.setMessage(messageText);
		int eliminarId = R.string.eliminar;
		String eliminarText = getString(eliminarId);
		DeleteAllFavoritesListener positiveListener = new DeleteAllFavoritesListener(this);
		builder.setPositiveButton(eliminarText, positiveListener);
		int cancelarId = R.string.cancelar;
		String cancelarText = getString(cancelarId);
		ProCancelListener negativeListener = new ProCancelListener(this);
		builder.setNegativeButton(cancelarText, negativeListener);
		return builder.create();
	}

	private void applyTheme() {
		View favoritesLayout = findViewById(R.id.layoutMedioListaVersiculosFavoritos);
		favoritesLayout.setBackgroundColor(ColorCompat.getColor(this, R.color.fondo_texto_dia));
		View mainLayout = findViewById(R.id.relativeListaFavoritos);
		mainLayout.setBackgroundColor(ColorCompat.getColor(this, R.color.fondo_texto_dia));
		TextView noResultsText = (TextView) findViewById(R.id.textoNoResultadosFavoritos);
		noResultsText.setTextColor(ColorCompat.getColor(this, R.color.color_texto_dia));
		expandableList.setDivider(new ColorDrawable(ColorCompat.getColor(this, R.color.divider_dia)));
		expandableList.setChildDivider(new ColorDrawable(ColorCompat.getColor(this, R.color.divider_dia)));
		// The custom expander drawable is applied only on API 11 and up.
		boolean supportsCustomExpander = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
		if (supportsCustomExpander) {
			expandableList.setGroupIndicator(ColorCompat.getDrawable(this, R.drawable.expander_group_holo_light));
		}
		// Runs after setDivider, which sets the divider height from the drawable, so the 1-pixel
		// height is not overwritten.
		expandableList.setDividerHeight(1);
	}

	/**
	 * Returns the upgrade dialog unshown. Continue goes to ProPurchaseListener and Cancel goes to
	 * BuyProCancelListener.
	 */
	final AlertDialog buildBuyProDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String titleText = getString(R.string.googleplay);
		builder.setTitle(titleText);
		int messageId = R.string.vaaserpro;
		Context context = getApplicationContext();
		String messageText = context.getString(messageId);
		SpannableString spanned = new SpannableString(messageText);
		builder.setMessage(spanned);
		int biblia = R.drawable.biblia;
		builder.setIcon(biblia);
		int continuarId = R.string.continuar;
		String continuarText = getString(continuarId);
		ProPurchaseListener positiveListener = new ProPurchaseListener(this);
		builder.setPositiveButton(continuarText, positiveListener);
		int cancelarId = R.string.cancelar;
		String cancelarText = getString(cancelarId);
		BuyProCancelListener negativeListener = new BuyProCancelListener(this);
		builder.setNegativeButton(cancelarText, negativeListener);
		return builder.create();
	}
}
