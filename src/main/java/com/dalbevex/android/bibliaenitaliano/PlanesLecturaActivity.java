/*
 * Lists the reading plans from the catalog and opens the day list of a tapped plan, or a
 * limitation dialog when the plan has no days. The list is rebuilt in onCreate, on each return
 * through onRestart, and after each successful zoom change. onRestart puts back the scroll spot
 * that onSaveInstanceState stored. The pop-up menu, options menu, search and upgrade dialog follow
 * the same pattern as the testament book list, with search scoped to plans.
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

import java.util.ArrayList;
import java.util.HashMap;

import app.bible.util.BibleCatalog;
import app.bible.util.BookData;
import util.ProCancelListener;
import app.bible.util.ColorCompat;
import app.bible.util.Constants;
import util.ProPurchaseListener;
import util.ToastRunnable;
import util.PlanListAdapter;
import util.MenuButtonListener;
import app.bible.util.SettingsUtil;

public class PlanesLecturaActivity extends ListActivity 
{
	
    /**
     * Position and top offset of the first visible row from the last onSaveInstanceState call;
     * Integer.MIN_VALUE in both means none was saved.
     */
    private int savedPosition;
    private int savedOffset;

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.lista_planes);
        
        savedPosition = Integer.MIN_VALUE;
        savedOffset = Integer.MIN_VALUE;
       
        // Each time an adapter is built, the plans are read from the catalog using the app
        // resources.
        PlanListAdapter adapter = new PlanListAdapter(this, BibleCatalog.getPlans(getResources()));
        setListAdapter(adapter);  
        
        SettingsUtil.applyTheme(getApplicationContext(), findViewById(android.R.id.content));
        
        // The arrays are parallel, so text i and icon i make menu row i. The loop reads the icon
        // array by the text array's length, so any new entry must be added to both.
        String[] textoDesplegableMenu = { 
		getString(R.string.busqueda),
		getString(R.string.menuZoomMas),
		getString(R.string.menuZoomMenos),
		getString(R.string.menuZoomReiniciar),
		getString(R.string.menuComprarPro) };
        
        int [] iconoDesplegableMenu = { R.drawable.buscaremergente, R.drawable.massel,
    		R.drawable.menossel, R.drawable.resetletra, R.drawable.emergentepro};
        
        int tamanoLista = textoDesplegableMenu.length;
        
        ArrayList<HashMap<String, String>> fillMapsDesp = new ArrayList<HashMap<String, String>>();
             
        for(int i = 0; i < tamanoLista; i++)
        {
        	HashMap<String, String> map = new HashMap<String, String>();
        	
        	map = new HashMap<String, String>();
    	    map.put("texto1", textoDesplegableMenu[i]);
    	    map.put("ign", "");
    	    // Stored as the decimal string of the drawable id because the map holds only Strings.
    	    map.put("icono1", Integer.toString(iconoDesplegableMenu[i]) );
        	
    	    fillMapsDesp.add(map);
        }
        
        // Paired by position: "icono1" with R.id.icono1 and "texto1" with R.id.texto1. The "ign"
        // entry is not bound to any view.
        String[] fromMapKeysDesp = new String[] {"icono1","texto1"};
        int[] fromMapValuesDesp = new int[] { R.id.icono1, R.id.texto1 };
        
        ImageButton botonPuntos = (ImageButton) findViewById(R.id.botonPuntosListaPlanes);
        botonPuntos.setOnClickListener(new MenuButtonListener(this, fillMapsDesp, fromMapKeysDesp, fromMapValuesDesp, botonPuntos));
  		
        applyThemeColors();
    }
    
    @Override
    public void onSaveInstanceState(Bundle state) 
    {
        int position = getListView().getFirstVisiblePosition();
        
        View itemView = getListView().getChildAt(0);
        // getTop() is negative when the first row is partly scrolled off. For example, position 5
        // with offset -20 is later reproduced by setSelectionFromTop(5, -20). With no rows on
        // screen, the offset is 0.
        int offset = itemView == null ? 0 : itemView.getTop();
        
        state.putInt(Constants.KEY_SCROLL_POSITION, position);
        state.putInt(Constants.KEY_SCROLL_OFFSET, offset);
        
        // Kept in fields because onRestart works on this same instance and never sees the bundle.
        savedPosition = position;
        savedOffset = offset;
        
        super.onSaveInstanceState(state);
    }
    
	@Override
    protected void onListItemClick(ListView l, View v, int position, long id) 
    {
        // The adapter items are BookData. A plan with an empty days list does not open; the
        // limitation dialog with purchase and cancel buttons is shown instead.
        BookData plan = (BookData) getListAdapter().getItem(position);
        
        if(plan.days.size() > 0)
        {
	        Bundle basket = new Bundle();
	        // The plan id and title are the only extras the day screen receives.
	        basket.putString(Constants.KEY_PLAN_KEY, plan.id);
	    	basket.putString(Constants.KEY_PLAN_TITLE, plan.title);
	    	
	    	Intent next = new Intent(this, DiasPlanActivity.class);
	    	next.putExtras(basket);
	    	startActivity(next);
        }
        else
        {	
        	AlertDialog.Builder builderAlert = new AlertDialog.Builder(this);
    		builderAlert.setTitle(getString(R.string.limitacion));
    		builderAlert.setMessage(getString(R.string.limitacionplanes));
    		builderAlert.setIcon(R.drawable.iconocabecera);
    		
    		builderAlert.setPositiveButton(getString(R.string.comprar), new ProPurchaseListener(this));
            
    		builderAlert.setNegativeButton(getString(R.string.cancelar), new ProCancelListener(this));
            
            AlertDialog dialog = builderAlert.create();
            dialog.show();
        }
    }
	
	/**
	 * Rebuilds the adapter on every return, then restores the saved scroll spot and recolours the
	 * views. Unlike the testament list, it runs no catalog check and has no fallback to the home
	 * screen.
	 */
	@Override
	public void onRestart()
    {
        super.onRestart();
        
        PlanListAdapter adapter = new PlanListAdapter(this, BibleCatalog.getPlans(getResources()));
        setListAdapter(adapter);  
        
    	// Runs only after onSaveInstanceState has fired on this instance; otherwise the
    	// Integer.MIN_VALUE markers set in onCreate skip the restore.
    	if(savedPosition > Integer.MIN_VALUE && savedOffset > Integer.MIN_VALUE)
    	{
    		try
    		{
    			getListView().setSelectionFromTop(savedPosition, savedOffset);
    		}
    		catch(Exception e)
    		{
    			//Si no se puede restaurar la posición, la lista queda como está
    		}
    	}
    	
    	applyThemeColors();
    }    
    
    /**
     * Has the View-parameter signature of a layout onClick handler. It returns home with
     * FLAG_ACTIVITY_CLEAR_TOP, so the activities above an existing home instance are finished.
     */
    public void funcionIrAHome(View view)
	{
		Context context = view.getContext();
		
		Intent next = new Intent(context, BibliaEnItalianoActivity.class);
		next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		startActivity(next);
	}
    
    @Override
    public boolean onSearchRequested() 
    {
    	SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
    	
    	if (searchManager != null) 
      	{
    		Bundle appDataBundle = new Bundle();
        		
      		// Both testament flags are false and the plans flag is true, which scopes the search
      		// to plans; no book is set and the chapter is 0.
      		appDataBundle.putBoolean(Constants.KEY_SEARCH_AT, false);
	  		appDataBundle.putBoolean(Constants.KEY_SEARCH_NT, false);
   		
      		appDataBundle.putString(Constants.KEY_BOOK_KEY, "");
	    	appDataBundle.putString(Constants.KEY_BOOK_TITLE, "");
	    	appDataBundle.putInt(Constants.KEY_CHAPTER, 0);
	    	appDataBundle.putBoolean(Constants.KEY_SEARCH_PLANS, true);
      		
      		ComponentName cn = new ComponentName(this, PlanesLecturaActivity.class);
      		
      		// Arguments are no initial query, no preselected text, this activity as the target,
      		// the bundle as app data, and no global search.
      		searchManager.startSearch(null, false, cn, appDataBundle, false);
      		          	
      		return true;
      	}
    	
    	// Reached only when the system returns no SearchManager.
    	return false;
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
	    switch (item.getItemId()) 
	    {
	    case R.id.menu_aumentar_letra:
	    	
	    	// A false return shows the tamanhomaximo message and keeps the current adapter.
	    	boolean increasedZoom = SettingsUtil.increaseZoom(getApplicationContext());
	    	
	    	if(increasedZoom)
	    	{
	    		String message = getString(R.string.fuenteaumentada);

	    		runOnUiThread(new ToastRunnable(this, message));
	          	     
	    		// A fresh adapter is set so the rows are rebuilt after the zoom change.
	    		PlanListAdapter libros = new PlanListAdapter(this, BibleCatalog.getPlans(getResources()));
             	setListAdapter(libros);   
	    	}
	    	else
	    	{
	    		String message = getString(R.string.tamanhomaximo);

	    		runOnUiThread(new ToastRunnable(this, message));
	    	}
	    	
	        return true;
	        
	    
	    case R.id.menu_disminuir_letra:
	    
	    	boolean decreasedZoom = SettingsUtil.decreaseZoom(getApplicationContext());
	    	
	    	if(decreasedZoom)
	    	{
	    		String message = getString(R.string.fuentedisminuida);
	    		
	    		runOnUiThread(new ToastRunnable(this, message));

	    		PlanListAdapter libros = new PlanListAdapter(this, BibleCatalog.getPlans(getResources()));
	            setListAdapter(libros);   
	    	}
	    	else
	    	{
	    		String message = getString(R.string.tamanhominimo);

	    		runOnUiThread(new ToastRunnable(this, message));
	    	}
	     	
	        return true;    
	        
	    
	    case R.id.menu_reiniciar_letra:
	    	
	    	// A false result from the reset shows no message and leaves the list as it is.
	    	boolean resetedZoom = SettingsUtil.resetZoom(getApplicationContext(), Constants.RESET_ZOOM);
	    	
	    	if(resetedZoom)
	    	{
	    		String message = getString(R.string.fuentereiniciada);
	    		
	    		runOnUiThread(new ToastRunnable(this, message));

	    		PlanListAdapter libros = new PlanListAdapter(this, BibleCatalog.getPlans(getResources()));
	    		setListAdapter(libros);   	    		
	    	}
	     	
	        return true;
	        
	    case R.id.menu_comprar_pro:
	    	
	    	// This is the same dialog that the static buildProDialog(activity) wrapper returns.
	    	AlertDialog dialog = buildProDialog();
	        dialog.show();

	    	return true;
	        
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}
	
	/**
	 * Sets the fixed day colour on the list area and container and draws a 1-pixel divider,
	 * overriding SettingsUtil.applyTheme for these views.
	 */
	private void applyThemeColors() 
	{
		ListView list = (ListView) this.findViewById(android.R.id.list);
		
		View layoutMid = findViewById(R.id.layoutMedioListaPlanes);
		layoutMid.setBackgroundColor(ColorCompat.getColor(PlanesLecturaActivity.this, R.color.fondo_texto_dia));
    	
    	View rl = findViewById(R.id.relativeListaPlanes);
    	rl.setBackgroundColor(ColorCompat.getColor(PlanesLecturaActivity.this, R.color.fondo_texto_dia));
    	
    	list.setDivider(new ColorDrawable(ColorCompat.getColor(PlanesLecturaActivity.this, R.color.divider_dia)));
    	// Must follow setDivider, which resets the height to the drawable's own height.
    	list.setDividerHeight(1);
	}
	
    /**
     * Static wrapper that exposes the private dialog builder to other classes.
     */
    public static AlertDialog buildProDialog(PlanesLecturaActivity activity) 
    {
	    return activity.buildProDialog();
	}
	
	private AlertDialog buildProDialog() 
	{
	    // 1. Instantiate an AlertDialog.Builder with its constructor
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);

	    builder.setTitle(getString(R.string.googleplay));

	    SpannableString messageSpannable = new SpannableString(getApplicationContext().getString(R.string.vaaserpro));
	    
	    builder.setMessage(messageSpannable);
		builder.setIcon(R.drawable.biblia);

	    // 2. Chain together various setter methods to set the dialog characteristics  
	    builder.setPositiveButton(getString(R.string.continuar), new ProPurchaseListener(this));
	    
	    builder.setNegativeButton(getString(R.string.cancelar), new ProCancelListener(this));

	    // 3. Get the AlertDialog from create()
	    return builder.create();
	}
}
