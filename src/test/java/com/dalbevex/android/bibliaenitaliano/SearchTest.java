/*
 * Drives the verse search screen under Robolectric: each test builds the activity from a search
 * intent with a query and app data, then reads the first adapter, the header text and the
 * no-results view. By default each AsyncTask runs inline, so results exist once setup returns. The
 * dialog and timeout tests instead use an executor that never runs the task, so it stays pending
 * while the main looper clock moves. Each search call replaces the controller and activity.
 */
package com.dalbevex.android.bibliaenitaliano;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.bible.util.Constants;
import app.bible.util.VerseGroup;
import util.SearchResultsAdapter;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	/**
	 * Expected whole-Bible grouping for "luce": seven books whose counts 2+1+1+1+2+1+1 give the 9
	 * in the header; the restart test reuses it.
	 */
	private static final String LUCE = "1x2 19x1 23x1 40x1 43x2 44x1 62x1";
	private ActivityController<BusquedaVersiculosActivity> c;
	private BusquedaVersiculosActivity a;

	@Before
	public void runTasksAtOnce() {
		// Runs before each test so every task body runs at once on the calling thread; two tests
		// replace it again.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Starts the search as SearchManager does, with the six app_data slots. */
	private void search(String q, boolean ot, boolean nt, String filter, int chapter, boolean plans) {
		// The same filter string goes in as both book and book title; the whole-Bible helper
		// passes an empty filter and chapter -1.
		Bundle d = new Bundle();
		d.putBoolean(Constants.EXTRA_SEARCH_OLD_TESTAMENT, ot);
		d.putBoolean(Constants.EXTRA_SEARCH_NEW_TESTAMENT, nt);
		d.putString(Constants.EXTRA_BOOK, filter);
		d.putString(Constants.EXTRA_BOOK_TITLE, filter);
		d.putInt(Constants.EXTRA_CHAPTER, chapter);
		d.putBoolean(Constants.KEY_SEARCH_PLANS, plans);
		Intent i = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, q).putExtra(SearchManager.APP_DATA, d);
		c = Robolectric.buildActivity(BusquedaVersiculosActivity.class, i).setup();
		a = c.get();
	}

	private void bible(String q) {
		search(q, true, true, "", -1, false);
	}

	/** Groups as "bookNumber x count", in list order. */
	private String groups() {
		String s = "";
		SearchResultsAdapter r = a.adapters[0];
		for (int g = 0; g < r.getGroupCount(); g++) s += ((VerseGroup) r.getGroup(g)).bookNumber + "x" + r.getChildrenCount(g) + " ";
		return s.trim();
	}

	private int noResults() {
		return a.findViewById(R.id.textoNoResultadosFavoritosBusqueda).getVisibility();
	}

	private String header() {
		return ((TextView) a.findViewById(R.id.textoArribaListaVersiculosBusqueda)).getText().toString();
	}

	private TextView row(int g, int ch) {
		ExpandableListView l = a.findViewById(R.id.expandable_list);
		// A negative child index asks for the group header, otherwise for that child; a null
		// convertView makes the adapter build a fresh view.
		return (TextView) (ch < 0 ? a.adapters[0].getGroupView(g, false, null, l) : a.adapters[0].getChildView(g, ch, false, null, l));
	}

	@Test
	public void wholeBibleGroupedByBook() {
		bible("luce");
		assertEquals(a.getString(R.string.resultadosBusqueda) + " \"luce\"  (9)", header());
		assertEquals(LUCE, groups());
		assertEquals(View.GONE, noResults());
		assertEquals("Genesi (2)", row(0, -1).getText().toString());
		assertTrue(row(0, 1).getText().toString().startsWith("1:4 Dio separa la luce"));
	}

	@Test
	public void scopesFromAppData() {
		search("luce", true, false, "", -1, false);
		// Old Testament alone keeps the first three groups of LUCE; the book filter keeps one
		// book, and chapter 5 narrows it from 2 verses to 1.
		assertEquals("1x2 19x1 23x1", groups());
		search("acqua", false, false, "PSA", -1, false);
		assertEquals("19x2", groups());
		search("acqua", false, false, "PSA", 5, false);
		assertEquals("19x1", groups());
		// With the plans flag set, the results differ from the whole-Bible ones; chapter 2 on the
		// same filter keeps only book 20 of the two.
		search("luce", false, false, "", 0, true);
		assertEquals("40x1 43x2", groups());
		search("amore", false, false, "Salmi e sapienza", 0, true);
		assertEquals("19x1 20x1", groups());
		search("amore", false, false, "Salmi e sapienza", 2, true);
		assertEquals("20x1", groups());
	}

	@Test
	public void shortQueryRunsNoSearch() {
		bible("lu");
		// A two-letter query is turned away with a toast before any task exists, so the no-results
		// view stays visible.
		assertEquals(a.getString(R.string.queryCorta), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, noResults());
		assertNull(BusquedaVersiculosActivity.getSearchTask(a));
		// A start with no search action and no query does the same.
		a = Robolectric.buildActivity(BusquedaVersiculosActivity.class).setup().get();
		assertEquals(View.VISIBLE, noResults());
		assertNull(BusquedaVersiculosActivity.getSearchTask(a));
	}

	@Test
	public void noMatchShowsNoResults() {
		bible("zzz");
		assertEquals(View.VISIBLE, noResults());
		assertTrue(header().endsWith("(0)"));
	}

	@Test
	public void tapOpensVerse() {
		bible("luce");
		ExpandableListView l = a.findViewById(R.id.expandable_list);
		// Flat position 0 is the first group header, so this click expands it; position 2 is then
		// its second child (header 0, child 0 at 1, child 1 at 2), the verse 1:4.
		l.performItemClick(null, 0, 0);
		l.performItemClick(null, 2, 0);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(VersiculosLibroActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("GEN", i.getStringExtra(Constants.KEY_BOOK));
		assertEquals(4, i.getIntExtra(Constants.KEY_SELECTED_VERSE, 0));
	}

	@Test
	public void cancellingTheDialogCancelsTheTask() {
		// An executor that drops the task keeps it pending, so the progress dialog stays up.
		ShadowPausedAsyncTask.overrideExecutor(r -> { });
		bible("luce");
		ProgressDialog d = BusquedaVersiculosActivity.getProgressDialog(a);
		assertTrue(d.isShowing());
		d.cancel();
		// Idling runs the dialog's cancel handling; advancing the clock by the handler delay
		// afterwards checks that no error toast follows a cancelled search.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(BusquedaVersiculosActivity.getSearchTask(a).isCancelled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.HANDLER_DELAY_MS));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void slowSearchStopsWithError() {
		ShadowPausedAsyncTask.overrideExecutor(r -> { });
		bible("luce");
		// The task never runs, so after HANDLER_DELAY_MS the delayed check cancels it, closes the
		// dialog and shows the error toast.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.HANDLER_DELAY_MS));
		assertTrue(BusquedaVersiculosActivity.getSearchTask(a).isCancelled());
		assertFalse(BusquedaVersiculosActivity.getProgressDialog(a).isShowing());
		assertEquals(a.getString(R.string.errorBusqueda), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void zoomRebuildsRows() {
		bible("luce");
		shadowOf(a).clickMenuItem(R.id.menu_aumentar_letra);
		assertEquals(a.getString(R.string.fuenteaumentada), ShadowToast.getTextOfLatestToast());
		// One press adds 2 to the default size, compared exactly with a delta of 0.
		assertEquals(Constants.DEFAULT_FONT_SIZE + 2, row(0, 0).getTextSize(), 0);
	}

	@Test
	public void buyProOpensStore() {
		bible("luce");
		shadowOf(a).clickMenuItem(R.id.menu_comprar_pro);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=" + Constants.PRO_PACKAGE, shadowOf(a).getNextStartedActivity().getDataString());
	}

	@Test
	public void comingBackKeepsResults() {
		bible("luce");
		// With results, stopping and restarting keeps the list and launches nothing.
		c.stop().restart();
		assertEquals(LUCE, groups());
		assertNull(shadowOf(a).getNextStartedActivity());
		bible("zzz");
		// After an empty search, the restart starts the main Bible screen instead.
		c.stop().restart();
		assertEquals(BibliaEnItalianoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
