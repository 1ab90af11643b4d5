/*
 * Shows the chapters of one book and opens the chosen chapter's verses in VersiculosLibroActivity.
 * The book key, title and index come from the saved state or the launching intent, and the
 * chapters come from BibleCatalog through a ChapterAdapter. A tap stores the row in
 * pendingChapter. AdHelper then either shows a ready ad, when SettingsUtil says one is due, or
 * openVersesScreen opens the chapter at once. openVersesScreen also starts a new ad load whenever
 * none is loading or ready, and the public static helpers let other classes open the pending
 * chapter, build the Pro dialog, or render native ads loaded in onCreate into a container.
 */
package com.dalbevex.android.bibliaenitaliano;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import util.AdHelper;
import util.AdLoader;
import app.bible.util.AdMobExtras;
import app.bible.util.AdRequestConfig;
import util.AdLoadFailedListener;
import app.bible.util.BibleCatalog;
import util.CapitulosAdListener;
import util.ChapterAdapter;
import app.bible.util.ColorCompat;
import app.bible.util.Constants;
import util.NativeAd;
import util.NativeAdImages;
import util.NativeAdLoadedListener;
import util.NativeAdView;
import util.NativeContentAd;
import util.NativeContentAdView;
import util.MenuButtonListener;
import util.ProCancelListener;
import util.ProPurchaseListener;
import app.bible.util.SettingsUtil;
import util.ToastRunnable;
import app.bible.util.VerseGroup;

/**
 * CapitulosLibroActivity lista los capítulos de un libro específico.
 * Carga la lista desde BibleCatalog, delega carga de anuncios en AdHelper,
 * y abre VersiculosLibroActivity al seleccionar un capítulo.
 */
public class CapitulosLibroActivity extends ListActivity {

    /**
     * Created in onCreate before the first openVersesScreen call, which dereferences it without a
     * null check, so it must be assigned before that method ever runs.
     */
    private AdHelper adHelper;

    // Clave del libro en el catálogo
    private String bookKey = "";
    // Título del libro mostrado en cabecera
    private String bookTitle = "";
    // Índice posicional del libro
    private int bookIndex = -1;

