/*
 * Shows a randomly drawn Bible verse on the home screen and routes the user to the other screens.
 * onCreate picks a book, chapter and verse from BibleCatalog, fills two text views, builds the
 * popup menu and the interstitial ad, reads the launching intent's extras and asks for a
 * consent-status update, then may forward at once to a verse or info screen. The testament and
 * reading-plan buttons store a pendingAction and pass through maybeShowAdThenNavigate.
 * navigateToPendingScreen preloads the next ad when consent allows, then opens the stored screen.
 * Static helpers give outside classes access to the dialogs and to navigation.
 */
package com.dalbevex.android.bibliaenitaliano;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.ads.consent.AdProvider;
import com.google.ads.consent.ConsentInformation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import app.bible.util.AdMobExtras;
import app.bible.util.AdRequestConfig;
import app.bible.util.BibleCatalog;
import app.bible.util.BookData;
import app.bible.util.BookInfo;
import app.bible.util.Chapter;
import util.ConsentForm;
import util.ConsentFormListener;
import util.ConsentUpdateListener;
import app.bible.util.Constants;
import app.bible.util.FavoritesActivity;
import util.GdprAcceptListener;
import util.GdprCloseAppListener;
import util.GdprDisagreeListener;
import util.InfoActivity;
import util.MenuButtonListener;
import util.ToastRunnable;
import util.ProPurchaseListener;
import util.ProCancelListener;
import util.RecommendListener;
import app.bible.util.SettingsUtil;
import app.bible.util.Verse;
import app.bible.util.VerseGroup;

/**
 * Home activity; the random-verse fields filled in onCreate are later read by funcionIrAVersiculo,
 * so the "go to verse" button opens the same verse that was displayed.
 */
public class BibliaEnItalianoActivity extends Activity {

	/**
	 * Book id taken from the launching intent's extras; used only when that intent asks to open a
	 * verse.
	 */
	private String bookId;
	private String chapterLabel;
	/**
	 * Chapter number of the random verse as stored in its VerseGroup, not the position drawn from
	 * the chapter list.
	 */
	private int chapterIndex;
	private int verseIndex;
	private boolean showInfo;
	private String chapterTitle;
	/**
	 * Key of the randomly drawn book, passed as EXTRA_BOOK when the shown verse is opened.
	 */
	private String bookKey;

	// Anuncio que se muestra antes de navegar a otra pantalla
	private ConsentForm consentForm;
	/**
	 * Screen to open once any interstitial has been dealt with; ACTION_NONE means nothing is
	 * pending.
	 */
	private int pendingAction;
	/**
	 * Set from the intent extras in onCreate; when true, onCreate forwards straight to the verse
	 * screen using chapterNumber and verseNumber.
	 */
	private boolean openVerses;
	private int chapterNumber;
	private int verseNumber;

	@SuppressLint("HandlerLeak")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inflar la vista del contenido dentro de la actividad con la definicion del Estilo
		setContentView(R.layout.activity_biblia_en_espanol);

		// Random.nextInt needs a positive bound, so an empty book list would throw
		// IllegalArgumentException on the next draw.
		ArrayList<BookInfo> allBooks = BibleCatalog.loadBookList(true, true);

		Random numAleatorioLibro = new Random();
		int sorteoLibro = numAleatorioLibro.nextInt(allBooks.size());
		BookInfo miLibro = allBooks.get(sorteoLibro);

		// Obtener el texto del libro aleatorio
		BibleCatalog.loadBookText(miLibro.key, getApplicationContext());
		bookKey = miLibro.key;

		// Generar sorteo de capitulo
		// Reuses the same Random for chapter and verse.
		int sorteoCapitulo = numAleatorioLibro.nextInt(miLibro.chapters.size());
		VerseGroup versiculosCapitulo = miLibro.chapters.get(sorteoCapitulo); 
		chapterTitle = versiculosCapitulo.getTitle(getString(R.string.capitulo));
		chapterIndex = versiculosCapitulo.number;

		// Generar el sorteo de versiculo
		int sorteoVersiculo = numAleatorioLibro.nextInt(versiculosCapitulo.verses.size());
		Verse miVersiculo = versiculosCapitulo.verses.get(sorteoVersiculo);
		verseIndex = miVersiculo.verseNumber;

