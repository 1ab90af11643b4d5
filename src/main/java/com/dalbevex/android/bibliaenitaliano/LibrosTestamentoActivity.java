/*
 * Shows the books of one testament chosen by the caller, opens the chapter list for a tapped book,
 * and offers zoom, search and upgrade actions. onCreate reads the testament code from the saved
 * state or from the launching intent. That code then drives every adapter rebuild, the search
 * scope and the extras passed on a tap. onSaveInstanceState records the scroll spot in fields, and
 * onRestart uses them to put the user back after it refills the list. A failure to read the
 * testament or the catalog sends the user to BibliaEnItalianoActivity with the back stack above it
 * cleared.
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
import java.util.HashMap;

import util.BookListAdapter;
import util.MenuButtonListener;
import util.ProCancelListener;
import app.bible.util.ColorCompat;
import util.ProPurchaseListener;
import app.bible.util.BibleCatalog;
import app.bible.util.BookInfo;
import util.ToastRunnable;
import app.bible.util.Constants;
import app.bible.util.SettingsUtil;

public class LibrosTestamentoActivity extends ListActivity 
{
	private String title = "";
	
    /**
     * Holds Constants.TESTAMENT_AT or Constants.TESTAMENT_NT once onCreate has read it, and -1
     * until then; a value matching neither leaves the list without an adapter and the header
     * without a title.
     */
    private int testamentoHistoria = -1;
    
    /**
     * Position and top offset of the first visible row, written by onSaveInstanceState;
     * Integer.MIN_VALUE in both means nothing has been saved for this instance.
     */
    private int savedPosition;
    private int savedOffset;

    /**
     * Static accessor that lets code outside the class read the testament code of a given
     * instance.
     */
    public static int getTestamentoHistoria(LibrosTestamentoActivity activity) 
    {
	    return activity.testamentoHistoria;
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        // The layout must be set before any of the findViewById calls below.
        setContentView(R.layout.lista_libros);
        
        savedPosition = Integer.MIN_VALUE;
        savedOffset = Integer.MIN_VALUE;
        
        // A recreated activity takes the testament from its own saved state, while a first launch
        // takes it from the intent extras.
        if(savedInstanceState != null)
        {
            testamentoHistoria = savedInstanceState.getInt(Constants.KEY_TESTAMENT);
        }
        else
        {
	        try
	        {
	        	// If the intent has no extras, getExtras() returns null and this line throws,
	        	// which lands in the catch.
	        	testamentoHistoria = getIntent().getExtras().getInt(Constants.KEY_TESTAMENT);
	        }
	        catch(Exception e)
	        {
	        	// The home activity is started, but onCreate keeps running with testamentoHistoria
	        	// at -1, so the header gets an empty title and no adapter is set.
	        	Intent next = new Intent(getApplicationContext(), BibliaEnItalianoActivity.class);
    			next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			startActivity(next); 
            }
        }        
        
        TextView cabeceraTestamento = (TextView) findViewById(R.id.textoArribaListaLibros);
        
        if (testamentoHistoria == Constants.TESTAMENT_AT)
        {	
        	title = getString(R.string.at);
        	
        	// The two flags select the book set: true/false for TESTAMENT_AT and false/true for
        	// TESTAMENT_NT, the same pairs used in onRestart and in the zoom handlers.
        	ArrayList<BookInfo> bookNames = BibleCatalog.getBooks(true, false);
        	
        	BookListAdapter adapter = new BookListAdapter(this, bookNames);
        	setListAdapter(adapter);  
        }

        if (testamentoHistoria == Constants.TESTAMENT_NT)
        {	
        	title = getString(R.string.nt);
        	
        	ArrayList<BookInfo> bookNames = BibleCatalog.getBooks(false, true);
        	
        	BookListAdapter adapter = new BookListAdapter(this, bookNames);
        	setListAdapter(adapter);
        	
        }
        cabeceraTestamento.setText(title);
        
        // applyTheme runs here and applyThemeColors runs at the end of onCreate, so the fixed
        // colours set there win for the views it touches.
        SettingsUtil.applyTheme(getApplicationContext(), findViewById(android.R.id.content));
        
        // The text and icon arrays are parallel, so entry i of each forms row i of the pop-up
        // menu. The loop reads the icon array by the text array's length, so both arrays must grow
        // together.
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
    	    // The icon is stored as the decimal string of its drawable resource id because every
    	    // map value is a String.
    	    map.put("icono1", Integer.toString(iconoDesplegableMenu[i]) );
        	
    	    fillMapsDesp.add(map);
        }
        
        // Keys and view ids are paired by position: "icono1" goes with R.id.icono1 and "texto1"
        // with R.id.texto1. "ign" is not listed here, so it is not bound to any view.
        String[] fromMapKeysDesp = new String[] {"icono1","texto1"};
        int[] fromMapValuesDesp = new int[] { R.id.icono1, R.id.texto1 };
        
        ImageButton botonPuntos = (ImageButton) findViewById(R.id.botonPuntosListaTestamento);
        botonPuntos.setOnClickListener(new MenuButtonListener(this, fillMapsDesp, fromMapKeysDesp, fromMapValuesDesp, botonPuntos));
  		
        applyThemeColors();
    }
    
    @Override
    public void onSaveInstanceState(Bundle state) 
    {
        state.putInt(Constants.KEY_TESTAMENT, testamentoHistoria);
        
        // Example: if row 3 is first and sits 12 px above the list top, position is 3 and offset
        // is -12, and setSelectionFromTop(3, -12) later restores that exact spot.
        int position = getListView().getFirstVisiblePosition();
        
        View itemView = getListView().getChildAt(0);
        // An empty list has no child at index 0, so the offset falls back to 0.
        int offset = itemView == null ? 0 : itemView.getTop();
        
        state.putInt(Constants.KEY_SCROLL_POSITION, position);
        state.putInt(Constants.KEY_SCROLL_OFFSET, offset);
        
        // Copies are kept in fields because onRestart reuses this same instance and never receives
        // this bundle.
        savedPosition = position;
        savedOffset = offset;
            
        super.onSaveInstanceState(state);
    }
    
	@Override
    protected void onListItemClick(ListView l, View v, int position, long id) 
    {
        // The adapter items are BookInfo objects, so their key and name are forwarded to the
        // chapter screen together with the testament code.
        BookInfo libro = (BookInfo) getListAdapter().getItem(position);
        
        Bundle basket = new Bundle();
        basket.putString(Constants.KEY_BOOK_KEY, libro.key);
    	basket.putString(Constants.KEY_BOOK_TITLE, libro.name);
    	basket.putInt(Constants.KEY_TESTAMENT, testamentoHistoria);
    	  
    	Intent next = new Intent(this, CapitulosLibroActivity.class);
    	next.putExtras(basket);
    	startActivity(next);
    }
	
	/**
	 * Runs when the user returns to this instance. It first checks that the catalog still returns
	 * books for the testament, then rebuilds the list, restores the scroll spot and recolours the
	 * views.
	 */
	@Override
	public void onRestart()
    {
        super.onRestart();
        
    	boolean error=false;
   		
    	try
    	{
	   		try {
	   			
	   			if (testamentoHistoria == Constants.TESTAMENT_AT)
	   			{
	   				
	   				ArrayList<BookInfo> numlibros = BibleCatalog.getBooks(true, false);
	   				// An empty book list counts as an error, just like an exception thrown by the
	   				// catalog.
	   				if (numlibros.size() <= 0)
	   					error = true;
	   			}
	   			
	   			if (testamentoHistoria == Constants.TESTAMENT_NT)
	   			{
	   				
	   				ArrayList<BookInfo> numlibros = BibleCatalog.getBooks(false, true);
	   				if (numlibros.size() <= 0)
	   					error = true;
	   			}
	   		
	   		} catch(Exception e5){ error=true; }
	   		
	    	if (error)
	    	{
	    		// FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing home instance
	    		// instead of stacking a new screen on top of them.
	    		Intent inten1 = new Intent(getApplicationContext(), BibliaEnItalianoActivity.class);
	        	inten1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(inten1); 
	    	}
	    	else
	    	{
	    		if (testamentoHistoria == Constants.TESTAMENT_AT)
	            {	
	            	title = getString(R.string.at);
	            	
	            	ArrayList<BookInfo> bookNames = BibleCatalog.getBooks(true, false);
	            	
	            	BookListAdapter adapter = new BookListAdapter(this, bookNames);
	            	setListAdapter(adapter);  
	            }
	
	            if (testamentoHistoria == Constants.TESTAMENT_NT)
	            {	
	            	title = getString(R.string.nt);
	            	
	            	ArrayList<BookInfo> bookNames = BibleCatalog.getBooks(false, true);
	            	
	            	BookListAdapter adapter = new BookListAdapter(this, bookNames);
	            	setListAdapter(adapter);
	            	
	            }
	            
	        	// The restore happens only after onSaveInstanceState has run on this instance,
	        	// since onCreate leaves both fields at Integer.MIN_VALUE.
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
	            
	    	}
	    	
	    	applyThemeColors();
    	}
    	catch(Exception e)
    	{
    		// Catches anything thrown while rebuilding or recolouring and sends the user home
    		// rather than leaving a half-built screen.
    		Intent inten2 = new Intent(getApplicationContext(), BibliaEnItalianoActivity.class);
    		inten2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		startActivity(inten2);
    	}
    }
    
    /**
     * Has the View-parameter signature of a layout onClick handler; it returns to the home
     * activity with the stack above it cleared.
     */
    public void funcionIrAHome(View view)
	{
		Context context = view.getContext();
		
		Intent next = new Intent(context, BibliaEnItalianoActivity.class);
		next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		startActivity(next);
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
        	
        	// A false return shows the tamanhomaximo message instead and leaves the current
        	// adapter as it is.
        	boolean increasedZoom = SettingsUtil.increaseZoom(getApplicationContext());
        	
        	if(increasedZoom)
        	{
        		String message = getString(R.string.fuenteaumentada);

        		runOnUiThread(new ToastRunnable(this, message));
              	
           		// A fresh adapter for the same testament is set so the rows are rebuilt after the
           		// zoom change.
           		if (testamentoHistoria == Constants.TESTAMENT_AT)
        		{
        		
        			ArrayList<BookInfo> bookNames = BibleCatalog.getBooks(true, false);
        			BookListAdapter adapter = new BookListAdapter(this, bookNames);
        			setListAdapter(adapter);
    		   	}
        		
        		if (testamentoHistoria == Constants.TESTAMENT_NT)
        		{
        		
        			ArrayList<BookInfo> bookNames = BibleCatalog.getBooks(false, true);
        			BookListAdapter adapter = new BookListAdapter(this, bookNames);
        			setListAdapter(adapter);
    		   	}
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
        		
        		if (testamentoHistoria == Constants.TESTAMENT_AT)
	        	{
	    	   		
	        		ArrayList<BookInfo> bookNames = BibleCatalog.getBooks(true, false);
	        		BookListAdapter adapter = new BookListAdapter(this, bookNames);
	        		setListAdapter(adapter);
	        	}
	             	
        		if (testamentoHistoria == Constants.TESTAMENT_NT)
        		{
   	   		
        			ArrayList<BookInfo> bookNames = BibleCatalog.getBooks(false, true);
        			BookListAdapter adapter = new BookListAdapter(this, bookNames);
        			setListAdapter(adapter);
	        	}
        	}
        	else
        	{
        		String message = getString(R.string.tamanhominimo);

        		runOnUiThread(new ToastRunnable(this, message));
        	}
         	
            return true;    
            
        
        case R.id.menu_reiniciar_letra:
        	
        	boolean resetedZoom = SettingsUtil.resetZoom(getApplicationContext(), Constants.RESET_ZOOM);
        	
        	// Unlike the other two zoom actions, a false result here shows no message and does
        	// nothing.
        	if(resetedZoom)
        	{
        		String message = getString(R.string.fuentereiniciada);
        		
        		runOnUiThread(new ToastRunnable(this, message));
        		
        		if (testamentoHistoria == Constants.TESTAMENT_AT)
				{
	    		
					ArrayList<BookInfo> bookNames = BibleCatalog.getBooks(true, false);
					BookListAdapter adapter = new BookListAdapter(this, bookNames);
					setListAdapter(adapter);
				}
        		
        		if (testamentoHistoria == Constants.TESTAMENT_NT)
        		{
    	   		
        			ArrayList<BookInfo> bookNames = BibleCatalog.getBooks(false, true);
        			BookListAdapter adapter = new BookListAdapter(this, bookNames);
        			setListAdapter(adapter);
        		}
        	}
         	
            return true;
            
        case R.id.menu_comprar_pro:
        	
        	// This is the same dialog that the static buildProDialog(activity) wrapper returns to
        	// other callers.
        	AlertDialog dialog = buildProDialog();
            dialog.show();

        	return true;
            
        default:
            return super.onOptionsItemSelected(item);
        }
    }
  
    @Override
    public boolean onSearchRequested() 
    {
    	SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
    	
    	if (searchManager != null) 
      	{
    		Bundle appDataBundle = new Bundle();
      		
    		// The search is scoped to this screen's testament; with any other code, neither
    		// testament flag is put in the bundle.
    		if (testamentoHistoria == Constants.TESTAMENT_AT)
      		{
    			appDataBundle.putBoolean(Constants.KEY_SEARCH_AT, true);
		  		appDataBundle.putBoolean(Constants.KEY_SEARCH_NT, false);
      		}
      		else if (testamentoHistoria == Constants.TESTAMENT_NT)
      		{
      			appDataBundle.putBoolean(Constants.KEY_SEARCH_AT, false);
		  		appDataBundle.putBoolean(Constants.KEY_SEARCH_NT, true);
      		}
   		
      		// No book or chapter is set: the book key and title are empty and the chapter is -1,
      		// whereas the plans list sends 0.
      		appDataBundle.putString(Constants.KEY_BOOK_KEY, "");
	    	appDataBundle.putString(Constants.KEY_BOOK_TITLE, "");
	    	appDataBundle.putInt(Constants.KEY_CHAPTER, -1);
	    	appDataBundle.putBoolean(Constants.KEY_SEARCH_PLANS, false);
	      		
	      	ComponentName cn = new ComponentName(this, LibrosTestamentoActivity.class);
	      	// Arguments are no initial query, no preselected text, this activity as the search
	      	// target, the bundle as app data, and no global search.
	      	searchManager.startSearch(null, false, cn, appDataBundle, false);
	          	
	      	return true;
      	}
    	
    	// Reached only when the system returns no SearchManager, so no search UI was started.
    	return false;
    }
    
	/**
	 * Overrides the list area and container backgrounds with the fixed day colour and draws
	 * 1-pixel dividers in the day divider colour.
	 */
	private void applyThemeColors() 
	{
		ListView list = (ListView) this.findViewById(android.R.id.list);
		
		View layoutMid = findViewById(R.id.layoutMedioListaLibros);
		layoutMid.setBackgroundColor(ColorCompat.getColor(LibrosTestamentoActivity.this, R.color.fondo_texto_dia));
    	
    	View rl = findViewById(R.id.relativeListaLibros);
    	rl.setBackgroundColor(ColorCompat.getColor(LibrosTestamentoActivity.this, R.color.fondo_texto_dia));
    	
    	list.setDivider(new ColorDrawable(ColorCompat.getColor(LibrosTestamentoActivity.this, R.color.divider_dia)));
    	// This must come after setDivider, which resets the divider height from the drawable's own
    	// height.
    	list.setDividerHeight(1);
	}
    
    /**
     * Static wrapper that exposes the private dialog builder to other classes.
     */
    public static AlertDialog buildProDialog(LibrosTestamentoActivity activity) 
    {
	    return activity.buildProDialog();
	}
	
	/**
	 * The positive button goes to ProPurchaseListener and the negative one to
	 * ProCancelListener; both receive this activity.
	 */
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