    /**
     * First visible row and the pixel top of that row, captured in onSaveInstanceState and
     * reapplied in onRestart; Integer.MIN_VALUE in either field means nothing has been captured
     * yet.
     */
    private int savedScrollPosition;
    private int savedScrollOffset;
    /**
     * Adapter position of the tapped chapter, or Constants.NO_POSITION when nothing is waiting; it
     * stays set while an ad is shown so a later openVersesScreen call can still open it.
     */
    private int pendingChapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lista_capitulos);

        // Both scroll fields start at the sentinel on every creation, so onRestart skips restoring
        // until a save has happened.
        savedScrollPosition = Integer.MIN_VALUE;
        savedScrollOffset = Integer.MIN_VALUE;

        // Saved state wins over the intent, so a recreated activity keeps showing the same book
        // even if the intent extras were different.
        if (savedInstanceState != null) {
            bookKey = savedInstanceState.getString(Constants.KEY_BOOK_KEY);
            bookTitle = savedInstanceState.getString(Constants.KEY_BOOK_TITLE);
            bookIndex = savedInstanceState.getInt(Constants.KEY_BOOK_INDEX);
        } else {
            // When the intent has no extras, getExtras returns null and the getString call throws;
            // the catch then sends the user to the main screen with FLAG_ACTIVITY_CLEAR_TOP.
            try {
                Bundle bundle = getIntent().getExtras();
                bookKey = bundle.getString(Constants.KEY_BOOK_KEY);
                bookTitle = bundle.getString(Constants.KEY_BOOK_TITLE);
                bookIndex = bundle.getInt(Constants.KEY_BOOK_INDEX);
            } catch (Exception e) {
                Intent i = new Intent(getApplicationContext(), BibliaEnItalianoActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        }

        TextView textoArriba = (TextView) findViewById(R.id.textoArribaListaCapitulos);
        textoArriba.setText(bookTitle);

        // Obtener capítulos del libro indicado
        List<VerseGroup> groupList = BibleCatalog.getChapters(bookKey, getApplicationContext());

        // The adapter's items are VerseGroup objects, which openVersesScreen later fetches back by
        // position and casts.
        setListAdapter(new ChapterAdapter(this, groupList));

        // applyDayTheme runs further down and sets the list backgrounds and divider itself.
        SettingsUtil.applyTheme(getApplicationContext(), findViewById(android.R.id.content));

        // Inicializar menú emergente con las funciones disponibles
        String[] menuTitles = new String[] { getString(R.string.busqueda),
                getString(R.string.menuZoomMas), getString(R.string.menuZoomMenos),
                getString(R.string.menuZoomReiniciar), getString(R.string.menuComprarPro) };
        // Parallel to menuTitles: the loop reads both arrays with the same index, so they must
        // keep the same length and order.
        int[] menuIcons = new int[] { R.drawable.buscaremergente, R.drawable.massel,
                R.drawable.menossel, R.drawable.resetletra, R.drawable.emergentepro };
        // Each option map carries the title under "texto1", the icon resource id as a decimal
        // string under "icono1", and an empty "ign" entry.
        List<HashMap<String, String>> options = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < menuTitles.length; i++) {
            HashMap<String, String> option = new HashMap<String, String>();
            option.put("texto1", menuTitles[i]);
            option.put("ign", "");
            option.put("icono1", Integer.toString(menuIcons[i]));
            options.add(option);
        }

        // from and to are matched by position, so "icono1" fills R.id.icono1 and "texto1" fills
        // R.id.texto1 in each popup row.
        String[] from = { "icono1", "texto1" };
        int[] to = { R.id.icono1, R.id.texto1 };

        ImageButton botonPuntos = (ImageButton) findViewById(R.id.botonPuntosListaCapitulos);
        botonPuntos.setOnClickListener(new MenuButtonListener(this, options, from, to, botonPuntos));

        applyDayTheme();

        // Estado pendiente para abrir el siguiente capítulo.
        pendingChapter = Constants.NO_POSITION;

        // Instanciar AdHelper antes de cargar el anuncio.
        adHelper = new AdHelper(this);
        // Placement and listener are set before openVersesScreen below, which may start the first
        // ad load.
        adHelper.setPlacement(Constants.AD_PLACEMENT_CHAPTERS);
        adHelper.setListener(new CapitulosAdListener(this));

        // pendingChapter is NO_POSITION here, so this call can only start an ad load; it never
        // opens a chapter from onCreate.
        openVersesScreen();

        // Los AdView se cargan solo si ADS_ENABLED es true
        if (Constants.ADS_ENABLED && (SettingsUtil.getAdProvider(getApplicationContext()) == Constants.AD_PROVIDER_ADMOB || SettingsUtil.getAdProvider(getApplicationContext()) == Constants.AD_PROVIDER_FALLBACK)) {
            String adUnitId = Constants.NATIVE_AD_UNIT_ID;
            AdLoader adLoader = new AdLoader.Builder(this, adUnitId)
                    .withNativeAdListener(new NativeAdLoadedListener(this))
                    .withAdListener(new AdLoadFailedListener(this))
                    .build();

            // With the ADMOB provider the request carries SettingsUtil.getExtrasBundle under
            // AdMobExtras; with FALLBACK the request has no extras.
            adLoader.loadAd(SettingsUtil.getAdProvider(getApplicationContext()) == Constants.AD_PROVIDER_ADMOB
                ? new AdRequestConfig.Builder()
                    .putBundle(AdMobExtras.class, SettingsUtil.getExtrasBundle())
                    .build()
                : new AdRequestConfig.Builder().build());
        } else {
            // Ocultar placeholder si los ads están off
            try {
                // Setting the footer height to 0 removes its space; if the footer or its layout
                // params are absent, the resulting exception is swallowed and the layout stays as
                // it is.
                LinearLayout footer = (LinearLayout) findViewById(R.id.layoutFooterListaCapitulos);
                footer.getLayoutParams().height = 0;
            } catch (Exception e) { }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // These three values let onCreate rebuild the same book after recreation without the
        // intent.
        savedInstanceState.putString(Constants.KEY_BOOK_KEY, bookKey);
        savedInstanceState.putString(Constants.KEY_BOOK_TITLE, bookTitle);
        savedInstanceState.putInt(Constants.KEY_BOOK_INDEX, bookIndex);

        // The top of child 0 is negative when that row is partly scrolled off; for example, row 12
        // with top -30 is later restored as row 12 shifted up 30 pixels. An empty list yields top
        // 0.
        int index = getListView().getFirstVisiblePosition();
        View v = getListView().getChildAt(0);
        int top = (v == null) ? 0 : v.getTop();
        savedInstanceState.putInt(Constants.KEY_SCROLL_POSITION, index);
        savedInstanceState.putInt(Constants.KEY_SCROLL_OFFSET, top);

        // Copied into fields because onRestart restores from these, not from the bundle.
        savedScrollPosition = index;
        savedScrollOffset = top;

        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // Starts as true, so an exception from BibleCatalog counts as an empty book and sends the
        // user home.
        boolean listaVacia = true;
        try {
            List<VerseGroup> groupList = BibleCatalog.getChapters(bookKey, getApplicationContext());
            listaVacia = groupList.size() <= 0;
        } catch (Exception e) {
        }

        if (listaVacia) {
            Intent i = new Intent(getApplicationContext(), BibliaEnItalianoActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        } else {
            // The adapter is rebuilt so every row is created again with the current settings
            // before the old scroll position is reapplied.
            List<VerseGroup> groupList = BibleCatalog.getChapters(bookKey, getApplicationContext());

            setListAdapter(new ChapterAdapter(this, groupList));

            // Restores only when both fields were set by onSaveInstanceState; an invalid position
            // is caught and ignored.
            if (savedScrollPosition > Integer.MIN_VALUE && savedScrollOffset > Integer.MIN_VALUE) {
                try {
                    getListView().setSelectionFromTop(savedScrollPosition, savedScrollOffset);
                } catch (Exception e) { }
            }
        }

        applyDayTheme();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // Stored before the branch so both the ad path and the direct path open the same row.
        pendingChapter = position;

        // The ad is shown only when it is loaded, ads are enabled and SettingsUtil.isAdDue accepts
        // the current time in milliseconds; in that case the chapter is not opened here.
        if (adHelper != null && adHelper.isAdReady()) {
            Calendar cal = Calendar.getInstance();
            long currentTime = cal.getTimeInMillis();
            if (Constants.ADS_ENABLED && SettingsUtil.isAdDue(getApplicationContext(), currentTime)) {
                adHelper.showAd();
            } else {
                openVersesScreen();
            }
        } else {
            openVersesScreen();
        }
    }

    /**
     * Inflates the native ad layout, fills and registers the headline, body, icon and
     * call-to-action views, then attaches the ad and replaces the container's contents. Any
     * exception while binding leaves the container empty instead of half filled.
     */
    public static void showNativeAd(ViewGroup containerView, NativeAd nativeAd) {
        try {
            LayoutInflater inflater = (LayoutInflater) containerView.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            NativeAdView adView = (NativeAdView) inflater.inflate(R.layout.anuncionativo,
                    containerView, false);

            TextView headline = (TextView) adView.findViewById(R.id.texto1Nativo);
            headline.setText(nativeAd.getHeadline());
            adView.setHeadlineView(headline);

            TextView body = (TextView) adView.findViewById(R.id.texto2Nativo);
            body.setText(nativeAd.getBody());
            adView.setBodyView(body);

            ImageView icon = (ImageView) adView.findViewById(R.id.botonIconoNativo);
            icon.setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.setIconView(icon);

            Button cta = (Button) adView.findViewById(R.id.textoAccionNativo);
            cta.setText(nativeAd.getCallToAction());
            adView.setCallToActionView(cta);

            adView.setNativeAd(nativeAd);

            containerView.removeAllViews();
            containerView.addView(adView);
        } catch (Exception e) {
            containerView.removeAllViews();
        }
    }

    /**
     * Same as showNativeAd for content ads, but the first entry of getImages goes into the icon
     * slot; with an empty image list the view keeps its layout drawable and is still registered as
     * the image view.
     */
    public static void showNativeAdContent(ViewGroup containerView, NativeContentAd nativeAd) {
        try {
            LayoutInflater inflater = (LayoutInflater) containerView.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            NativeContentAdView adView = (NativeContentAdView) inflater.inflate(R.layout.anuncionativoconte,
                    containerView, false);

            TextView headline = (TextView) adView.findViewById(R.id.texto1Nativo);
            headline.setText(nativeAd.getHeadline());
            adView.setHeadlineView(headline);

            TextView body = (TextView) adView.findViewById(R.id.texto2Nativo);
            body.setText(nativeAd.getBody());
            adView.setBodyView(body);

            ImageView icon = (ImageView) adView.findViewById(R.id.botonIconoNativo);
            List<NativeAdImages.Image> images = nativeAd.getImages();
            if (images.size() > 0) {
                icon.setImageDrawable(images.get(0).getDrawable());
            }
            adView.setImageView(icon);

            Button cta = (Button) adView.findViewById(R.id.textoAccionNativo);
            cta.setText(nativeAd.getCallToAction());
            adView.setCallToActionView(cta);

            adView.setNativeAd(nativeAd);

            containerView.removeAllViews();
            containerView.addView(adView);
        } catch (Exception e) {
            containerView.removeAllViews();
        }
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, an existing main activity in the task is brought forward and
     * every activity above it is finished.
     */
    public void funcionIrAHome(View v) {
        Intent i = new Intent(v.getContext(), BibliaEnItalianoActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_recomendar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Se detecta qué opción del menú fue presionada
        switch (item.getItemId())
        {
            case R.id.menu_aumentar_letra:
                // increaseFontSize returns false at the upper limit, which shows the maximum-size
                // message and leaves the list as it is.
                if (SettingsUtil.increaseFontSize(getApplicationContext())) {
                    String mensaje = getString(R.string.fuenteaumentada);
                    // runOnUiThread runs the toast at once, because menu callbacks already run on
                    // the UI thread.
                    runOnUiThread(new ToastRunnable(this, mensaje));

                    // Refrescar la lista para aplicar el nuevo tamaño de fuente
                    // The adapter is rebuilt so the rows are drawn again at the new font size.
                    List<VerseGroup> groupList = BibleCatalog.getChapters(bookKey, getApplicationContext());
                    setListAdapter(new ChapterAdapter(this, groupList));
                } else {
                    String mensaje = getString(R.string.tamanhomaximo);
                    runOnUiThread(new ToastRunnable(this, mensaje));
                }
                return true;
            case R.id.menu_disminuir_letra:
                // decreaseFontSize returns false at the lower limit; on success the adapter is
                // rebuilt just as for the increase case.
                if (SettingsUtil.decreaseFontSize(getApplicationContext())) {
                    String mensaje = getString(R.string.fuentedisminuida);
                    runOnUiThread(new ToastRunnable(this, mensaje));

                    // Refrescar la lista para aplicar el nuevo tamaño de fuente
                    List<VerseGroup> groupList = BibleCatalog.getChapters(bookKey, getApplicationContext());
                    setListAdapter(new ChapterAdapter(this, groupList));
                } else {
                    String mensaje = getString(R.string.tamanhominimo);
                    runOnUiThread(new ToastRunnable(this, mensaje));
                }
                return true;
            case R.id.menu_reiniciar_letra:
                // When setFontSize reports no change, no message is shown and the list is not
                // rebuilt.
                boolean fue = SettingsUtil.setFontSize(getApplicationContext(), Constants.DEFAULT_FONT_SIZE);

                if(fue) {
                    String mensaje = getString(R.string.fuentereiniciada);
                    runOnUiThread(new ToastRunnable(this, mensaje));

                    // Refrescar la lista para aplicar el nuevo tamaño de fuente
                    List<VerseGroup> groupList = BibleCatalog.getChapters(bookKey, getApplicationContext());
                    setListAdapter(new ChapterAdapter(this, groupList));
                }
                return true;

            case R.id.menu_comprar_pro:
                // A new dialog is built on every selection.
                buildProDialog().show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onSearchRequested() {
        // The app-data bundle passed to startSearch carries this book's key and title, both
        // testament flags false, chapter -1 and the plan flag false.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        if (null != searchManager) {
            Bundle state = new Bundle();
            state.putBoolean(Constants.KEY_SEARCH_AT, false);
            state.putBoolean(Constants.KEY_SEARCH_NT, false);
            state.putString(Constants.KEY_BOOK_KEY, bookKey);
            state.putString(Constants.KEY_BOOK_TITLE, bookTitle);
            state.putInt(Constants.KEY_CHAPTER_NUMBER, -1);
            state.putBoolean(Constants.KEY_SEARCH_IS_PLAN, false);
            searchManager.startSearch(null, false, new ComponentName(this, CapitulosLibroActivity.class), state, false);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets the day background colors on both containers and a one-pixel divider; onRestart calls
     * it again.
     */
    private void applyDayTheme() {
        ListView lv = (ListView) findViewById(android.R.id.list);

        findViewById(R.id.layoutMedioListaCapitulos).setBackgroundColor(
                ColorCompat.getColor(this, R.color.fondo_texto_dia));
        findViewById(R.id.relativeListaCapitulos).setBackgroundColor(
                ColorCompat.getColor(this, R.color.fondo_texto_dia));

        lv.setDivider(new ColorDrawable(ColorCompat.getColor(this, R.color.divider_dia)));
        // setDivider takes its height from the drawable, and a ColorDrawable has no intrinsic
        // height, so the height is set after it.
        lv.setDividerHeight(1);
    }

    /**
     * These static accessors give other classes access to the private key, dialog builder and
     * opening step.
     */
    public static String getBookKey(CapitulosLibroActivity activity) { return activity.bookKey; }

    public static AlertDialog getProDialog(CapitulosLibroActivity activity) { return activity.buildProDialog(); }

    public static void openPendingVerses(CapitulosLibroActivity activity) {
        activity.openVersesScreen();
    }

    private void openVersesScreen() {
       // A new ad request starts only when AdHelper is neither loading nor holding a ready ad, so
       // repeated calls do not stack loads; the provider check and extras match the native request
       // in onCreate.
       if (!adHelper.isLoading() && !adHelper.isAdReady() && (SettingsUtil.getAdProvider(getApplicationContext()) == Constants.AD_PROVIDER_ADMOB || SettingsUtil.getAdProvider(getApplicationContext()) == Constants.AD_PROVIDER_FALLBACK)) {

                AdRequestConfig adRequest = (SettingsUtil.getAdProvider(getApplicationContext()) == Constants.AD_PROVIDER_ADMOB) ?
                        new AdRequestConfig.Builder()
                        .putBundle(AdMobExtras.class, SettingsUtil.getExtrasBundle())
                        .build()
                        : new AdRequestConfig.Builder().build();

                adHelper.loadAd(adRequest);
            }

        // Nothing opens unless a real row is pending, so onCreate's call and calls made after the
        // row is cleared only handle ad loading.
        if (pendingChapter >= 0 && pendingChapter != Constants.NO_POSITION) {
            VerseGroup grupo = (VerseGroup) getListAdapter().getItem(pendingChapter);

            Bundle state = new Bundle();
            // The verses screen gets the chapter number, verse 1 as the starting verse, a title
            // built by VerseGroup.getTitle with the localized chapter word, and the book key.
            state.putInt(Constants.KEY_CHAPTER_NUMBER, grupo.number);
            state.putInt(Constants.KEY_SELECTED_VERSE, 1);
            state.putString(Constants.KEY_CHAPTER_TITLE, grupo.getTitle(getString(R.string.capitulo)));
            state.putString(Constants.KEY_BOOK_KEY, bookKey);

            // Cleared before startActivity, so a second call, for example from an ad listener,
            // does not open the chapter twice.
            pendingChapter = Constants.NO_POSITION;

            Intent intent = new Intent(this, VersiculosLibroActivity.class);
            intent.putExtras(state);
            startActivity(intent);
        }
    }

    /**
     * Builds the Pro dialog with a title, message and icon; ProPurchaseListener handles continue
     * and ProCancelListener handles cancel.
     */
    private AlertDialog buildProDialog() {
        AlertDialog alertDialog;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Título de la ventana.
        builder.setTitle(getString(R.string.googleplay));

        // Mensaje de aviso
        SpannableString mensaje = new SpannableString(getApplicationContext().getString(R.string.vaaserpro));

        builder.setMessage(mensaje);

        builder.setIcon(R.drawable.biblia);

        // Cuando el usuario clica en continuar
        builder.setPositiveButton(getString(R.string.continuar), new ProPurchaseListener(this));

        // Cuando se clica en cancelar
        builder.setNegativeButton(getString(R.string.cancelar), new ProCancelListener(this));

        alertDialog = builder.create();

        return alertDialog;
    }

}
