/*
 * Shows one chapter of a reading plan as a scrolling list of verses, looked up in BibleCatalog by
 * book name and 1-based chapter number. Those values come from saved state or the launching intent
 * in onCreate, are written back in onSaveInstanceState, and are changed in place by the
 * previous/next chapter handlers, which rebuild the title and adapter. Listener objects get the
 * activity itself and reach its touch coordinates, chapter, flag holder and gesture detector
 * through the public static accessors. Font-size menu items rebuild the adapter after a settings
 * change, onPause stores the first visible row as the reading position, and an optional banner ad
 * follows the activity lifecycle.
 */
package com.dalbevex.android.bibliaenitaliano;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import app.bible.util.AdMobExtras;
import app.bible.util.AdRequestConfig;
import app.bible.util.AdSizes;
import app.bible.util.BannerAdView;
import app.bible.util.BibleCatalog;
import app.bible.util.BookData;
import util.ProPurchaseListener;
import util.ProCancelListener;
import app.bible.util.Chapter;
import app.bible.util.ChapterAdapter;
import app.bible.util.ColorCompat;
import app.bible.util.Constants;
import app.bible.util.GoHomeDialogListener;
import app.bible.util.ItemClickListener;
import app.bible.util.ItemLongClickListener;
import app.bible.util.ItemTouchListener;
import util.MenuButtonListener;
import app.bible.util.SettingsUtil;
import app.bible.util.ShowVersiculosToast;
import app.bible.util.SwipeGestureListener;
import app.bible.util.Verse;
import app.bible.util.VersiculosCancelDialogListener;

@SuppressLint("NewApi")
public class VersiculosPlanActivity extends ListActivity
{

	/**
	 * Touch coordinates held for the listener classes; nothing in this class reads or writes them
	 * except the static setters and getters below.
	 */
	public int startX;
	public int startY;

	private Chapter chapter;
	private int chapterNumber;
	private String chapterTitle;
	private String bookName;
	private int selectedVerse;

	/**
	 * A one-element array so listeners can share and replace a Boolean through getFlagHolder; its
	 * single element starts as null because this class never assigns it.
	 */
	public final Boolean[] flagHolder = new Boolean[1];
	private GestureDetector gestureDetector;
	/**
	 * Created only in onCreate when ads apply and otherwise left null, which is why onPause,
	 * onResume and onDestroy each check it first.
	 */
	private BannerAdView adView;

	// Static accessors used by the listener classes
	public static void setStartX(VersiculosPlanActivity activity, int value)
	{
		activity.startX = value;
	}

	public static int getStartX(VersiculosPlanActivity activity)
	{
		return activity.startX;
	}

	public static int getStartY(VersiculosPlanActivity activity)
	{
		return activity.startY;
	}

	public static void setStartY(VersiculosPlanActivity activity, int value)
	{
		activity.startY = value;
	}

	public static Chapter getChapter(VersiculosPlanActivity activity)
	{
		return activity.chapter;
	}

	public static Boolean[] getFlagHolder(VersiculosPlanActivity activity)
	{
		return activity.flagHolder;
	}

	public static GestureDetector getGestureDetector(VersiculosPlanActivity activity)
	{
		return activity.gestureDetector;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista_versiculos_plan);

		// Defaults in place before state is read; selectedVerse keeps its field default of 0
		// unless a bundle supplies it.
		chapterNumber = -1;
		chapterTitle = "";
		bookName = "";