		// Mostrar en la vista el sorteo
		try {
			TextView textoVersiculo = (TextView) findViewById(R.id.textoVersiculo);
			TextView textoVersiculoLibro = (TextView) findViewById(R.id.textoVersiculoLibro);
			textoVersiculo.setText(miVersiculo.text);
			// Builds the reference as name, chapter and verse, so chapter 3, verse 16 reads "Name,
			// 3:16"; the chapter comes from the verse itself.
			textoVersiculoLibro.setText(miLibro.name+", "+
					Integer.valueOf(miVersiculo.chapter).toString()+":"+
					Integer.valueOf(miVersiculo.verseNumber).toString());
		} catch (Exception ex) {}

		// Color de fondo
		SettingsUtil.applyBackground(getApplicationContext(), findViewById(android.R.id.content));

		// Setup the popup menu that appears above the ... button
		setupMenuButtons();

		// Inicializar la pantalla pendiente tras la visualización de anuncios
		pendingAction = Constants.ACTION_NONE;

		// Preparar el anuncio y su listener
        consentForm = new ConsentForm(this);
        // The ad unit and listener must be set before the first navigateToPendingScreen call
        // below, which may start loading an ad.
        consentForm.setAdUnitId(Constants.AD_UNIT_ID);
        consentForm.setAdListener(new ConsentFormListener(this));

        // Navegar a la nueva intent (pantalla) si hace falta
        navigateToPendingScreen();
        
        // Opcion ir a un versiculo de otro libro
        openVerses = false;
        showInfo = false;
        try {
            // getExtras returns null when the intent carries no extras; the resulting
            // NullPointerException lands in the catch and leaves openVerses false. Missing keys
            // read as 0 or null.
            Bundle bundle = getIntent().getExtras();
            openVerses=(bundle.getInt(Constants.EXTRA_OPEN_VERSE)==Constants.OPEN_VERSE_YES);
            chapterNumber=bundle.getInt(Constants.EXTRA_CHAPTER);
        	verseNumber=bundle.getInt(Constants.EXTRA_VERSE);
            chapterLabel=bundle.getString(Constants.EXTRA_CHAPTER_TITLE);
            bookId=bundle.getString(Constants.EXTRA_BOOK);
        } catch (Exception ex) {openVerses=false;};
        
        // Opcion mostrar informacion
        try {
        	Bundle bundle = getIntent().getExtras();
        	// Only SHOW_INFO_YES turns the info screen on; a missing key reads as 0.
        	int opcion = bundle.getInt(Constants.EXTRA_SHOW_INFO);
        	if (opcion == Constants.SHOW_INFO_YES) showInfo = true;
        } catch (Exception ex) {showInfo = false;}
        
        // Actualizar informacion sobre consentimiento
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {Constants.PUBLISHER_ID};
        // The result of the consent request is handled asynchronously by ConsentUpdateListener.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentUpdateListener(this));

        
        // Ir a un versiculo de otro libro, si se ha solicitado
        if (openVerses) {
    		// The return at the end of this block skips the info branch, so a verse request wins
    		// when both extras are set. The title is rebuilt from the capitulo string and
    		// chapterNumber instead of the passed chapter label.
    		Bundle bundle = new Bundle();
    		bundle.putInt(Constants.EXTRA_CHAPTER, chapterNumber);
    		bundle.putString(Constants.EXTRA_BOOK, bookId);
    		bundle.putInt(Constants.EXTRA_VERSE, verseNumber);
    		bundle.putString(Constants.EXTRA_CHAPTER_TITLE,getString(R.string.capitulo)+" "+chapterNumber);
            Intent intent = new Intent(BibliaEnItalianoActivity.this, VersiculosLibroActivity.class);		
            intent.putExtras(bundle);
            startActivity(intent);
            return;
        }
        
