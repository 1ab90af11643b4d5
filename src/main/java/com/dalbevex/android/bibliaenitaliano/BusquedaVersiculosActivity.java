/*
 * Runs a verse search from a search intent and shows the matches grouped by book in an expandable
 * list. onCreate takes the query from an ACTION_SEARCH intent and the search scope (testaments,
 * verse filter, book name, chapter, plans flag) from the saved state or else the intent's APP_DATA
 * bundle. It starts SearchTask only when the query is long enough. SearchTask shows a progress
 * dialog whose message depends on the scope, calls BibleCatalog.searchVerses off the UI thread,
 * then calls populateList, which sorts and groups the results, binds the adapter and refreshes the
 * header. The activity and its inner task share the results, query and scope fields directly.
 */
package com.dalbevex.android.bibliaenitaliano;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.bible.util.BibleCatalog;
import app.bible.util.BookInfo;
import app.bible.util.ColorCompat;
import app.bible.util.Constants;
import util.ProCancelListener;
import util.ProPurchaseListener;
import util.SearchCancelListener;
import util.SearchHandler;
import util.SearchResultsAdapter;
import app.bible.util.SearchVerseClickListener;
import app.bible.util.SettingsUtil;
import util.ToastRunnable;
import app.bible.util.Verse;
import util.VerseComparator;
import app.bible.util.VerseGroup;
import util.MenuButtonListener;

/**
 * Scope fields are written in onCreate and read by SearchTask on both the UI thread and the
 * background thread, so they must be set before searchTask.execute() is called.
 */
public class BusquedaVersiculosActivity extends Activity {
	
	/**
	 * Null until a search finishes, except on restore, where it starts as an empty list.
	 * populateList turns null into an empty list, and updateHeader and onRestart read its size.
	 */
	private ArrayList<Verse> results;
	private String query;
	private SearchHandler handler;
	private SearchTask searchTask;
	private ProgressDialog progressDialog;
	private ExpandableListView expandableListView;
	/**
	 * Only its length is used here: under 2 means no book filter and over 2 means a book filter,
	 * in the messages built by onPreExecute.
	 */
	private String verseFilter;
	private boolean searchOldTestament;
	private boolean searchNewTestament;
	private String bookName;
	/**
	 * When searchPlans is false, -1 means no chapter. When it is true, 0 means no chapter, as the
	 * branches in onPreExecute test.
	 */
	private int chapter;
	private boolean searchPlans;
	
	/**
	 * Static accessors let the inner task and other helpers read these private fields through an
	 * activity reference.
	 */
	public static SearchTask getSearchTask(BusquedaVersiculosActivity activity) {
		return activity.searchTask;
	}
	
	public static ProgressDialog getProgressDialog(BusquedaVersiculosActivity activity) {
		return activity.progressDialog;
	}

	/**
	 * A single-slot holder for the current adapter, replaced each time populateList runs.
	 */
	public SearchResultsAdapter[] adapters = new SearchResultsAdapter[1];
	