		// Saved state wins over the intent, so after a configuration change the activity reopens
		// on the chapter reached with the previous/next buttons rather than the one it was
		// launched with.
		if (savedInstanceState != null)
		{
			chapterNumber = savedInstanceState.getInt(Constants.CHAPTER_NUMBER_KEY);
			chapterTitle = savedInstanceState.getString(Constants.CHAPTER_TITLE_KEY);
			bookName = savedInstanceState.getString(Constants.BOOK_NAME_KEY);
			selectedVerse = savedInstanceState.getInt(Constants.SELECTED_VERSE_KEY);
		}
		else
		{
			// If the intent carries no extras, getExtras returns null and the first getInt throws;
			// the catch sends the user to the main activity and returns before any view is set up.
			try
			{
				Bundle extras = getIntent().getExtras();
				chapterNumber = extras.getInt(Constants.CHAPTER_NUMBER_KEY);
				chapterTitle = extras.getString(Constants.CHAPTER_TITLE_KEY);
				bookName = extras.getString(Constants.BOOK_NAME_KEY);
				selectedVerse = extras.getInt(Constants.SELECTED_VERSE_KEY);
			}
			catch (Exception e)
			{
				Intent intent = new Intent(getApplicationContext(), BibliaEnItalianoActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				return;
			}
		}

		// Chapter numbers are 1-based, so chapter 3 is read from index 2 of the plan's chapter
		// list, after loadChapter has been called for that number.
		BookData book = BibleCatalog.getPlan(bookName, getResources());
		BibleCatalog.loadChapter(bookName, chapterNumber, this, getResources());
		chapter = book.chapters.get(chapterNumber - 1);

		TextView tituloCapitulo = (TextView) findViewById(R.id.textoArribaListaVersiculosPlan);

		TextView textoNombreLibro = (TextView) findViewById(R.id.textoNombreLibro);
		textoNombreLibro.setText(bookName);

		// For a title "Day 4" and 25 verses this shows "Day 4 (25 " plus the verses string plus
		// ")".
		tituloCapitulo.setText(chapterTitle + " (" + chapter.getVerseCount() + " " + getString(R.string.versiculos) + ")");

		ArrayList<Verse> chapterVerses = chapter.getVerses();
		ChapterAdapter adapter = new ChapterAdapter(this, chapterVerses, true);
		setListAdapter(adapter);

		final ViewConfiguration viewConfiguration = ViewConfiguration.get(this);
		float swipeScale = SettingsUtil.getSwipeScale(this);
		// Paging slop is already in pixels and is scaled by the user's swipe scale. For example,
		// slop 32 with scale 1.5 gives 48.
		final float scaledTouchSlop = viewConfiguration.getScaledPagingTouchSlop() * swipeScale;
		final float scaledMinimumFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity() * swipeScale;
		// Derived from the scaled slop rather than from the system maximum: slop 48 gives a
		// maximum of 96.
		final float scaledMaximumFlingVelocity = scaledTouchSlop * 2;

		SwipeGestureListener gestureListener = new SwipeGestureListener(this, scaledTouchSlop, scaledMinimumFlingVelocity,
				scaledMaximumFlingVelocity);
		gestureDetector = new GestureDetector(this, gestureListener);

		ListView l = getListView();
		// Converts the 1-based verse to a 0-based list row, so verse 5 selects row 4.
		l.setSelection(selectedVerse - 1);
		// Each listener receives the activity and works through the static accessors above.
		l.setOnItemLongClickListener(new ItemLongClickListener(this));
		l.setOnItemClickListener(new ItemClickListener(this));
		l.setOnTouchListener(new ItemTouchListener(this));

		SettingsUtil.applyTheme(getApplicationContext(), findViewById(android.R.id.content));

		setupOptionsButton();

		// ListActivity's list uses the id android.R.id.list, so this is the same view as l above.
		final ListView listView = (ListView) findViewById(android.R.id.list);
		listView.setFastScrollEnabled(SettingsUtil.isFastScrollEnabled(this));

		// Set after applyTheme, so these two layouts end with the day text background whatever
		// applyTheme did to them.
		View layout = findViewById(R.id.layoutMedioListaVersiculosPlan);
		layout.setBackgroundColor(ColorCompat.getColor(this, R.color.fondo_texto_dia));

		View relativeLayout = findViewById(R.id.relativeListaVersiculosPlan);
		relativeLayout.setBackgroundColor(ColorCompat.getColor(this, R.color.fondo_texto_dia));

		int dividerColor = ColorCompat.getColor(this, R.color.divider_dia);
		ColorDrawable divider = new ColorDrawable(dividerColor);
		listView.setDivider(divider);
		listView.setDividerHeight(1);

		// Ads are shown only when enabled globally and the user is in tier A or tier B.
		if (Constants.ADS_ENABLED
				&& (SettingsUtil.getUserTier(getApplicationContext()) == Constants.USER_TIER_A || SettingsUtil
						.getUserTier(getApplicationContext()) == Constants.USER_TIER_B))
		{
			LinearLayout layoutAds = (LinearLayout) findViewById(R.id.layoutFooterListaVersiculosPlanLinea2);
			// Stays 0 if the resource lookup fails, which selects the phone ad unit and the BANNER
			// size.
			int isTablet = 0;
			try
			{
				isTablet = getBaseContext().getResources().getInteger(R.integer.es_tablet);
			}
			catch (Exception e)
			{
			}

			// The banner is created and added to the footer only while adView is still null.
			if (adView == null)
			{
				adView = new BannerAdView(this);
				if (isTablet == Constants.TABLET_VALUE)
				{
					adView.setAdUnitId(Constants.AD_UNIT_TABLET);
					adView.setAdSize(AdSizes.LEADERBOARD);
				}
				else
				{
					adView.setAdUnitId(Constants.AD_UNIT_PHONE);
					adView.setAdSize(AdSizes.BANNER);
				}
				layoutAds.addView(adView);
			}

			AdRequestConfig adRequest = null;
			// Tier A requests carry the extras bundle from SettingsUtil; tier B sends a plain
			// request.
			if (SettingsUtil.getUserTier(getApplicationContext()) == Constants.USER_TIER_A)
			{
				adRequest = new AdRequestConfig.Builder().putBundle(AdMobExtras.class, SettingsUtil.getAdExtras())
						.build();
			}
			else
			{
				adRequest = new AdRequestConfig.Builder().build();
			}
			adView.loadAd(adRequest);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// The first visible row is 0-based, so it is stored plus one as a verse number: row 0 is
		// saved as 1.
		int currentPosition = getListView().getFirstVisiblePosition();
		SettingsUtil.saveReadingPosition(this, Constants.LAST_POSITION_KEY, bookName, chapterNumber,
				currentPosition + 1);
		if (adView != null)
		{
			adView.pause();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (adView != null)
		{
			adView.resume();
		}
	}

	@Override
	public void onDestroy()
	{
		// The ad view is destroyed before the activity's own teardown.
		if (adView != null)
		{
			adView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Stores the current chapter and title, including changes made by the previous/next handlers;
	 * selectedVerse is still the value received at creation, since nothing here changes it.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		savedInstanceState.putString(Constants.BOOK_NAME_KEY, bookName);
		savedInstanceState.putString(Constants.CHAPTER_TITLE_KEY, chapterTitle);
		savedInstanceState.putInt(Constants.CHAPTER_NUMBER_KEY, chapterNumber);
		savedInstanceState.putInt(Constants.SELECTED_VERSE_KEY, selectedVerse);
		super.onSaveInstanceState(savedInstanceState);
	}

	/**
	 * Returns to the main activity; FLAG_ACTIVITY_CLEAR_TOP removes any activities above an
	 * existing instance of it in the task.
	 */
	public void funcionIrAHome(View v)
	{
		Context context = v.getContext();
		Intent intent = new Intent(context, BibliaEnItalianoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_recomendar, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{

		// The three font cases follow one pattern: on success the adapter is rebuilt so every row
		// is drawn again at the new size, and on failure a toast reports the limit.
		switch (item.getItemId())
		{
		case R.id.menu_aumentar_letra:
		{
			boolean result = SettingsUtil.increaseFontSize(getApplicationContext());
			if (result)
			{
				String toastText = getString(R.string.fuenteaumentada);
				// The menu callback already runs on the UI thread, so runOnUiThread runs the toast
				// Runnable at once.
				runOnUiThread(new ShowVersiculosToast(this, toastText));
				ChapterAdapter adapter = new ChapterAdapter(this, chapter.getVerses(), true);
				setListAdapter(adapter);
			}
			else
			{
				String toastText = getString(R.string.tamanhomaximo);
				runOnUiThread(new ShowVersiculosToast(this, toastText));
			}

			return true;
		}
		case R.id.menu_disminuir_letra:
		{
			boolean result = SettingsUtil.decreaseFontSize(getApplicationContext());
			if (result)
			{
				String toastText = getString(R.string.fuentedisminuida);
				runOnUiThread(new ShowVersiculosToast(this, toastText));
				ChapterAdapter adapter = new ChapterAdapter(this, chapter.getVerses(), true);
				setListAdapter(adapter);
			}
			else
			{
				String toastText = getString(R.string.tamanhominimo);
				runOnUiThread(new ShowVersiculosToast(this, toastText));
			}

			return true;
		}
		// Unlike the other font cases, a failed reset shows no toast and still returns true.
		case R.id.menu_reiniciar_letra:
		{
			int size = Constants.FONT_SIZE_RESET;
			boolean result = SettingsUtil.resetFontSize(getApplicationContext(), size);
			if (result)
			{
				String toastText = getString(R.string.fuentereiniciada);
				runOnUiThread(new ShowVersiculosToast(this, toastText));
				ChapterAdapter adapter = new ChapterAdapter(this, chapter.getVerses(), true);
				setListAdapter(adapter);
			}

			return true;
		}
		case R.id.menu_comprar_pro:
		{
			buildProDialog().show();

			return true;
		}
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Limits the search to plans, turning off both Old and New Testament scopes, and passes the
	 * current book and chapter; results are sent back to this activity's component.
	 */
	@Override
	public boolean onSearchRequested()
	{
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		if (searchManager != null)
		{
			BookData book = BibleCatalog.getPlan(bookName, getResources());
			Bundle appDataBundle = new Bundle();
			appDataBundle.putBoolean(Constants.KEY_SEARCH_AT, false);
			appDataBundle.putBoolean(Constants.KEY_SEARCH_NT, false);
			appDataBundle.putString(Constants.SEARCH_BOOK_NAME_KEY, bookName);
			appDataBundle.putString(Constants.SEARCH_BOOK_TITLE_KEY, book.id);
			appDataBundle.putInt(Constants.SEARCH_CHAPTER_KEY, chapterNumber);
			appDataBundle.putBoolean(Constants.KEY_SEARCH_PLANS, true);
			searchManager.startSearch(null, false,
					new ComponentName(this, com.dalbevex.android.bibliaenitaliano.VersiculosPlanActivity.class),
					appDataBundle, false);
			return true;
		}
		return false;
	}

	/**
	 * Does nothing on chapter 1; otherwise clears the keep-screen-on flag and loads the previous
	 * chapter.
	 */
	public void funcionCapAnterior(View v)
	{
		if (chapterNumber <= 1)
		{
			return;
		}

		try
		{
			Window w = getWindow();
			w.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			// The number is decremented first because loadChapter and the list index both use the
			// new value: from chapter 5 it loads 4 and reads index 3.
			chapterNumber--;

			BookData book = BibleCatalog.getPlan(bookName, getResources());
			BibleCatalog.loadChapter(bookName, chapterNumber, this, getResources());
			chapter = book.chapters.get(chapterNumber - 1);
			// From here the title comes from the chapter itself instead of the intent value.
			chapterTitle = chapter.title;

			TextView tituloCapitulo = (TextView) findViewById(R.id.textoArribaListaVersiculosPlan);
			tituloCapitulo.setText(chapterTitle + " (" + chapter.getVerseCount() + " " + getString(R.string.versiculos)
					+ ")");

			ChapterAdapter adapter = new ChapterAdapter(this, chapter.getVerses(), true);
			setListAdapter(adapter);
		}
		catch (Exception e)
		{

		}
	}

	/**
	 * The upper bound is the plan's chapter count, so on chapter 30 of 30 this returns without
	 * changes.
	 */
	public void funcionCapSiguiente(View v)
	{
		BookData book = BibleCatalog.getPlan(bookName, getResources());
		if (chapterNumber >= book.chapters.size())
		{
			return;
		}

		try
		{
			Window w = getWindow();
			w.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			// Incremented before loading, so from chapter 4 it loads chapter 5 and reads index 4
			// of the same book fetched for the bound check.
			chapterNumber++;

			BibleCatalog.loadChapter(bookName, chapterNumber, this, getResources());
			chapter = book.chapters.get(chapterNumber - 1);
			chapterTitle = chapter.title;

			TextView tituloCapitulo = (TextView) findViewById(R.id.textoArribaListaVersiculosPlan);
			tituloCapitulo.setText(chapterTitle + " (" + chapter.getVerseCount() + " " + getString(R.string.versiculos)
					+ ")");

			ChapterAdapter adapter = new ChapterAdapter(this, chapter.getVerses(), true);
			setListAdapter(adapter);
		}
		catch (Exception e)
		{

		}
	}

	/**
	 * Builds the rows for the popup options list and attaches them to the dots button through
	 * MenuButtonListener.
	 */
	private void setupOptionsButton()
	{
		// opciones and smallImages are parallel arrays matched by index; the loop runs over
		// opciones.length, so an option added without an image throws
		// ArrayIndexOutOfBoundsException.
		String[] opciones =
		{ getString(R.string.busqueda), getString(R.string.menuZoomMas), getString(R.string.menuZoomMenos),
				getString(R.string.menuZoomReiniciar), getString(R.string.cambiarcontraste),
				getString(R.string.menuComprarPro), getString(R.string.settings), };

		int[] smallImages =
		{ R.drawable.buscaremergente, R.drawable.massel, R.drawable.menossel, R.drawable.resetletra,
				R.drawable.contraste, R.drawable.emergentepro, R.drawable.ajustesemergente };

		ArrayList<HashMap<String, String>> opcsPuntos = new ArrayList<HashMap<String, String>>();
		for (int counter = 0; counter < opciones.length; counter++)
		{
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("texto1", opciones[counter]);
			item.put("ign", "");
			// The drawable id is stored as a decimal string because each row map holds only
			// strings; the "ign" entry is not listed in from, so it is never bound to a view.
			item.put("icono1", Integer.toString(smallImages[counter]));
			opcsPuntos.add(item);
		}

		// from and to pair by position: icono1 goes to R.id.icono1 and texto1 to R.id.texto1.
		String[] from =
		{ "icono1", "texto1" };
		int[] to =
		{ R.id.icono1, R.id.texto1 };

		ImageButton botonPuntos = (ImageButton) findViewById(R.id.botonPuntosListaVersiculosPlan);
		botonPuntos.setOnClickListener(new MenuButtonListener(this, opcsPuntos, from, to, botonPuntos));
	}

	/**
	 * The back button can dismiss this dialog, but a touch outside it cannot.
	 */
	public static AlertDialog buildSwipeSensitivityDialog(VersiculosPlanActivity activity)
	{
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
		alertBuilder.setTitle(activity.getString(R.string.sensibilidadswipe));
		alertBuilder.setMessage(activity.getString(R.string.firstswipe));
		alertBuilder.setPositiveButton(activity.getString(R.string.gotosettings), new GoHomeDialogListener(activity));
		alertBuilder.setNegativeButton(activity.getString(R.string.cancelar), new VersiculosCancelDialogListener(
				activity));
		AlertDialog alert = alertBuilder.create();
		alert.setCancelable(true);
		alert.setCanceledOnTouchOutside(false);

		return alert;
	}

	/**
	 * Dialog offering the pro purchase, with the same purchase and cancel listeners as the pro
	 * dialog.
	 */
	public static AlertDialog buildLimitDialog(VersiculosPlanActivity activity)
	{
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
		alertBuilder.setTitle(activity.getString(R.string.limitacion));
		alertBuilder.setMessage(activity.getString(R.string.limitacionfav));
		alertBuilder.setIcon(R.drawable.iconocabecera);
		alertBuilder.setPositiveButton(activity.getString(R.string.comprar), new ProPurchaseListener(activity));
		alertBuilder.setNegativeButton(activity.getString(R.string.cancelar), new ProCancelListener(activity));
		AlertDialog alert = alertBuilder.create();

		return alert;
	}

	/**
	 * Returns the dialog without showing it; callers must call show() themselves.
	 */
	public static AlertDialog showProDialog(VersiculosPlanActivity activity)
	{
		return activity.buildProDialog();
	}

	/**
	 * Builds a new dialog on each call; the message is read through the application context and
	 * wrapped in a SpannableString.
	 */
	private AlertDialog buildProDialog()
	{
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		alertBuilder.setTitle(getString(R.string.googleplay));
		alertBuilder.setMessage(new SpannableString(getApplicationContext().getString(R.string.vaaserpro)));
		alertBuilder.setIcon(R.drawable.biblia);
		alertBuilder.setPositiveButton(getString(R.string.continuar), new ProPurchaseListener(this));

		alertBuilder.setNegativeButton(getString(R.string.cancelar), new ProCancelListener(this));
		AlertDialog alert = alertBuilder.create();

		return alert;
	}

}
