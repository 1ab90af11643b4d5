/*
 * Shows one chapter of a Bible book as a scrolling list of verses and lets the reader step to the
 * previous or next chapter, change the text size, search inside the chapter and open a
 * pro-purchase dialog. The book name, chapter number, chapter title and selected verse live in
 * fields. They are read from the saved state or the launching intent, written back in
 * onSaveInstanceState, and the first visible verse is stored as a preference on every pause. For
 * free and trial accounts a banner ad is added, and it follows the activity's pause, resume and
 * destroy calls. Static accessors and dialog builders take the activity as an argument, so
 * listener classes can read and change its swipe state and open its dialogs.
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
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import app.bible.util.AdMobExtras;
import app.bible.util.AdSizes;
import app.bible.util.AdRequestConfig;
import app.bible.util.BannerAdView;
import app.bible.util.BibleCatalog;
import app.bible.util.BookInfo;
import app.bible.util.ChapterAdapter;
import app.bible.util.ColorCompat;
import app.bible.util.Constants;
import app.bible.util.SettingsUtil;
import util.ToastRunnable;
import app.bible.util.Verse;
import app.bible.util.VerseGroup;
import util.SwipeGestureListener;
import util.ProPurchaseListener;
import util.ProCancelListener;
import util.VerseLongClickListener;
import util.VerseClickListener;
import util.VerseTouchListener;
import util.MenuButtonListener;
import util.GoToSettingsListener;

@SuppressLint("NewApi")
public class VersiculosLibroActivity extends ListActivity {
		
	/**
	 * Created at most once, and only when ads apply. Every lifecycle method checks it for null,
	 * because paid accounts never get one.
	 */
	private BannerAdView adView;

		/**
		 * Public, and also reachable through the static getters and setters below. This class only
		 * stores these two values and never reads them itself.
		 */
		public int swipeCount;
		public int swipeStep;		
		
		/**
		 * A one-element array, so a holder of the returned reference can change the flag in place.
		 * The element starts as null, not false.
		 */
		public final Boolean shownFlags[] = new Boolean[1];

		/**
		 * Chapters are 1-based. The -1 and empty defaults stay in place if neither the saved state
		 * nor the intent supplies values.
		 */
		private int chapter = -1;
		private String chapterTitle = "";
		public String bookName = "";
		private GestureDetector gestureDetector;

		/**
		 * A 1-based verse number. It is turned into a 0-based list position when the list is first
		 * shown, and reset to 1 on every chapter change.
		 */
		private int selectedVerse = -1;



		/** Called when the activity is first created. */
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			setContentView(R.layout.lista_versiculos);
			// A saved state wins over the intent, so a recreated activity keeps the chapter it was
			// last showing rather than the one it was launched with.
			if (savedInstanceState != null) {
				this.chapter = savedInstanceState.getInt(Constants.KEY_CHAPTER);
				this.selectedVerse = savedInstanceState.getInt(Constants.KEY_SELECTED_VERSE);
				this.chapterTitle = savedInstanceState.getString(Constants.KEY_CHAPTER_TITLE);
				this.bookName = savedInstanceState.getString(Constants.KEY_BOOK);
			} else {
				try {
					Bundle extras = getIntent().getExtras();
					this.chapter = extras.getInt(Constants.KEY_CHAPTER);
					this.selectedVerse = extras.getInt(Constants.KEY_SELECTED_VERSE);
					this.chapterTitle = extras.getString(Constants.KEY_CHAPTER_TITLE);
					this.bookName = extras.getString(Constants.KEY_BOOK);

				} catch (Exception e) {
					// Any failure while reading the extras, such as a missing extras bundle,
					// starts the home screen. onCreate then carries on with the default field
					// values.
					Intent intent = new Intent(getApplicationContext(), BibliaEnItalianoActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}

			TextView textoArriba = (TextView) findViewById(R.id.textoArribaListaVersiculos);
			TextView textoNombreLibro = (TextView) findViewById(R.id.textoNombreLibro);
			// With no matching book, only the bare title is shown. If loading the book's data or
			// reading its chapters throws, the code falls back to the bare title as well.
			BookInfo book = BibleCatalog.findBook(this.bookName);
			if (book == null) {
				textoArriba.setText(chapterTitle);
			} else {
				try {
					String key = book.key;
					BibleCatalog.ensureLoaded(key, getApplicationContext());
					textoArriba.setText(chapterTitle + "/"	+ book.chapters.size());
					textoNombreLibro.setText(book.name);
				} catch (Exception e) {
					textoArriba.setText(chapterTitle);
				}
			}

			// The adapter is built from the verses of the current book and chapter. Each later
			// chapter or font change builds a new adapter the same way.
			ArrayList<Verse> theVerses = BibleCatalog.getVerses(this.bookName, this.chapter, getApplicationContext());
			setListAdapter(new ChapterAdapter(this, theVerses));

			ListView lv = (ListView) findViewById(android.R.id.list);
			// The 1-based selected verse becomes a 0-based list position, so verse 5 scrolls to
			// position 4. The older-API branch pins that row to the top edge.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				lv.setSelection(selectedVerse - 1);
			} else {
				lv.setSelectionFromTop(selectedVerse - 1, 0);
			}

			ViewConfiguration vc = ViewConfiguration.get(this);

			float swipeScale = SettingsUtil.getSwipeScale(this);
			// The paging slop is already in pixels and is multiplied by the swipe scale. For example,
			// slop 32 and scale 1.5 give 48 px, and the third listener argument becomes 96 px.
			float verticalDistance = vc.getScaledPagingTouchSlop() * swipeScale;
			// Fling velocity, also already in pixels per second, is scaled by the swipe scale too.
			float velocity = vc.getScaledMinimumFlingVelocity() * swipeScale;

			SwipeGestureListener sgl = new SwipeGestureListener(this,
					verticalDistance, velocity, verticalDistance * 2.0F);
			// Kept only in a field. Other classes reach it through getGestureDetector, since this
			// class never calls it.
			this.gestureDetector = new GestureDetector(this, sgl);

			ListView myListView = this.getListView();
			myListView.setOnItemLongClickListener(new VerseLongClickListener(this));
			myListView.setOnItemClickListener(new VerseClickListener(this));

			// Touch, click and long-click handling are all handed to listener objects that hold
			// this activity.
			myListView.setOnTouchListener(new VerseTouchListener(this));



			View content = findViewById(android.R.id.content);
			SettingsUtil.applyTheme(getApplicationContext(), content);

			setupPopupButton();

			ListView listView = (ListView) findViewById(android.R.id.list);
			// Fast scrolling follows the user setting, while the two layout backgrounds and the 1
			// px divider always take the fixed day colors.
			listView.setFastScrollEnabled(SettingsUtil.isFastScroll(this));
			View layoutMedioListaVersiculos = findViewById(R.id.layoutMedioListaVersiculos);
			layoutMedioListaVersiculos.setBackgroundColor(ColorCompat.getColor(this, R.color.fondo_texto_dia));
			View relativeListaVersiculos = findViewById(R.id.relativeListaVersiculos);
			relativeListaVersiculos.setBackgroundColor(ColorCompat.getColor(this, R.color.fondo_texto_dia));
			int dividerDia = ColorCompat.getColor(this, R.color.divider_dia);
			listView.setDivider(new ColorDrawable(dividerDia));
			listView.setDividerHeight(1);

// Ads appear only when ads are enabled globally and the account is on the free or trial plan.
if (Constants.ADS_ENABLED && (SettingsUtil.getAccountType(getApplicationContext()) == Constants.PLAN_FREE || SettingsUtil.getAccountType(getApplicationContext()) == Constants.PLAN_TRIAL)) {
				  final LinearLayout layoutTextoBotonesListaVersiculos = (LinearLayout) findViewById(R.id.layoutFooterListaVersiculosLinea2);
		          int esTablet = 0;
		          try {
		        	  // If the resource lookup throws, esTablet stays 0 and the phone ad unit and
		        	  // size are used. Only an exact match with TABLET_TYPE picks the tablet
		        	  // banner.
		        	  esTablet = this.getBaseContext().getResources().getInteger(R.integer.es_tablet);
		          } catch (Exception e) {
		          
		          }
		                if (adView == null) {
		                	adView = new BannerAdView(this);
		      	          if (esTablet == Constants.TABLET_TYPE) {
		      	        	adView.setAdUnitId(Constants.AD_UNIT_TABLET);
		      	        	adView.setAdSize(AdSizes.TABLET_BANNER);
		      	          } else {
		      	        	adView.setAdUnitId(Constants.AD_UNIT_PHONE);
		      	        	adView.setAdSize(AdSizes.PHONE_BANNER);
		      	          }
		      	        // The banner goes into the second footer row. The null check keeps it from
		      	        // being added twice.
		      	        layoutTextoBotonesListaVersiculos.addView(adView);
		                }
			      AdRequestConfig adRequest;
			      // Free accounts send the extra ad bundle with the request, while trial accounts
			      // send a plain request.
			      if(SettingsUtil.getAccountType(getApplicationContext())==Constants.PLAN_FREE) {	    	  
			    	  adRequest = new AdRequestConfig.Builder().putBundle(AdMobExtras.class, SettingsUtil.getAdBundle()).build();
			      } else {
			      	adRequest = new AdRequestConfig.Builder().build();
			      }
			      adView.loadAd(adRequest);
				}
		}

		@Override
		public void onPause() {
			super.onPause();
			ListView listView = getListView();
			// List positions are 0-based and verses are 1-based, so a list scrolled to its top
			// saves verse 1.
			int lastFirstVisibleVerse = listView.getFirstVisiblePosition() + 1;
			SettingsUtil.saveLastPosition(this, Constants.PREF_LAST_POSITION, this.bookName, this.chapter, lastFirstVisibleVerse);

			if (adView != null) {
				adView.pause();
			}

		}

		@Override
		public void onResume() {
			super.onResume();
			if (adView != null) {
				adView.resume();
			}

		}

		@Override
		public void onDestroy() {
			// The ad is destroyed before super.onDestroy runs, while the activity is still valid.
			if (adView != null) {
				adView.destroy();
			}
			super.onDestroy();

		}

		@Override
		public void onSaveInstanceState(Bundle savedInstanceState) {
			// Writes the same four keys that onCreate reads back first when the activity is
			// recreated.
			savedInstanceState.putString(Constants.KEY_BOOK, this.bookName);
			savedInstanceState.putString(Constants.KEY_CHAPTER_TITLE, this.chapterTitle);
			savedInstanceState.putInt(Constants.KEY_CHAPTER, this.chapter);
			savedInstanceState.putInt(Constants.KEY_SELECTED_VERSE, this.selectedVerse);
			super.onSaveInstanceState(savedInstanceState);
		}

		public void funcionIrAHome(View view) {
			Context context = view.getContext();
			Intent intent = new Intent(context, BibliaEnItalianoActivity.class);
			// With CLEAR_TOP, an existing home activity in the task is brought forward and the
			// activities above it are closed, instead of another copy being stacked.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.menu_recomendar, menu);
			return true;
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// Handle item selection
			switch (item.getItemId()) {
			case R.id.menu_aumentar_letra:
				// Each font-size option builds a new adapter only when the setting actually
				// changed, so the list picks up the new size. At the largest or smallest size only
				// a toast is shown. A reset that returns false shows nothing.
				if (SettingsUtil.increaseFontSize(getApplicationContext())) {
					String fuenteaumentada = getString(R.string.fuenteaumentada);
					runOnUiThread(new ToastRunnable(
		                    VersiculosLibroActivity.this,
		                    fuenteaumentada));
					ArrayList<Verse> theVerses2 = BibleCatalog.getVerses(this.bookName, this.chapter, getApplicationContext());
					setListAdapter(new ChapterAdapter(this, theVerses2));
				} else {
					String tamanhomaximo = getString(R.string.tamanhomaximo);
					runOnUiThread(new ToastRunnable(
		                    VersiculosLibroActivity.this,
		                    tamanhomaximo));
				}
				return true;
			case R.id.menu_disminuir_letra:
				if (SettingsUtil.decreaseFontSize(getApplicationContext())) {
					String fuentedisminuida = getString(R.string.fuentedisminuida);
					runOnUiThread(new ToastRunnable(
		                    VersiculosLibroActivity.this,
		                    fuentedisminuida));
					ArrayList<Verse> theVerses2 = BibleCatalog.getVerses(this.bookName, this.chapter, getApplicationContext());
					setListAdapter(new ChapterAdapter(this, theVerses2));
				} else {
					String tamanhominimo = getString(R.string.tamanhominimo);
					runOnUiThread(new ToastRunnable(
		                    VersiculosLibroActivity.this,
		                    tamanhominimo));
				}
				return true;
			case R.id.menu_reiniciar_letra:
				if (SettingsUtil.resetFontSize(getApplicationContext(), Constants.DEFAULT_FONT_SIZE)) {
					String fuentereiniciada = getString(R.string.fuentereiniciada);
					runOnUiThread(new ToastRunnable(
		                    VersiculosLibroActivity.this,
		                    fuentereiniciada));
					ArrayList<Verse> theVerses2 = BibleCatalog.getVerses(this.bookName, this.chapter, getApplicationContext());
					setListAdapter(new ChapterAdapter(this, theVerses2));
				}
				return true;
			case R.id.menu_comprar_pro:
				// Shows the same dialog that createProDialog returns to other classes.
				AlertDialog levelDialog = buildProDialog();
				levelDialog.show();
				return true;
			default:
				return super.onOptionsItemSelected(item);
			}
		}

		@Override
		public boolean onSearchRequested() {
			// Returns false when the search service is unavailable, so the system treats the
			// search key as not handled.
			SearchManager searchManager = (SearchManager) this.getSystemService(Context.SEARCH_SERVICE);
			if (searchManager != null) {
				Bundle appData = new Bundle();
				// Search is limited to the current book and chapter.
				appData.putBoolean(Constants.KEY_SEARCH_AT, false);
				appData.putBoolean(Constants.KEY_SEARCH_NT, false);
				appData.putString(Constants.KEY_BOOK, bookName);
				appData.putString(Constants.KEY_BOOK_TITLE, "");
				appData.putInt(Constants.KEY_CHAPTER, chapter);
				appData.putBoolean(Constants.KEY_SEARCH_PLANS, false);
				// Names this activity as the search target and sends the current book and chapter
				// in appData, with an empty book title.
				ComponentName cn = new ComponentName(this, VersiculosLibroActivity.class);
				searchManager.startSearch(null, false, cn, appData, false);
			} else {
				return false;
			}

			return true;
		}

		/**
		 * Does nothing on chapter 1 or lower. Any exception, such as an unknown book name, is
		 * swallowed and the screen stays as it was.
		 */
		public void funcionCapAnterior(View view) {
			if (chapter <= 1)
				return;
			try {
				// Keep-screen-on is cleared whenever the reader moves to another chapter.
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				// Chapters are 1-based and book.chapters is 0-based, so the new chapter N is read
				// from index N-1. Going from 3 to 2 reads index 1. chapter moves only after the
				// lookup, so a failed one leaves it as shown.
				BookInfo book = BibleCatalog.findBook(bookName);
				VerseGroup lastChapter = book.chapters.get(chapter - 2);
				chapter--;
				selectedVerse = 1;
				chapterTitle = lastChapter.getLabel(this.getString(R.string.capitulo));
				// bookName is replaced by the catalog key of the book that was found, so later
				// lookups and saves use that key.
				bookName = book.key;

				TextView textoArriba = (TextView) findViewById(R.id.textoArribaListaVersiculos);
				textoArriba.setText(chapterTitle + "/" + book.chapters.size());
				
				ArrayList<Verse> theVerses2 = BibleCatalog.getVerses(this.bookName, this.chapter, getApplicationContext());
				setListAdapter(new ChapterAdapter(this, theVerses2));
			} catch (Exception e) {			}
		}

		public void funcionCapSiguiente(View view) {
			try {
				BookInfo book = BibleCatalog.findBook(bookName);
				// Stops at the book's last chapter, since the chapter count is the highest 1-based
				// number.
				if (chapter >= book.chapters.size())
					return;
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

				// The chapter number goes up before the lookup. Reading chapter N uses index N-1,
				// so moving from 3 to 4 reads index 3.
				chapter++;
				VerseGroup lastChapter = book.chapters.get(chapter - 1);
				selectedVerse = 1;
				chapterTitle = lastChapter.getLabel(this.getString(R.string.capitulo));
				bookName = book.key;

				TextView textoArriba = (TextView) findViewById(R.id.textoArribaListaVersiculos);
				textoArriba.setText(chapterTitle + "/" + book.chapters.size());
				
				ArrayList<Verse> theVerses2 = BibleCatalog.getVerses(this.bookName, this.chapter, getApplicationContext());
				setListAdapter(new ChapterAdapter(this, theVerses2));
			} catch (Exception e) {

			}
		}

		private void setupPopupButton() {
			String[] valoresTexto = new String[] {
					getString(R.string.busqueda),
					getString(R.string.menuZoomMas),
					getString(R.string.menuZoomMenos),
					getString(R.string.menuZoomReiniciar),
					getString(R.string.cambiarcontraste),
					getString(R.string.menuComprarPro),
					getString(R.string.settings)};
			
			int[] valoresIconos = new int[] { 
					R.drawable.buscaremergente,
					R.drawable.massel,
					R.drawable.menossel,
					R.drawable.resetletra,
					R.drawable.contraste,
					R.drawable.emergentepro,
					R.drawable.ajustesemergente 
					};

			ArrayList<HashMap<String, String>> lista = new ArrayList<HashMap<String, String>>();
    		// valoresTexto and valoresIconos must keep the same length, and their
    		// entries pair by index.
    		for (int i=0;i<valoresTexto.length;i++){
    			HashMap<String, String> hm = new HashMap<String, String>();
                // The icon resource id is stored as a decimal string, because every map value is a
                // String. The "ign" entry is always empty.
                hm.put("texto1", valoresTexto[i]);
                hm.put("ign", "");
                hm.put("icono1",Integer.toString(valoresIconos[i]));
                lista.add(hm);
    		}
            // de and a pair by index. The "icono1" value goes to the icono1 view and "texto1" goes
            // to the texto1 view.
            String[] de = { "icono1", "texto1" };

            int[] a = { R.id.icono1, R.id.texto1 };
    		final ImageButton botonPuntosListaVersiculos = (ImageButton)findViewById(R.id.botonPuntosListaVersiculos);
    		// The listener also gets the button itself, along with the rows and the key-to-view
    		// mapping.
    		botonPuntosListaVersiculos.setOnClickListener(new MenuButtonListener(this, lista, de, a, botonPuntosListaVersiculos));
		}

	/**
	 * The static accessors below expose fields to classes that hold only an activity reference.
	 * Each returns or sets the field directly.
	 */
	public static int getChapter(VersiculosLibroActivity me) {
		return me.chapter;
	}

	public static String getBookName(VersiculosLibroActivity me) {
		return me.bookName;
	}

	public static int getSwipeCount(VersiculosLibroActivity me) {
		return me.swipeCount;
	}

	public static void setSwipeCount(VersiculosLibroActivity me, int sc) {
		me.swipeCount = sc;
	}

	public static int getSwipeStep(VersiculosLibroActivity me) {
		return me.swipeStep;
	}

	public static void setSwipeStep(VersiculosLibroActivity me, int ss) {
		me.swipeStep = ss;
	}

	/**
	 * Returns the field's own array, not a copy, so writes to its element change this activity's
	 * flag.
	 */
	public static Boolean[] getShownFlags(VersiculosLibroActivity me) {
		return me.shownFlags;
	}

	public static GestureDetector getGestureDetector(VersiculosLibroActivity me) {
		return me.gestureDetector;
	}

	/**
	 * Offers a jump to the settings or a cancel button. Back cancels the dialog, but a touch
	 * outside it does not.
	 */
	public static AlertDialog buildSwipeDialog(VersiculosLibroActivity me) {
		AlertDialog.Builder builder = new AlertDialog.Builder(me);

		builder.setTitle(me.getString(R.string.sensibilidadswipe));

		final String firstSwipe = me.getString(R.string.firstswipe);
		builder.setMessage(firstSwipe);

		builder.setPositiveButton(me.getString(R.string.gotosettings), new GoToSettingsListener(me));
		builder.setNegativeButton(me.getString(R.string.cancelar), new ProCancelListener(me));

		AlertDialog levelDialog = builder.create();
		levelDialog.setCancelable(true);
		levelDialog.setCanceledOnTouchOutside(false);
		return levelDialog;
	}

	/**
	 * Tells the user about a favorites limit, with buttons to buy pro or cancel. The dialog is
	 * returned without being shown.
	 */
	public static AlertDialog buildLimitDialog(VersiculosLibroActivity me) {
		AlertDialog.Builder builder = new AlertDialog.Builder(me);
		builder.setTitle(me.getString(R.string.limitacion));
		builder.setMessage(me.getString(R.string.limitacionfav));
		builder.setIcon(R.drawable.iconocabecera);
		builder.setPositiveButton(me.getString(R.string.comprar), new ProPurchaseListener(me));
		builder.setNegativeButton(me.getString(R.string.cancelar), new ProCancelListener(me));
		AlertDialog levelDialog = builder.create();
		return levelDialog;
	}

	/**
	 * The message is read from the application context and wrapped in a SpannableString. Continue
	 * starts the purchase listener and cancel uses the cancel listener.
	 */
	private AlertDialog buildProDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.googleplay));
		builder.setMessage(new SpannableString(
		        this.getApplicationContext().getString(R.string.vaaserpro)));
		builder.setIcon(R.drawable.biblia);
		builder.setPositiveButton(this.getString(R.string.continuar), new ProPurchaseListener(this));
		builder.setNegativeButton(this.getString(R.string.cancelar), new ProCancelListener(this));
		return builder.create();
	}

	/**
	 * Static entry point to the private builder for classes that hold only an activity reference.
	 */
	public static AlertDialog createProDialog(VersiculosLibroActivity me) {
		return me.buildProDialog();
	}
}
