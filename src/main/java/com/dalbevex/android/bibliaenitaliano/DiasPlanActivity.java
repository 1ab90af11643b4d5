/*
 * Lists the days of one reading plan and opens the chosen day's verses in VersiculosPlanActivity.
 * The plan name and title come from the saved state or the intent, and BibleCatalog.getPlan loads
 * the plan into planData, whose days feed a DayAdapter. A tap stores the row in selectedDay, and
 * AdHelper then either shows a ready, due ad or openVersesScreen opens the day. openVersesScreen
 * also starts a new ad load when none is loading or ready, and planData is reused for later
 * adapter rebuilds instead of being loaded again.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import util.AdHelper;
import app.bible.util.AdMobExtras;
import app.bible.util.AdRequestConfig;
import app.bible.util.BibleCatalog;
import app.bible.util.BookData;
import app.bible.util.Chapter;
import app.bible.util.ColorCompat;
import app.bible.util.Constants;
import util.DayAdapter;
import app.bible.util.DiasCancelDialogListener;
import app.bible.util.DiasPlanAdListener;
import util.ProPurchaseListener;
import util.MenuButtonListener;
import app.bible.util.SettingsUtil;
import app.bible.util.ShowDiasToast;

/**
 * DiasPlanActivity lista los días de un plan específico.
 * Carga la lista desde BibleCatalog, delega carga de anuncios en AdHelper,
 * y abre VersiculosPlanActivity al seleccionar un día.
 */
public class DiasPlanActivity extends ListActivity {

    /**
     * Assigned in onCreate before the first openVersesScreen call, which uses it without a null
     * check.
     */
    private AdHelper adHelper;

    /**
     * Loaded once in onCreate and reused by onRestart, the font-size actions and getPlanData; it
     * stays null if onCreate returned early.
     */
    private BookData planData;
    // Nombre del plan mostrado en cabecera
    private String planName = "";
    // Título del plan (para búsqueda)
    private String planTitle = "";