        // Ir a la informacion si se ha solicitado
        if (showInfo) {      	
    		// Opens the info screen in help mode through the EXTRA_HELP flag.
    		Intent intent = new Intent(BibliaEnItalianoActivity.this, InfoActivity.class);
    		Bundle bundleGetHelp = new Bundle();
    		bundleGetHelp.putBoolean(Constants.EXTRA_HELP, true);
    		intent.putExtras(bundleGetHelp);
    		startActivity(intent);   
        }

	}

	/**
	 * Builds a non-cancelable consent dialog that lists the ad providers and offers agree,
	 * disagree and close-app buttons. It is shown only when at least one provider is known.
	 */
	public static void showGdprDialog(final BibliaEnItalianoActivity actividad) {
		AlertDialog.Builder builder;
		// get list of ad providers
        ConsentInformation consent = ConsentInformation.getInstance(actividad);
		List<AdProvider> providerList = consent.getAdProviders();
		String providersString = "";
		for (AdProvider provider : providerList) {
			// Each provider becomes one line, a bullet, its name, a colon and its privacy-policy
			// URL. These lines replace the ADS_PROVIDERS_TEXT placeholder.
			providersString += "• " + provider.getName() + ": " + provider.getPrivacyPolicyUrlString() + "\n";
		}

		builder = new AlertDialog.Builder(actividad);
		builder.setTitle(actividad.getString(R.string.dialogogdpr));

		Context context = actividad.getApplicationContext();
		String mensajeInicial = context.getString(R.string.textohtmlgdpr).replace("ADS_PROVIDERS_TEXT", providersString);

		// The acceptance date line appears only when both the stored consent status and the stored
		// date are nonzero; otherwise the placeholder is removed.
		if (SettingsUtil.getConsentStatus(actividad) != 0 && SettingsUtil.getConsentDate(actividad) != 0) {
			Calendar currentCalendar = Calendar.getInstance();
			currentCalendar.setTimeInMillis(SettingsUtil.getConsentDate(context));
			// Day, short US-English month name, year and 24-hour time, taken from the stored
			// millisecond timestamp.
			SimpleDateFormat formateador = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.US);
			formateador.setCalendar(currentCalendar);
			String dateStamp = formateador.format(currentCalendar.getTime());
			// The match includes the two newlines before the placeholder, and the replacement
			// supplies its own trailing two newlines, so the spacing around it stays the same.
			mensajeInicial = mensajeInicial.replace("\n\nACEPTADO_EN_FECHA", context.getText(R.string.fechaaceptaciongdpr)+" "+dateStamp+" ***\n\n");
		} else {
			mensajeInicial = mensajeInicial.replace("\n\nACEPTADO_EN_FECHA", "");
		}

		final SpannableString mensaje = new SpannableString(mensajeInicial);
		// Turns the provider policy URLs, among other patterns, into link spans in the message.
		Linkify.addLinks(mensaje, Linkify.ALL);

		builder.setMessage(mensaje);
		builder.setIcon(R.drawable.biblia);
		builder.setPositiveButton(actividad.getString(R.string.yesiagree), new GdprAcceptListener(actividad));
		builder.setNegativeButton(actividad.getString(R.string.closeapp), new GdprCloseAppListener(actividad));
		builder.setNeutralButton(actividad.getString(R.string.noidisagree), new GdprDisagreeListener(actividad));

		AlertDialog dialog = builder.create();
		// Neither the back key nor an outside touch closes the dialog, so one of the three buttons
		// must be pressed.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		// Show the dialog
		if (providerList.size()>0) {
			dialog.show();
			// Make links in the message clickable
			TextView dialogMessage = (TextView) dialog.findViewById(android.R.id.message);
			dialogMessage.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	    // Drops any keep-screen-on request once the activity is no longer visible.
	    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/*############################################FUNCION IR A VERSICULO#########################################*/
	public void funcionIrAVersiculo(View arg0) {
		// Opens the verse screen at the random verse drawn in onCreate, using the title, book key
		// and numbers stored there.
		Bundle bundleIrAVersiculo = new Bundle();
		bundleIrAVersiculo.putString(Constants.EXTRA_CHAPTER_TITLE, chapterTitle);
		bundleIrAVersiculo.putString(Constants.EXTRA_BOOK, bookKey);
		bundleIrAVersiculo.putInt(Constants.EXTRA_CHAPTER, chapterIndex);
		bundleIrAVersiculo.putInt(Constants.EXTRA_VERSE, verseIndex);
		Intent intent = new Intent(BibliaEnItalianoActivity.this, VersiculosLibroActivity.class);
		intent.putExtras(bundleIrAVersiculo);
		startActivity(intent);
	}

	public void funcionAT(View arg0){
		// Each section button only records its target and leaves the decision about showing an ad
		// to maybeShowAdThenNavigate.
		pendingAction = Constants.ACTION_OLD_TESTAMENT;
		maybeShowAdThenNavigate();
	}

	public void funcionNT(View arg0) {
		pendingAction = Constants.ACTION_NEW_TESTAMENT;
		maybeShowAdThenNavigate();
	}

	public void funcionPlanesLectura(View v) {
		pendingAction = Constants.ACTION_READING_PLANS;
		maybeShowAdThenNavigate();
	}

	public void funcionRecomendar(View arg0) {
		AlertDialog.Builder builder;
		builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.googleplay));
	    Context context= getApplicationContext();
	    SpannableString mensaje = new SpannableString(context.getString(R.string.vaaser));
		builder.setMessage(mensaje); 
		builder.setIcon(R.drawable.biblia);
		// Continue goes to RecommendListener and cancel to ProCancelListener; the dialog is shown
		// immediately.
		builder.setPositiveButton(getString(R.string.continuar), new RecommendListener(this));
		builder.setNegativeButton(getString(R.string.cancelar), new ProCancelListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public void funcionFavoritos(View arg0) {
		// Opens the favorites screen directly, with no ad step.
		Intent intent = new Intent(BibliaEnItalianoActivity.this, FavoritesActivity.class);
		startActivity(intent);
		return;
	}

	public void funcionContinuarLectura(View arg0) {
		String lecturaActual = "";
		String[] subCadena;
		Bundle bundle;
		Intent intent;

		// The saved reading is split into parts: a type (1 for a book, 2 for a plan), a book or
		// plan id, a 1-based chapter or day number, and a verse. For example, type 1 with chapter
		// 3 and verse 16 reads chapters.get(2) and passes 3 and 16 on. READING_SEPARATOR is
		// applied as a regular expression by split.
		lecturaActual = SettingsUtil.getCurrentReading(BibliaEnItalianoActivity.this);
		subCadena = lecturaActual.split(Constants.READING_SEPARATOR);

		if (subCadena.length == Constants.READING_PARTS) {
			bundle = new Bundle();
			// A type other than 1 or 2 falls to default and does nothing.
			switch (Integer.parseInt(subCadena[0])) {

			case 1:
				// Obtener el indice al libro
				BibleCatalog.loadBookList(true, true);
				BookInfo miLibro = BibleCatalog.findBook(subCadena[1]);
				BibleCatalog.loadBookText(miLibro.key, getApplicationContext());
				// The stored chapter is 1-based and the list is 0-based, hence the minus one; the
				// VerseGroup is needed only for its title.
				VerseGroup versiculosCapitulo = miLibro.chapters.get(Integer.parseInt(subCadena[2])-1); 
				// Bundle y pasar a la actividad de los versiculos
				bundle.putInt(Constants.EXTRA_CHAPTER, Integer.parseInt(subCadena[2]));
				bundle.putString(Constants.EXTRA_BOOK, miLibro.key);
				bundle.putInt(Constants.EXTRA_VERSE, Integer.parseInt(subCadena[3]));
				bundle.putString(Constants.EXTRA_CHAPTER_TITLE,versiculosCapitulo.getTitle(getString(R.string.capitulo)));
				intent = new Intent(BibliaEnItalianoActivity.this, VersiculosLibroActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				return;
			case 2:
				// Lectura de un plan
				BibleCatalog.loadReadingPlans(getResources());
				String bookID = subCadena[1];
				BookData book = BibleCatalog.findBookData(bookID, getResources());
				// An unknown plan id clears the saved reading and opens nothing.
				if (book == null) {
					SettingsUtil.resetCurrentReading(getApplicationContext());
					return;
				}

				// Load the given chapter into the book
				BibleCatalog.loadChapter(book.id, Integer.parseInt(subCadena[2]), getApplicationContext(), getResources());

				Chapter chapter = book.chapters.get(Integer.parseInt(subCadena[2])-1);

				// The day number sent is the Chapter's own number, not the value parsed from the
				// saved string.
				bundle.putInt(Constants.EXTRA_PLAN_DAY, chapter.number);
				bundle.putString(Constants.EXTRA_PLAN_DAY_TITLE, chapter.title);
				bundle.putString(Constants.EXTRA_PLAN_ID, book.id);
				bundle.putInt(Constants.EXTRA_VERSE, Integer.parseInt(subCadena[3]));
				intent = new Intent(BibliaEnItalianoActivity.this, VersiculosPlanActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				return;
			default: break;
			}
		} else {
			String mensaje = getString(R.string.noleido);
			// Shows a toast telling the user nothing has been read yet.
			runOnUiThread(new ToastRunnable(this, mensaje));
			return;
		}
	}

	/*Funcion para la busqueda, en este caso llama a busqueda de libro*/
	@Override
	public boolean onSearchRequested() {
		// Without a SearchManager, returning false reports that no search was started.
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		if (searchManager != null) {
			Bundle appDataBundle = new Bundle();
			// The app data sets the scope to both testaments, no book, chapter -1 and no plans.
			// The search is aimed back at this activity, with no initial query and no global
			// search.
			appDataBundle.putBoolean(Constants.EXTRA_SEARCH_OLD_TESTAMENT, true);
			appDataBundle.putBoolean(Constants.EXTRA_SEARCH_NEW_TESTAMENT, true);
			appDataBundle.putString(Constants.EXTRA_BOOK, "");
			appDataBundle.putString(Constants.EXTRA_BOOK_TITLE, "");
			appDataBundle.putInt(Constants.EXTRA_CHAPTER, -1);
			appDataBundle.putBoolean(Constants.KEY_SEARCH_PLANS, false);
			searchManager.startSearch(null, false, new ComponentName(this, BibliaEnItalianoActivity.class), appDataBundle, false);
			return true;
		} else {
			return false;
		}
	}

	
	/*********************************************** DIALOGOS EMERGENTES INICIALES ******************************************************/
	public static AlertDialog getWelcomeDialog(final BibliaEnItalianoActivity actividad) {	
		// Static entry that lets callers outside the activity build the welcome dialog; the caller
		// must call show().
		return actividad.buildWelcomeDialog();
	}
	private AlertDialog buildWelcomeDialog() {
		AlertDialog.Builder builder;
		builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.bienvenido));
	    Context context= getApplicationContext();
	    SpannableString mensaje = new SpannableString(context.getString(R.string.primeravez));
		// Only web URLs become links here, unlike the GDPR dialog, which links every pattern
		// Linkify knows.
		Linkify.addLinks(mensaje, Linkify.WEB_URLS);   
		builder.setMessage(mensaje); 
		builder.setPositiveButton(getString(R.string.aceptarPolitica), new ProCancelListener(this) );   
		AlertDialog dialog = builder.create();	
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_inicio, menu);
		return true;
	}

	@SuppressWarnings("static-access")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the info and pro items are handled here; any other item goes to the default
		// handling.
		switch (item.getItemId()) {      
		case R.id.menu_informacion: 
			BibliaEnItalianoActivity.getWelcomeDialog(this).show();
			return true;
		case R.id.menu_comprar_pro:
			BibliaEnItalianoActivity.getProDialog(this).show();
			return true;
	    }
		return super.onOptionsItemSelected(item);
	}

	/*#######################################menu################################################################*/
	private void setupMenuButtons () {
		// Builds one map per popup entry, with the label and icon id, and hands the maps to
		// MenuButtonListener. The listener opens the popup when the dots button is tapped.
		ArrayList<HashMap<String, String>> fillMaps;
		ImageButton botonInicio;
		String[] from;
		int[] to;
		String[] nombreMenu = {getString(R.string.menuInformacion),
				getString(R.string.busqueda),
				getString(R.string.settings),
				getString(R.string.menuComprarPro),
				getString(R.string.privacy)};
		int[] iconos = {R.drawable.infoemergente,
				R.drawable.buscaremergente,
				R.drawable.ajustesemergente,
				R.drawable.emergentepro,
				R.drawable.privemergente
		};
		fillMaps = new ArrayList<>();
		// nombreMenu and iconos must keep the same length. Icon ids are stored as strings because the map
		// holds only strings.
		for (int i=0;i<nombreMenu.length;i++) {
			HashMap<String, String> map = new HashMap<>();
			map.put("texto1",nombreMenu[i]);
			map.put("ign","");
			map.put("icono1",Integer.toString(iconos[i]));
			fillMaps.add(map);
		}
		// from[i] pairs with to[i]: the icon id string goes to R.id.icono1 and the label to
		// R.id.texto1. The "ign" key is not bound to any view.
		from = new String[] {"icono1", "texto1"};
	    to = new int[] { R.id.icono1, R.id.texto1 };
		botonInicio = (ImageButton) findViewById(R.id.botonPuntosInicio);
		botonInicio.setOnClickListener(new MenuButtonListener(this, fillMaps, from, to, botonInicio));
	} 
	
	private void maybeShowAdThenNavigate() {
		// The ad is shown only when it has loaded, interstitials are enabled, and shouldShowAd
		// accepts the current time. After show(), this method returns without navigating and
		// pendingAction stays set, so a later navigateToPendingScreen call still opens the chosen
		// screen.
		if (consentForm != null && consentForm.isLoaded()) {
			// Mostrar el anuncio solo si ya toca
			Calendar fechaActual = Calendar.getInstance();	
			if (Constants.SHOW_INTERSTITIAL && SettingsUtil.shouldShowAd(getApplicationContext(), fechaActual.getTimeInMillis())) {
				consentForm.show();
				return;
			}
		}

		// There's no ad to show, so navigate immediately
		navigateToPendingScreen();
	}
	/**
	 * Public static entry to the private navigateToPendingScreen, so code outside this class can
	 * resume navigation.
	 */
	public static void triggerNavigation(BibliaEnItalianoActivity mainActivity) {
		mainActivity.navigateToPendingScreen();
	}

	private void navigateToPendingScreen() {
		// build an adRequest to load the ad in the background, so it's (probably) ready when user returns
		if (!consentForm.isLoading() && !consentForm.isLoaded() && (SettingsUtil.getConsentStatus(getApplicationContext()) == Constants.CONSENT_NON_PERSONALIZED || SettingsUtil.getConsentStatus(getApplicationContext()) == Constants.CONSENT_PERSONALIZED)) {
            AdRequestConfig adRequest;
            if (SettingsUtil.getConsentStatus(getApplicationContext()) == Constants.CONSENT_NON_PERSONALIZED) adRequest = new AdRequestConfig.Builder().putBundle(AdMobExtras.class, SettingsUtil.getNonPersonalizedExtras()).build();
            else adRequest = new AdRequestConfig.Builder().build();
			consentForm.loadAd(adRequest);
		}
		
		// See if we need to go anywhere
		if (pendingAction == Constants.ACTION_OLD_TESTAMENT) {
			pendingAction=Constants.ACTION_NONE;
			Bundle bundle= new Bundle();
			// Both testament buttons open the same book-list activity, told apart only by
			// EXTRA_TESTAMENT.
			bundle.putInt(Constants.EXTRA_TESTAMENT, Constants.OLD_TESTAMENT);
			Intent intent = new Intent(BibliaEnItalianoActivity.this, LibrosTestamentoActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			return; 
		}
		if (pendingAction == Constants.ACTION_NEW_TESTAMENT) {
			pendingAction=Constants.ACTION_NONE;
			Bundle bundle= new Bundle();
			bundle.putInt(Constants.EXTRA_TESTAMENT, Constants.NEW_TESTAMENT);
			Intent intent = new Intent(BibliaEnItalianoActivity.this, LibrosTestamentoActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			return; 	
		}
		if (pendingAction == Constants.ACTION_READING_PLANS) {
			pendingAction=Constants.ACTION_NONE;
			Intent intent = new Intent(BibliaEnItalianoActivity.this, PlanesLecturaActivity.class);
			startActivity(intent);
			return; 
		}
	}

	/** Get premium dialog */
    public static AlertDialog getProDialog(final BibliaEnItalianoActivity actividad) {
		// Static entry that builds the pro purchase dialog for callers outside the activity; the
		// caller shows it.
		return actividad.buildProDialog();
	}
	private AlertDialog buildProDialog() {
		AlertDialog.Builder builder;
		builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.googleplay));
	    Context context= getApplicationContext();
	    SpannableString mensaje = new SpannableString(context.getString(R.string.vaaserpro));
		builder.setMessage(mensaje); 
		builder.setIcon(R.drawable.biblia);
		// Continue is handled by ProPurchaseListener and cancel by ProCancelListener, the same
		// cancel handler the recommend dialog uses.
		builder.setPositiveButton(getString(R.string.continuar), new ProPurchaseListener(this));
		builder.setNegativeButton(getString(R.string.cancelar), new ProCancelListener(this));
		AlertDialog dialog = builder.create();
		return dialog;
	}
    
}