	@SuppressLint("HandlerLeak")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.lista_versiculos_busqueda);
		
		expandableListView = (ExpandableListView) findViewById(R.id.expandable_list);

		// get the intent and decide if it was a search query or start up.
		Intent i = getIntent();
		
		// check for search.
		try {
			// Any exception while reading the intent is swallowed, so a malformed intent just
			// leaves query null and shows the short-query path below.
			final String action = i.getAction();
			if (Intent.ACTION_SEARCH.equals(action)) {
				query = i.getStringExtra(SearchManager.QUERY);
			}
		} catch (Exception e) {
			// do nothing.
		}
		

		if (savedInstanceState != null) {

			// The saved query overwrites any query read from the intent above. A restored instance
			// then passes the length check again and reruns the search, because results are not
			// saved.
			query = savedInstanceState.getString("QUERY");
			searchOldTestament = savedInstanceState.getBoolean(Constants.KEY_OLD_TESTAMENT);
			searchNewTestament = savedInstanceState.getBoolean(Constants.KEY_NEW_TESTAMENT);
			verseFilter = savedInstanceState.getString(Constants.KEY_VERSE_FILTER);
			bookName = savedInstanceState.getString(Constants.KEY_BOOK_NAME);
			chapter = savedInstanceState.getInt(Constants.KEY_CHAPTER);
			searchPlans = savedInstanceState.getBoolean(Constants.KEY_SEARCH_PLANS);
			
			// Indicate no results by default.
			results = new ArrayList<Verse>();
			
			// updateHeader calls results.size(), so results must be non-null before this call.
			updateHeader();
			
		} else {
			
			try {
				// getBundleExtra returns null when no APP_DATA was attached, so the first
				// getBoolean throws and control goes to the whole-Bible fallback in the catch.
				Bundle bundle = i.getBundleExtra(SearchManager.APP_DATA);
				
				searchOldTestament = bundle.getBoolean(Constants.KEY_OLD_TESTAMENT);
				searchNewTestament = bundle.getBoolean(Constants.KEY_NEW_TESTAMENT);
				verseFilter = bundle.getString(Constants.KEY_VERSE_FILTER);
				bookName = bundle.getString(Constants.KEY_BOOK_NAME);
				chapter = bundle.getInt(Constants.KEY_CHAPTER);
				searchPlans = bundle.getBoolean(Constants.KEY_SEARCH_PLANS);
				
			} catch (Exception e) {
				
				// Fall back to searching the whole Bible
				searchOldTestament = true;
				searchNewTestament = true;
				verseFilter = "";
				bookName = "";
				// With searchPlans false, -1 means "no chapter chosen". The plan branches in
				// onPreExecute use 0 for the same case.
				chapter = -1;
				searchPlans = false;
			}
			
		}
		// Apply the user's display settings to the content view
		SettingsUtil.applyToView(getApplicationContext(),findViewById(android.R.id.content));
		
		// A missing query, or one shorter than MIN_QUERY_LENGTH, never starts a task, so searchTask
		// and handler stay null.
		if (query == null || query.length() < Constants.MIN_QUERY_LENGTH) {
			
			((TextView) findViewById(R.id.textoNoResultadosFavoritosBusqueda))
			.setVisibility(View.VISIBLE);
			
			// onCreate runs on the UI thread, so runOnUiThread runs the toast immediately and does
			// not queue it.
			String mensaje = getString(R.string.queryCorta);
			runOnUiThread(new ToastRunnable(this, mensaje));
			
		} else {
			// Prepare the task that runs the search.
			
			
			searchTask = new SearchTask();
			
			try {

				// The handler must exist before execute(), because execute() runs onPreExecute
				// synchronously, and that method posts to the handler and shows the dialog only if
				// the handler is non-null.
				handler = new SearchHandler(this);
				searchTask.execute();

			} catch (Exception e) {
				// unable to perform search.
				((TextView) findViewById(R.id.textoNoResultadosFavoritosBusqueda))
						.setVisibility(View.VISIBLE);
				
				String mensaje = getString(R.string.errorBusqueda);
				runOnUiThread(new ToastRunnable(this, mensaje));
				
			}
		}
		
		// Handle taps on search results.
		expandableListView.setOnChildClickListener(new SearchVerseClickListener(this));
		
		setupZoomButton();
		
		// Theme colours are applied after the views exist. updateHeader applies them again after
		// each list rebuild.
		applyTheme();

	} 
	
	/**
	 * Only the query and scope are saved, not the results. On restore, onCreate rebuilds them by
	 * running the search again.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
	    // Save UI state changes to the savedInstanceState.
	    // This bundle will be passed to onCreate if the process is
	    // killed and restarted.
	    savedInstanceState.putString("QUERY", query);
	    
	    savedInstanceState.putBoolean(Constants.KEY_OLD_TESTAMENT, searchOldTestament);
	    savedInstanceState.putBoolean(Constants.KEY_NEW_TESTAMENT, searchNewTestament);
		savedInstanceState.putString(Constants.KEY_VERSE_FILTER, verseFilter);
		savedInstanceState.putString(Constants.KEY_BOOK_NAME, bookName);
		savedInstanceState.putInt(Constants.KEY_CHAPTER, chapter);
		savedInstanceState.putBoolean(Constants.KEY_SEARCH_PLANS, searchPlans);
		
	    super.onSaveInstanceState(savedInstanceState);
	}

	
	@Override
	public void onStop() {
		super.onStop();
		
		try {
			// The dialog is dismissed on stop so it is not left attached to a window that is going
			// away.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			// do nothing.
		}
		
		try {
			if (searchTask != null) {
				// A cancelled AsyncTask does not get onPostExecute, so a search cut short here
				// leaves results as they were. For a fresh start that is null.
				searchTask.cancel(true);
			}
		} catch (Exception e) {
			// do nothing.
		}
       
	}

	@Override
	public void onRestart() {
		super.onRestart();
		
	    // Go back home if there are no results to show.
	    boolean returnHome = true;
	    
	    try {
		    // If results is null, for example after a search cancelled in onStop, size() throws,
		    // returnHome stays true and the user is sent home. An empty list also goes home.
		    returnHome = results.size() <= 0;
	    } catch (Exception e) {
	    	// do nothing
	    }
	    
	    if (returnHome) {
			final Context context = this.getApplicationContext();
			final Intent intent = new Intent(context, BibliaEnItalianoActivity.class);
			// CLEAR_TOP brings an existing main activity instance to the front and finishes the
			// activities above it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
	    } else {
	    	// refresh the screen
	    	populateList();
	    }
	}
	
	/**
	 * Does the same as the return-home path in onRestart, but uses the clicked view's context. Its
	 * public single-View signature fits an onClick attribute in a layout.
	 */
	public void funcionIrAHome(View v) {
		final Context context = v.getContext();
		final Intent intent = new Intent(context, BibliaEnItalianoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}


	
	/**
	 * A non-static inner class. It reaches the activity through its activity field and also
	 * through the implicit outer instance, which supplies query, getResources and getString.
	 */
	public final class SearchTask extends AsyncTask<Void, Void, Void> {
		
		private BusquedaVersiculosActivity activity;

		@Override
		protected final Void doInBackground(final Void... params) {
			try {
				activity.results = BibleCatalog.searchVerses(query, activity.getApplicationContext(), getResources(), 
						searchOldTestament, searchNewTestament, verseFilter, chapter, searchPlans);
			} catch (Exception e) {
				try {
					String mensaje = getString(R.string.errorBusqueda);
					activity.runOnUiThread(new ToastRunnable(activity, mensaje));
				} catch (Exception e1) {
					// do nothing
				}
			}
			
			return null;
		}

		@Override
		protected final void onPreExecute() {
			
			((TextView) (activity.findViewById(R.id.textoNoResultadosFavoritosBusqueda))).setVisibility(View.GONE);
			
			try {
				activity.progressDialog = new ProgressDialog(activity);
				BusquedaVersiculosActivity.getProgressDialog(activity).setMessage(activity.getString(R.string.buscandoversiculos));
				
				if (!activity.searchPlans) {

					String filtro = "";
					
					if ((activity.searchOldTestament == true) && (activity.searchNewTestament == false)) {
						filtro = activity.getString(R.string.at);
					}
					
					if ((activity.searchOldTestament == false) && (activity.searchNewTestament == true)) {
						filtro = activity.getString(R.string.nt);
					}
					
					// All Bible is selected
					if ((activity.searchOldTestament == true) && (activity.searchNewTestament == true) && (activity.verseFilter.length() < 2) && (activity.chapter == -1)) {
						BusquedaVersiculosActivity.getProgressDialog(activity).setMessage(activity.getString(R.string.buscandoversiculos) + " " + activity.getString(R.string.todalabiblia) + activity.getString(R.string.puntossuspensivos));
					}
					
					// Every New Testament or Every Old Testament was selected
					if ((((activity.searchOldTestament == true) && (activity.searchNewTestament == false)) ||
							((activity.searchOldTestament == false) && (activity.searchNewTestament == true))) && (activity.verseFilter.length() < 2) && (activity.chapter == -1)) {
						BusquedaVersiculosActivity.getProgressDialog(activity).setMessage(activity.getString(R.string.buscandoversiculos) + " " + filtro + activity.getString(R.string.puntossuspensivos));
					}
					
					// Only Book was selected
					if ((activity.verseFilter.length() > 2) && (activity.chapter == -1)) {
						BusquedaVersiculosActivity.getProgressDialog(activity).setMessage(activity.getString(R.string.buscandoversiculos) + " " + activity.bookName + activity.getString(R.string.puntossuspensivos));
					}
					
					// Book and Chapter were selected
					if ((activity.verseFilter.length() > 2) && (activity.chapter > 0)) {
						BusquedaVersiculosActivity.getProgressDialog(activity).setMessage(activity.getString(R.string.buscandoversiculos) + " " + activity.getString(R.string.capitulo) + " " + ((Integer)activity.chapter).toString() + activity.getString(R.string.puntossuspensivos));
					}
					
				} else {
					
					
					// No book selected: whole Bible
					if ((activity.bookName.length() == 0) && (activity.chapter == 0)) {
						BusquedaVersiculosActivity.getProgressDialog(activity).setMessage(activity.getString(R.string.buscandoversiculos) + " " + activity.getString(R.string.todalabiblia) + activity.getString(R.string.puntossuspensivos));
					}
					
					// Book and chapter was selected
					if ((activity.bookName.length() > 0) && (activity.chapter != 0)) {
						BusquedaVersiculosActivity.getProgressDialog(activity).setMessage(activity.getString(R.string.buscandoversiculos) + " " + activity.bookName + " " + activity.getString(R.string.dia) + " " + ((Integer)activity.chapter).toString() + activity.getString(R.string.puntossuspensivos));
					}
					
					// Only book was selected
					if ((activity.bookName.length() > 0) && (activity.chapter == 0)) {
						BusquedaVersiculosActivity.getProgressDialog(activity).setMessage(activity.getString(R.string.buscandoversiculos) + " " + activity.bookName + activity.getString(R.string.puntossuspensivos));
					}
					
				}

				// SearchCancelListener is given this task, so cancelling the dialog can act on the
				// search.
				BusquedaVersiculosActivity.getProgressDialog(activity).setCancelable(true);
				BusquedaVersiculosActivity.getProgressDialog(activity).setOnCancelListener(new SearchCancelListener(this));
				if (BusquedaVersiculosActivity.getProgressDialog(activity) != null) {
					if (activity.handler != null) {
						// The delayed message is posted before show() and removed in
						// onPostExecute, so it only reaches the handler if the search outlasts
						// HANDLER_DELAY_MS. Without a handler the dialog is built but never shown.
						activity.handler.sendEmptyMessageDelayed(0,
								Constants.HANDLER_DELAY_MS);
						BusquedaVersiculosActivity.getProgressDialog(activity).show();
					}
				}
				
			} catch (Exception e) {
				// Ignore
			}
			
			super.onPreExecute();
		}
		
		@Override
		protected final void onPostExecute(final Void result) {
			try {
				// If we already left the results page, return.
				if (BusquedaVersiculosActivity.getSearchTask(activity) == null) {
					return;
				}

				if (BusquedaVersiculosActivity.getSearchTask(activity).isCancelled()) {
					return;
				}
				// results is null here only when searchVerses threw before any earlier assignment.
				if (activity.results != null) {
					
					BusquedaVersiculosActivity.refreshList(activity);
					
				} else {
					// Found no results.
					((TextView) activity.findViewById(R.id.textoNoResultadosFavoritosBusqueda))
							.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				((TextView) activity.findViewById(R.id.textoNoResultadosFavoritosBusqueda))
					.setVisibility(View.VISIBLE);
			}
			
			// The dialog and the pending handler message are cleared on every path that reaches
			// this point, whether results were shown or not.
			if (BusquedaVersiculosActivity.getProgressDialog(activity) != null) {
				BusquedaVersiculosActivity.getProgressDialog(activity).dismiss();
			}
			
			if (activity.handler != null) {
				activity.handler.removeMessages(0);
			}
			
			super.onPostExecute(result);
		}
		
		/**
		 * Binds the task to the enclosing activity instance that creates it.
		 */
		SearchTask() {
			this.activity = BusquedaVersiculosActivity.this;
		}
		public static BusquedaVersiculosActivity getActivity(SearchTask x) {
			return x.activity;
		}
		
	}
	
	/**
	 * A static wrapper that gives callers holding only an activity reference access to the private
	 * populateList.
	 */
	public static void refreshList(BusquedaVersiculosActivity activity) {
		activity.populateList();

	}

	/**
	 * Groups results into one VerseGroup per book. For each verse it scans the groups built so
	 * far, so group order follows the first appearance of each book in the sorted list. For
	 * example, sorted verses from books 1, 1 and 5 give two groups, book 1 with two verses and
	 * book 5 with one.
	 */
	private void populateList() {

		ArrayList<VerseGroup> books = new ArrayList<VerseGroup>();
		
		if (results == null) {
			results = new ArrayList<Verse>();
		}

		// Sort by book
		Collections.sort(results, new VerseComparator());
		
		for (Verse verse : results) {
			
			boolean found = false;
			try {
			
				// If the catalog lookup throws or returns null, the exception is caught and that
				// verse is left out of every group. The group key comes from the catalog entry,
				// not from verse.bookNumber.
				BookInfo book = BibleCatalog.getBook(verse.bookNumber);
					
				VerseGroup news = new VerseGroup(book.bookNumber);
				for (VerseGroup bookGroup : books) {
					if (bookGroup.bookNumber == news.bookNumber) {
						bookGroup.verses.add(verse);
						found = true;
						break;
					}
				}
				
				// Add this book to the list
				if (!found) {
					news.verses.add(verse);
					books.add(news);
				}
			
			} catch (Exception e) {
				// do nothing.
			}
		}
		
		// A new adapter is built on every call, which is how text-size changes from the menu reach
		// the rows.
		adapters[0] = new SearchResultsAdapter(this, books, query);
		
		expandableListView.setAdapter(adapters[0]);
		updateHeader();

	}

	/**
	 * Sets the header in two steps: it sets the string resource, then reads it back and appends
	 * the query and count. For example, query light with 12 results adds ` "light"  (12)` to the
	 * resource text.
	 */
	private void updateHeader() {
		
		TextView headerText = (TextView) findViewById(R.id.textoArribaListaVersiculosBusqueda);
		headerText.setText(R.string.resultadosBusqueda);
		headerText.setText(headerText.getText() + " \"" + query + "\"  (" + results.size() + ")");
		
		TextView noResultsText = (TextView) findViewById(R.id.textoNoResultadosFavoritosBusqueda);
		// This keeps the no-results text in sync with the list after every rebuild and on restore.
		if (results.size() > 0) {
			noResultsText.setVisibility(View.GONE);
		} else {
			noResultsText.setVisibility(View.VISIBLE);
		}
		
		applyTheme();
	}
	
	
	// MENUS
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
            	// After a successful size change, populateList rebuilds the adapter so the rows
            	// redraw with the new size. Reaching the limit only shows a toast.
            	if (SettingsUtil.increaseTextSize(getApplicationContext())) {
            		String mensaje = getString(R.string.fuenteaumentada);
					runOnUiThread(new ToastRunnable(BusquedaVersiculosActivity.this, mensaje));
					
        			populateList();
            	} else {
            		String mensaje = getString(R.string.tamanhomaximo);
					runOnUiThread(new ToastRunnable(BusquedaVersiculosActivity.this, mensaje));
            	}
            	
            	return true;
            case R.id.menu_disminuir_letra:
            	if (SettingsUtil.decreaseTextSize(getApplicationContext())) {
            		String mensaje = getString(R.string.fuentedisminuida);
					runOnUiThread(new ToastRunnable(BusquedaVersiculosActivity.this, mensaje));
					
        			populateList();
        			
            	} else {
            		String mensaje = getString(R.string.tamanhominimo);
					runOnUiThread(new ToastRunnable(BusquedaVersiculosActivity.this, mensaje));
            	}
            	
            	return true;
            case R.id.menu_reiniciar_letra:
            	// Unlike the other two options, a false result from reset shows no message.
            	if (SettingsUtil.resetTextSize(getApplicationContext(),Constants.DEFAULT_TEXT_SIZE)) {
            		String mensaje = getString(R.string.fuentereiniciada);
					runOnUiThread(new ToastRunnable(BusquedaVersiculosActivity.this, mensaje));
					
        			populateList();
            	}
            	
            	return true;
            case R.id.menu_comprar_pro:
            	// The dialog is built fresh each time this option is chosen.
            	AlertDialog dialogo = createPurchaseDialog();
    			dialogo.show();
            	
            	return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
	
	
	private void setupZoomButton() {
		
		// imageText and imageId are parallel arrays: index i of one matches index i of the other.
		// The loop depends on both having the same length, four here.
		String[] imageText = {getString(R.string.menuZoomMas), getString(R.string.menuZoomMenos), getString(R.string.menuZoomReiniciar), getString(R.string.menuComprarPro)}; 

		int[] imageId = { 
				R.drawable.massel,
				R.drawable.menossel,
				R.drawable.resetletra,
				R.drawable.emergentepro
		};
		
		// Build the menu items
		ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();
		for(int i = 0; i < imageText.length; i++){
			HashMap<String, String> map = new HashMap<String, String>();
	        map.put("texto1", imageText[i]);
	        map.put("ign", "");
	        // The drawable resource id is stored as a decimal string because the row maps hold
	        // only strings.
	        map.put("icono1", Integer.toString(imageId[i]));
	        menuItems.add(map);
		}
				
				
		// Maps the keys to views by position: icono1 fills R.id.icono1 and texto1 fills
		// R.id.texto1.
		String[] fromMapKey = new String[] {"icono1", "texto1"};
		int[] fromMapResourceId = {R.id.icono1, R.id.texto1};

		ImageButton dotOptionsMenu = (ImageButton) findViewById(R.id.botonPuntosBusqueda);
        
		// The button also passes itself to the listener, along with the row data and the
		// key-to-view mapping.
		dotOptionsMenu.setOnClickListener(new MenuButtonListener(this, menuItems, fromMapKey, fromMapResourceId, dotOptionsMenu));

	}

	
	/**
	 * Called from onCreate and from every updateHeader, so colours are applied again after each
	 * list rebuild.
	 */
	@SuppressWarnings("deprecation")
	private void applyTheme() {
		
		findViewById(R.id.layoutMedioListaVersiculosBusqueda).setBackgroundColor(ColorCompat.getColor(this, R.color.fondo_texto_dia));
		findViewById(R.id.relativeListaVersiculosBusqueda).setBackgroundColor(ColorCompat.getColor(this, R.color.fondo_texto_dia));
		
		((TextView) findViewById(R.id.textoNoResultadosFavoritosBusqueda)).setTextColor(ColorCompat.getColor(this, R.color.color_texto_dia));
		
		
		this.expandableListView.setDivider(new ColorDrawable(ColorCompat.getColor(this, R.color.divider_dia)));
		this.expandableListView.setChildDivider(new ColorDrawable(ColorCompat.getColor(this, R.color.divider_dia)));
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// The holo group indicator is set only on API 11 and above. Older devices keep the
			// default indicator.
			this.expandableListView.setGroupIndicator(ColorCompat.getDrawable(this, R.drawable.expander_group_holo_light));
		}
		
		expandableListView.setDividerHeight(1);

		
	}

	/*
	 * Funcion para generar un dialogo de comprar la version pro
	 */
	public static AlertDialog getPurchaseDialog(BusquedaVersiculosActivity activity) {
		return activity.createPurchaseDialog();
	}
	
	/**
	 * Builds a confirm and cancel dialog. Each button hands the activity to its own listener,
	 * which decides what happens next.
	 */
	private AlertDialog createPurchaseDialog() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.googleplay));
		
		SpannableString spannableString = new SpannableString(getApplicationContext().getString(R.string.vaaserpro)); 
		
		builder.setMessage(spannableString);
		builder.setIcon(R.drawable.biblia);
		
		builder.setPositiveButton(getString(R.string.continuar), new ProPurchaseListener(this));
		builder.setNegativeButton(getString(R.string.cancelar), new ProCancelListener(this));
		
		return builder.create();

	}


	
}