    /**
     * First visible row and its pixel top, captured on save and reapplied in onRestart;
     * Integer.MIN_VALUE means none captured.
     */
    private int savedScrollPosition;
    private int savedScrollOffset;
    /**
     * Adapter position of the tapped day, or Constants.NO_POSITION when none is waiting to open.
     */
    private int selectedDay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lista_dias);

        savedScrollPosition = Integer.MIN_VALUE;
        savedScrollOffset = Integer.MIN_VALUE;

        if (savedInstanceState != null) {
            planName = savedInstanceState.getString(Constants.KEY_PLAN_NAME);
            planTitle = savedInstanceState.getString(Constants.KEY_PLAN_TITLE);
        } else {
            // Without extras, getExtras returns null and getString throws; the user is sent home
            // and the return skips the rest of setup, leaving planData null.
            try {
                Bundle bundle = getIntent().getExtras();
                planName = bundle.getString(Constants.KEY_PLAN_NAME);
                planTitle = bundle.getString(Constants.KEY_PLAN_TITLE);
            } catch (Exception e) {
                Intent i = new Intent(getApplicationContext(), BibliaEnItalianoActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                return;
            }
        }

        TextView textoArriba = (TextView) findViewById(R.id.textoArribaListaDias);
        textoArriba.setText(planName);

        // Obtener días del plan indicado
        planData = BibleCatalog.getPlan(planName, getResources());

        // The adapter's items are Chapter objects, which openVersesScreen fetches back by position
        // and casts.
        setListAdapter(new DayAdapter(this, planData.days));

        SettingsUtil.applyTheme(getApplicationContext(), findViewById(android.R.id.content));

        // Inicializar menú emergente con las funciones disponibles
        String[] menuTitles = new String[] { getString(R.string.busqueda),
                getString(R.string.menuZoomMas), getString(R.string.menuZoomMenos),
                getString(R.string.menuZoomReiniciar), getString(R.string.menuComprarPro) };
        // Must match menuTitles in length and order, because the loop indexes both arrays with i.
        int[] menuIcons = new int[] { R.drawable.buscaremergente, R.drawable.massel,
                R.drawable.menossel, R.drawable.resetletra, R.drawable.emergentepro };
        // Each popup row map holds the title under "texto1", the icon id as a string under
        // "icono1" and an empty "ign" entry; from and to below are matched by position.
        List<HashMap<String, String>> options = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < menuTitles.length; i++) {
            HashMap<String, String> option = new HashMap<String, String>();
            option.put("texto1", menuTitles[i]);
            option.put("ign", "");
            option.put("icono1", Integer.toString(menuIcons[i]));
            options.add(option);
        }

        String[] from = { "icono1", "texto1" };
        int[] to = { R.id.icono1, R.id.texto1 };

        ImageButton botonPuntos = (ImageButton) findViewById(R.id.botonPuntosListaDias);
        botonPuntos.setOnClickListener(new MenuButtonListener(this, options, from, to, botonPuntos));

        applyDayTheme();

        // Estado pendiente para abrir el siguiente día.
        selectedDay = Constants.NO_POSITION;

        // Instanciar AdHelper antes de cargar el anuncio.
        adHelper = new AdHelper(this);
        // Placement and listener are set before the first ad load that openVersesScreen may start.
        adHelper.setPlacement(Constants.AD_PLACEMENT_DAYS);
        adHelper.setListener(new DiasPlanAdListener(this));

        // selectedDay is NO_POSITION here, so this call only may start an ad load.
        openVersesScreen();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putString(Constants.KEY_PLAN_NAME, planName);
        savedInstanceState.putString(Constants.KEY_PLAN_TITLE, planTitle);

        // A partly hidden first row has a negative top, for example row 4 with top -18; an empty
        // list yields 0.
        int index = getListView().getFirstVisiblePosition();
        View v = getListView().getChildAt(0);
        int top = (v == null) ? 0 : v.getTop();
        savedInstanceState.putInt(Constants.KEY_SCROLL_POSITION, index);
        savedInstanceState.putInt(Constants.KEY_SCROLL_OFFSET, top);

        // Kept in fields because onRestart reads these rather than the bundle.
        savedScrollPosition = index;
        savedScrollOffset = top;

        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onRestart() {
        super.onRestart();

        boolean listaVacia = true;
        try {
            // The emptiness check uses the list of all plans, not this plan's days; an exception
            // leaves listaVacia true.
            listaVacia = BibleCatalog.getPlans(getResources()).size() <= 0;
        } catch (Exception e) {
        }

        // A null planData, which happens when onCreate returned early, also sends the user home.
        if (planData == null || listaVacia) {
            Intent i = new Intent(getApplicationContext(), BibliaEnItalianoActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        } else {
            // Rebuilt from the cached planData so rows are created again before the scroll
            // position is reapplied.
            setListAdapter(new DayAdapter(this, planData.days));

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
        // Stored first so either the ad path or the direct path opens the same day.
        selectedDay = position;

        // The ad is shown only when loaded, ads are enabled and SettingsUtil.isAdDue accepts the
        // current time; otherwise the day opens at once.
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
     * With FLAG_ACTIVITY_CLEAR_TOP, an existing main activity is reused and every activity above
     * it is finished.
     */
    public void funcionIrAHome(View v) {
        Intent i = new Intent(v.getContext(), BibliaEnItalianoActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    @Override
    public boolean onSearchRequested() {
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        if (null != searchManager) {
            // The plan name fills both the book key and title, chapter is 0 and the plan flag is
            // true, so the search bundle describes a plan rather than a book.
            Bundle state = new Bundle();
            state.putBoolean(Constants.KEY_SEARCH_AT, false);
            state.putBoolean(Constants.KEY_SEARCH_NT, false);
            state.putString(Constants.KEY_BOOK_KEY, planName);
            state.putString(Constants.KEY_BOOK_TITLE, planName);
            state.putInt(Constants.KEY_CHAPTER_NUMBER, 0);
            state.putBoolean(Constants.KEY_SEARCH_IS_PLAN, true);
            searchManager.startSearch(null, false, new ComponentName(this, DiasPlanActivity.class), state, false);
            return true;
        } else {
            return false;
        }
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
                // On success the adapter is rebuilt from planData so rows use the new size; a
                // false return means the limit was reached and only the message is shown.
                if (SettingsUtil.increaseFontSize(getApplicationContext())) {
                    String mensaje = getString(R.string.fuenteaumentada);
                    runOnUiThread(new ShowDiasToast(this, mensaje));

                    setListAdapter(new DayAdapter(this, planData.days));
                } else {
                    String mensaje = getString(R.string.tamanhomaximo);
                    runOnUiThread(new ShowDiasToast(this, mensaje));
                }
                return true;
            case R.id.menu_disminuir_letra:
                if (SettingsUtil.decreaseFontSize(getApplicationContext())) {
                    String mensaje = getString(R.string.fuentedisminuida);
                    runOnUiThread(new ShowDiasToast(this, mensaje));

                    setListAdapter(new DayAdapter(this, planData.days));
                } else {
                    String mensaje = getString(R.string.tamanhominimo);
                    runOnUiThread(new ShowDiasToast(this, mensaje));
                }
                return true;
            case R.id.menu_reiniciar_letra:
                // When setFontSize reports no change, nothing is shown or rebuilt.
                boolean fue = SettingsUtil.setFontSize(getApplicationContext(), Constants.DEFAULT_FONT_SIZE);

                if(fue) {
                    String mensaje = getString(R.string.fuentereiniciada);
                    runOnUiThread(new ShowDiasToast(this, mensaje));

                    setListAdapter(new DayAdapter(this, planData.days));
                }
                return true;
            case R.id.menu_comprar_pro:
                // A new dialog is built on each selection.
                buildProDialog().show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Applies day background colors and a one-pixel divider; the height is set after setDivider
     * because a ColorDrawable has no intrinsic height.
     */
    private void applyDayTheme() {
        ListView lv = (ListView) findViewById(android.R.id.list);

        findViewById(R.id.layoutMedioListaDias).setBackgroundColor(
                ColorCompat.getColor(this, R.color.fondo_texto_dia));
        findViewById(R.id.relativeListaDias).setBackgroundColor(
                ColorCompat.getColor(this, R.color.fondo_texto_dia));

        lv.setDivider(new ColorDrawable(ColorCompat.getColor(this, R.color.divider_dia)));
        lv.setDividerHeight(1);
    }

    /**
     * These static accessors give other classes access to the private plan data, dialog builder
     * and opening step.
     */
    public static BookData getPlanData(DiasPlanActivity activity) { return activity.planData; }

    public static AlertDialog getProDialog(DiasPlanActivity activity) { return activity.buildProDialog(); }

    public static void openPendingVerses(DiasPlanActivity activity) {
        activity.openVersesScreen();
    }

    private void openVersesScreen() {
        // A new ad request starts only when none is loading or ready and the provider is ADMOB or
        // FALLBACK; only ADMOB adds the extras bundle.
        if (!adHelper.isLoading() && !adHelper.isAdReady() && (SettingsUtil.getAdProvider(getApplicationContext()) == Constants.AD_PROVIDER_ADMOB || SettingsUtil.getAdProvider(getApplicationContext()) == Constants.AD_PROVIDER_FALLBACK)) {

                AdRequestConfig adRequest = (SettingsUtil.getAdProvider(getApplicationContext()) == Constants.AD_PROVIDER_ADMOB) ?
                        new AdRequestConfig.Builder()
                        .putBundle(AdMobExtras.class, SettingsUtil.getExtrasBundle())
                        .build()
                        : new AdRequestConfig.Builder().build();

                adHelper.loadAd(adRequest);
            }

        // Only a real pending row opens a day, so the call from onCreate just handles ad loading.
        if (selectedDay >= 0 && selectedDay != Constants.NO_POSITION) {
            Chapter grupo = (Chapter) getListAdapter().getItem(selectedDay);

            Bundle state = new Bundle();
            // The verses screen receives the day number and title from the Chapter item, the plan
            // name and verse 1 as the starting verse.
            state.putInt(Constants.KEY_DAY_NUMBER, grupo.number);
            state.putString(Constants.KEY_DAY_NAME, grupo.title);
            state.putString(Constants.KEY_PLAN_NAME, planName);
            state.putInt(Constants.KEY_SELECTED_VERSE, 1);

            // Cleared before startActivity so a repeated call cannot open the same day twice.
            selectedDay = Constants.NO_POSITION;

            Intent intent = new Intent(this, VersiculosPlanActivity.class);
            intent.putExtras(state);
            startActivity(intent);
        }
    }

    /**
     * Builds the Pro dialog; ProPurchaseListener handles continue and DiasCancelDialogListener
     * handles cancel.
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
        builder.setNegativeButton(getString(R.string.cancelar), new DiasCancelDialogListener(this));

        alertDialog = builder.create();

        return alertDialog;
    }

}
