/*
 * Covers the reading-plan screens: the plan list, the days of one plan and the verses of one day.
 * Helpers build each activity with the extras it reads, then read rows, header text, toasts and
 * dialogs. commonJobs runs the zoom menu, Pro dialog, search, home button and popup checks shared
 * by the three screens; each test passes the popup row and search string that differ. Font size,
 * favorites, consent and ad time live in shared settings, so tests set them before starting an
 * activity.
 */
package com.dalbevex.android.bibliaenitaliano;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import app.bible.util.BannerAdView;
import app.bible.util.Constants;
import app.bible.util.SettingsUtil;
import app.bible.util.Verse;
import util.InfoActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchRecorder.class)
public class PlansTest {
	/**
	 * Plan names as shown on screen; the plan list also sends the name as the plan key.
	 */
	static final String VANGELI = "Vangeli in una settimana", SALMI = "Salmi e sapienza";
	final Context ctx = RuntimeEnvironment.getApplication();

	ActivityController<DiasPlanActivity> days(String plan) {
		return Robolectric.buildActivity(DiasPlanActivity.class,
				new Intent(ctx, DiasPlanActivity.class).putExtra(Constants.KEY_PLAN_NAME, plan)).setup();
	}

	/**
	 * The plan name and day go in the book-name and chapter-number extras, together with the day
	 * title and the verse to show first.
	 */
	ActivityController<VersiculosPlanActivity> verses(String plan, int day, String title, int verse) {
		return Robolectric.buildActivity(VersiculosPlanActivity.class, new Intent(ctx, VersiculosPlanActivity.class)
				.putExtra(Constants.BOOK_NAME_KEY, plan).putExtra(Constants.CHAPTER_NUMBER_KEY, day)
				.putExtra(Constants.CHAPTER_TITLE_KEY, title).putExtra(Constants.SELECTED_VERSE_KEY, verse)).setup();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Builds a fresh row view from the adapter with no view to reuse, so rows off screen can be
	 * read too.
	 */
	static String row(ListActivity a, int position) {
		return ((TextView) a.getListAdapter().getView(position, null, a.getListView())).getText().toString();
	}

	/** The layout button at child index of the row-th child of the screen's root. */
	static View button(Activity a, int root, int row, int index) {
		return ((ViewGroup) ((ViewGroup) a.findViewById(root)).getChildAt(row)).getChildAt(index);
	}

	/** Opens the dialog twice: buy opens the Pro app's store page, cancel closes it. */
	static void buyDialog(Activity a, Runnable open) {
		open.run();
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		// getNextStartedActivity removes this intent, so the null check after cancel cannot see
		// the buy start.
		assertEquals("market://details?id=" + Constants.PRO_PACKAGE, shadowOf(a).getNextStartedActivity().getDataString());
		open.run();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	static void click(AlertDialog dialog, int button) {
		// Idling runs whatever the button posted before the caller checks started activities.
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void toast(Activity a, int message) {
		assertEquals(a.getString(message), ShadowToast.getTextOfLatestToast());
	}

	static void menu(Activity a, int item, int message) {
		shadowOf(a).clickMenuItem(item);
		toast(a, message);
	}

	/** Taps the "…" button, then a row of the popup. */
	static void popup(Activity a, int dots, int row) {
		a.findViewById(dots).performClick();
		ListPopupWindow p = ShadowListPopupWindow.getLatestListPopupWindow();
		assertTrue(shadowOf(p.getListView()).performItemClick(row));
	}

	/** Zoom, Pro dialog, search, home button and popup, the same on the three screens. */
	void commonJobs(ListActivity a, int root, int dots, int proRow, String scope) {
		// A font change rebuilds the list adapter, so the old adapter must differ afterwards.
		ListAdapter before = a.getListAdapter();
		menu(a, R.id.menu_aumentar_letra, R.string.fuenteaumentada);
		assertNotSame(before, a.getListAdapter());
		menu(a, R.id.menu_disminuir_letra, R.string.fuentedisminuida);
		// At size 30 one increase already reports the maximum, and at 12 one decrease reports the
		// minimum, so each limit message takes a single click.
		SettingsUtil.setFontSize(ctx, 30);
		menu(a, R.id.menu_aumentar_letra, R.string.tamanhomaximo);
		menu(a, R.id.menu_reiniciar_letra, R.string.fuentereiniciada);
		SettingsUtil.setFontSize(ctx, 12);
		menu(a, R.id.menu_disminuir_letra, R.string.tamanhominimo);
		// Back to the default, so the popup's increase, reset and decrease rows each give their
		// normal toast.
		SettingsUtil.setFontSize(ctx, Constants.DEFAULT_FONT_SIZE);
		buyDialog(a, () -> shadowOf(a).clickMenuItem(R.id.menu_comprar_pro));
		assertEquals(scope, SearchRecorder.scope(a::onSearchRequested));
		// The first child of the root's first row is the home button; it must start home with only
		// the clear-top flag.
		button(a, root, 0, 0).performClick();
		Intent home = shadowOf(a).getNextStartedActivity();
		assertEquals(BibliaEnItalianoActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());

		popup(a, dots, 0);
		popup(a, dots, 1);
		toast(a, R.string.fuenteaumentada);
		popup(a, dots, 3);
		toast(a, R.string.fuentereiniciada);
		popup(a, dots, 2);
		toast(a, R.string.fuentedisminuida);
		// The Pro row index differs per screen; a dialog other than the last one shown proves that
		// the row opened a new Pro dialog, titled with the store string.
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		popup(a, dots, proRow);
		assertNotSame(shown, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(a.getString(R.string.googleplay), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void plansListedAndOpened() {
		ActivityController<PlanesLecturaActivity> c = Robolectric.buildActivity(PlanesLecturaActivity.class).setup();
		PlanesLecturaActivity a = c.get();
		// Three plans; the first row holds the name, a newline and then more text.
		assertEquals(3, a.getListAdapter().getCount());
		assertTrue(row(a, 0).startsWith(VANGELI + "\n"));
		assertTrue(row(a, 1).startsWith(SALMI));

		shadowOf(a.getListView()).performItemClick(1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(DiasPlanActivity.class.getName(), next.getComponent().getClassName());
		// The second row opens its days, passing the plan name as key and the plan's title.
		assertEquals(SALMI, next.getStringExtra(Constants.KEY_PLAN_KEY));
		assertEquals("Preghiera e saggezza in due giorni", next.getStringExtra(Constants.KEY_PLAN_TITLE));

		// The Pro plan has no days: the limitation dialog instead.
		buyDialog(a, () -> shadowOf(a.getListView()).performItemClick(2));
		assertNull(shadowOf(a).getNextStartedActivity());

		ListAdapter before = a.getListAdapter();
		// Restarting rebuilds the list adapter.
		c.pause().stop().restart();
		assertNotSame(before, a.getListAdapter());
		commonJobs(a, R.id.relativeListaPlanes, R.id.botonPuntosListaPlanes, 4, "false,false,,,0,true");
	}

	@Test
	public void daysListedAndOpened() {
		ActivityController<DiasPlanActivity> c = days(VANGELI);
		DiasPlanActivity a = c.get();
		assertEquals(VANGELI, text(a, R.id.textoArribaListaDias));
		// Seven days numbered from 1, so position 1 is day 2.
		assertEquals(7, a.getListAdapter().getCount());
		assertEquals("Giorno 2 - La nascita", row(a, 1));

		shadowOf(a.getListView()).performItemClick(1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(VersiculosPlanActivity.class.getName(), next.getComponent().getClassName());
		// Tapping position 1 opens day 2 at verse 1 under the same plan name.
		assertEquals(2, next.getIntExtra(Constants.CHAPTER_NUMBER_KEY, 0));
		assertEquals("Giorno 2 - La nascita", next.getStringExtra(Constants.CHAPTER_TITLE_KEY));
		assertEquals(VANGELI, next.getStringExtra(Constants.BOOK_NAME_KEY));
		assertEquals(1, next.getIntExtra(Constants.SELECTED_VERSE_KEY, 0));

		ListAdapter before = a.getListAdapter();
		c.pause().stop().restart();
		assertNotSame(before, a.getListAdapter());
		commonJobs(a, R.id.relativeListaDias, R.id.botonPuntosListaDias, 4, "false,false," + VANGELI + "," + VANGELI + ",0,true");
	}

	@Test
	public void dueInterstitialOpensTheDayWhenItOpens() {
		// Consent dated now, with no show recorded, makes an interstitial due on the first day
		// tap; the day still opens, as the next lines check.
		SettingsUtil.setConsent(ctx, Constants.CONSENT_PERSONALIZED, System.currentTimeMillis());
		DiasPlanActivity a = days(SALMI).get();
		shadowOf(a.getListView()).performItemClick(0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(1, next.getIntExtra(Constants.CHAPTER_NUMBER_KEY, 0));
		// The ad was shown, so none is due right after.
		assertFalse(SettingsUtil.isAdDue(ctx, System.currentTimeMillis()));
	}

	@Test
	public void dayVersesShownSavedAndCommonJobs() {
		ActivityController<VersiculosPlanActivity> c = verses(SALMI, 1, "Giorno 1 - I Salmi", 3);
		VersiculosPlanActivity a = c.get();
		// The header appends the verse count in parentheses to the day title, and the book label
		// shows the plan name.
		assertEquals("Giorno 1 - I Salmi (8 versetti)", text(a, R.id.textoArribaListaVersiculosPlan));
		assertEquals(SALMI, text(a, R.id.textoNombreLibro));
		assertEquals(8, a.getListAdapter().getCount());
		// Verse 3 is the first row shown, and the one saved on leaving.
		assertEquals(2, a.getListView().getFirstVisiblePosition());
		c.pause();
		assertEquals("2;" + SALMI + ";1;3", SettingsUtil.getCurrentReading(ctx));
		c.resume();
		// On the verse screen the Pro row is 5; row 4 then turns contrast on and row 6 opens the
		// info screen.
		commonJobs(a, R.id.relativeListaVersiculosPlan, R.id.botonPuntosListaVersiculosPlan, 5, "false,false," + SALMI + "," + SALMI + ",1,true");
		popup(a, R.id.botonPuntosListaVersiculosPlan, 4);
		assertTrue(SettingsUtil.isContrast(ctx));
		popup(a, R.id.botonPuntosListaVersiculosPlan, 6);
		assertEquals(InfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void previousAndNextDayStopAtTheBounds() {
		// The Salmi plan has two days, so next on day 2 stays there.
		VersiculosPlanActivity a = verses(SALMI, 2, "Giorno 2 - I Proverbi", 1).get();
		// Both buttons sit in the root's third child: previous at index 0, next at index 1.
		View previous = button(a, R.id.relativeListaVersiculosPlan, 2, 0), next = button(a, R.id.relativeListaVersiculosPlan, 2, 1);
		next.performClick();
		assertEquals("Giorno 2 - I Proverbi (7 versetti)", text(a, R.id.textoArribaListaVersiculosPlan));
		// Tapping a verse keeps the screen on; changing day turns that off again.
		shadowOf(a.getListView()).performItemClick(0);
		assertTrue(keepsScreenOn(a));
		previous.performClick();
		assertEquals("Giorno 1 - I Salmi (8 versetti)", text(a, R.id.textoArribaListaVersiculosPlan));
		assertFalse(keepsScreenOn(a));
		previous.performClick();
		assertEquals("Giorno 1 - I Salmi (8 versetti)", text(a, R.id.textoArribaListaVersiculosPlan));
	}

	static boolean keepsScreenOn(Activity a) {
		return (a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	/** Drags over the verse list from x to x + dx (and y + dy) in the given time. */
	static void fling(VersiculosPlanActivity a, float dx, float dy, long millis) {
		// Sends down, three moves and up at equal quarters from (200, 100): dx -150 over 40 ms
		// gives x 200, 162.5, 125, 87.5 and 50 at 0, 10, 20, 30 and 40 ms.
		ListView list = a.getListView();
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= 4; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + millis * i / 4, action, 200 + dx * i / 4, 100 + dy * i / 4, 0));
		}
	}

	@Test
	public void swipeChangesDayAndFirstShowsSensitivityDialog() {
		// Scale 2: a swipe needs over 64 px, over 100 px/s and under 128 px of vertical drift.
		SettingsUtil.setSwipeScale(ctx, 2);
		VersiculosPlanActivity a = verses(SALMI, 1, "Giorno 1 - I Salmi", 1).get();
		// Too short, too slow, too far off the horizontal.
		fling(a, -20, 0, 20);
		// With the thresholds above, the first fling moves 20 px (under 64), this one covers 150
		// px in 2 s, which is 75 px/s, and the next drifts 150 px vertically (over 128).
		fling(a, -150, 0, 2000);
		fling(a, -200, 150, 40);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// 150 px in 40 ms passes all three checks; a leftward swipe advances one day.
		fling(a, -150, 0, 40);
		assertEquals("Giorno 2 - I Proverbi (7 versetti)", text(a, R.id.textoArribaListaVersiculosPlan));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.firstswipe), shadowOf(dialog).getMessage());
		// Accepting the first-swipe dialog opens home with the show-info extra.
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		Intent settings = shadowOf(a).getNextStartedActivity();
		assertEquals(BibliaEnItalianoActivity.class.getName(), settings.getComponent().getClassName());
		assertEquals(Constants.SHOW_INFO_YES, settings.getIntExtra(Constants.EXTRA_SHOW_INFO, 0));

		// A rightward swipe goes back a day, and the same dialog object is still the latest, so
		// the dialog appears only on the first swipe.
		fling(a, 150, 0, 40);
		assertEquals("Giorno 1 - I Salmi (8 versetti)", text(a, R.id.textoArribaListaVersiculosPlan));
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void longPressAddsFavoriteUpToTheFreeLimit() {
		VersiculosPlanActivity a = verses(SALMI, 1, "Giorno 1 - I Salmi", 1).get();
		ListView list = a.getListView();
		// A long press on position 1 of day 1 saves key 19:1:2 and, being under the limit, shows
		// no dialog.
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1));
		assertEquals("[19:1:2]", SettingsUtil.loadFavoriteKeys(ctx).toString());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Starting from that one favorite, these adds bring the count to the free limit, so the
		// next long press shows the buy dialog and stores nothing.
		for (int i = 1; i < Constants.MAX_FREE_FAVORITES; i++) SettingsUtil.addFavorite(ctx, new Verse("GEN", 1, 1, i, ""));
		buyDialog(a, () -> list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2));
		assertFalse(SettingsUtil.loadFavoriteKeys(ctx).contains("19:1:3"));
	}

	@Test
	public void bannerInTheFooter() {
		SettingsUtil.setConsent(ctx, Constants.CONSENT_PERSONALIZED, System.currentTimeMillis());
		VersiculosPlanActivity a = verses(SALMI, 1, "Giorno 1 - I Salmi", 1).get();
		ViewGroup footer = a.findViewById(R.id.layoutFooterListaVersiculosPlanLinea2);
		// With consent stored, the footer's first child is a banner.
		assertTrue(footer.getChildAt(0) instanceof BannerAdView);
	}
}
