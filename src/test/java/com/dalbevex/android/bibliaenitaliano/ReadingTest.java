/*
 * Starts each reading screen with the extras it expects and checks lists, moves between screens,
 * chapter bounds, swipes, favorites, ads, the popup and the options menu. start turns key/value
 * pairs into intent extras. Small helpers read header text, rows and toasts, or pop the next
 * started intent and check its class. Counts such as the chapters of GEN come from the catalog,
 * and settings stored before a screen is built decide its ads, fast scroll and colors.
 */
package com.dalbevex.android.bibliaenitaliano;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.bible.util.BannerAdView;
import app.bible.util.BibleCatalog;
import app.bible.util.BookInfo;
import app.bible.util.ColorCompat;
import app.bible.util.Constants;
import app.bible.util.SettingsUtil;
import app.bible.util.Verse;
import util.InfoActivity;
import util.NativeAdView;

/** The reading screens: testament books, book chapters and chapter verses. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchRecorder.class)
public class ReadingTest {
	private final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * Short aliases for the screen classes.
	 */
	private static final Class<?> LTA = LibrosTestamentoActivity.class, CLA = CapitulosLibroActivity.class,
			VLA = VersiculosLibroActivity.class, BIA = BibliaEnItalianoActivity.class;

	@SuppressWarnings("unchecked")
	private <T extends Activity> ActivityController<T> start(Class<?> c, Object... kv) {
		Intent i = new Intent(ctx, c);
		for (int k = 0; k < kv.length; k += 2)
			if (kv[k + 1] instanceof Integer) i.putExtra((String) kv[k], (Integer) kv[k + 1]);
			else i.putExtra((String) kv[k], (String) kv[k + 1]);
		// The cast is unchecked; callers fix T with an explicit type argument or by assignment.
		return Robolectric.buildActivity((Class<T>) c, i).setup();
	}

	private LibrosTestamentoActivity books(int testament) {
		return this.<LibrosTestamentoActivity>start(LTA, Constants.KEY_TESTAMENT, testament).get();
	}

	private CapitulosLibroActivity chapters() {
		return this.<CapitulosLibroActivity>start(CLA, Constants.KEY_BOOK_KEY, "GEN", Constants.KEY_BOOK_TITLE, "Genesi").get();
	}

	private ActivityController<VersiculosLibroActivity> verses(int chapter, int verse) {
		return start(VLA, Constants.KEY_BOOK, "GEN", Constants.KEY_CHAPTER, chapter,
				Constants.KEY_SELECTED_VERSE, verse, Constants.KEY_CHAPTER_TITLE, "Capitolo " + chapter);
	}

	private static Intent next(Activity a, Class<?> target) {
		// Removes the next started intent from the queue, so each call checks a different start.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(target.getName(), i.getComponent().getClassName());
		return i;
	}

	private static void assertHome(Activity a) {
		// Home must be started with the clear-top flag and no other flag.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next(a, BIA).getFlags());
	}

	private static TextView row(ListView list, int position) {
		// A fresh row view with nothing to reuse, so any position can be read.
		return (TextView) list.getAdapter().getView(position, null, list);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private String header(VersiculosLibroActivity a) {
		return text(a, R.id.textoArribaListaVersiculos);
	}

	private String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Taken from the catalog, so header and bound checks follow the data.
	 */
	private int genChapters() {
		return BibleCatalog.getChapters("GEN", ctx).size();
	}

	@Test
	public void booksOfEachTestamentOpenTheirChapters() {
		// t is 1 for the Old Testament and 2 for the New, so getBooks is given true for exactly
		// one of the two.
		for (int t = 1; t <= 2; t++) {
			LibrosTestamentoActivity a = books(t);
			BookInfo first = BibleCatalog.getBooks(t == 1, t == 2).get(0);
			assertEquals(ctx.getString(t == 1 ? R.string.at : R.string.nt), text(a, R.id.textoArribaListaLibros));
			// 39 and 27 books; tapping the first opens its chapters with key, name and testament.
			assertEquals(t == 1 ? 39 : 27, a.getListView().getCount());
			assertEquals(first.name, row(a.getListView(), 0).getText().toString());
			a.getListView().performItemClick(null, 0, 0);
			Intent i = next(a, CLA);
			assertEquals(first.key, i.getStringExtra(Constants.KEY_BOOK_KEY));
			assertEquals(first.name, i.getStringExtra(Constants.KEY_BOOK_TITLE));
			assertEquals(t, i.getIntExtra(Constants.KEY_TESTAMENT, 0));
		}
	}

	@Test
	public void restartRebuildsBooksAtTheScrollPosition() {
		ActivityController<LibrosTestamentoActivity> c = start(LTA, Constants.KEY_TESTAMENT, 1);
		ListView list = c.get().getListView();
		ListAdapter before = list.getAdapter();
		// Scrolls to row 20 and lets the list settle before the restart cycle.
		list.setSelection(20);
		ShadowLooper.idleMainLooper();
		// The full lifecycle, with saved state, must rebuild the adapter yet keep row 20 at the
		// top.
		c.pause().saveInstanceState(new Bundle()).stop().restart().start().resume();
		ShadowLooper.idleMainLooper();
		assertNotSame(before, list.getAdapter());
		assertEquals(20, list.getFirstVisiblePosition());
	}

	@Test
	public void chaptersOpenTheVersesAtVerseOne() {
		CapitulosLibroActivity a = chapters();
		assertEquals("Genesi", text(a, R.id.textoArribaListaCapitulos));
		assertEquals(genChapters(), a.getListView().getCount());
		assertEquals("Capitolo 2", row(a.getListView(), 1).getText().toString());
		// With no consent stored, the footer has zero height.
		assertEquals(0, a.findViewById(R.id.layoutFooterListaCapitulos).getLayoutParams().height);
		// Position 1 is chapter 2; the resulting intent is used to build the verse screen.
		a.getListView().performItemClick(null, 1, 1);
		VersiculosLibroActivity v = Robolectric.buildActivity(VersiculosLibroActivity.class, next(a, VLA)).setup().get();
		// The header shows the chapter and the total, as in "Capitolo 2/N"; rows begin with the
		// verse number and a space and use the day text color.
		assertEquals("Capitolo 2/" + genChapters(), header(v));
		assertEquals("Genesi", text(v, R.id.textoNombreLibro));
		Verse first = BibleCatalog.getVerses("GEN", 2, ctx).get(0);
		TextView row = row(v.getListView(), 0);
		assertEquals("1 " + first.text, row.getText().toString());
		assertEquals(ColorCompat.getColor(ctx, R.color.color_texto_dia), row.getCurrentTextColor());
	}

	@Test
	public void personalizedConsentShowsTheNativeAdAndTheInterstitialFirst() {
		// Personalized consent dated 1 puts a native ad in the footer and makes the first chapter
		// tap due for an interstitial.
		SettingsUtil.setConsent(ctx, Constants.CONSENT_PERSONALIZED, 1L);
		CapitulosLibroActivity a = chapters();
		ViewGroup footer = a.findViewById(R.id.layoutFooterListaCapitulos);
		assertTrue(footer.getChildAt(0) instanceof NativeAdView);
		long now = System.currentTimeMillis();
		a.getListView().performItemClick(null, 0, 0);
		assertEquals(1, next(a, VLA).getIntExtra(Constants.KEY_CHAPTER, 0));
		// The chapter still opens, and one second after the tap no ad is due, since the show was
		// recorded.
		assertFalse(SettingsUtil.isAdDue(ctx, now + 1000));
	}

	@Test
	public void versesOpenAtTheRequestedVerseAndPauseSavesTheReading() {
		// The +h240dp qualifier shortens the screen height before the activity is built.
		RuntimeEnvironment.setQualifiers("+h240dp");
		ActivityController<VersiculosLibroActivity> c = verses(3, 3);
		assertEquals(2, c.get().getListView().getFirstVisiblePosition());
		c.pause();
		// Pausing stores the reading as semicolon-separated fields ending in book key, chapter and
		// verse.
		assertEquals("1;GEN;3;3", SettingsUtil.getCurrentReading(ctx));
	}

	@Test
	public void previousAndNextStopAtTheBookBoundsAndTapKeepsScreenOn() {
		VersiculosLibroActivity a = verses(1, 1).get();
		String total = "/" + genChapters();
		// The navigation row is the fourth child of the list's grandparent: previous at index 0,
		// next at index 1.
		ViewGroup nav = (ViewGroup) ((ViewGroup) a.getListView().getParent().getParent()).getChildAt(3);
		// Previous on chapter 1 stays on chapter 1.
		nav.getChildAt(0).performClick();
		assertEquals("Capitolo 1" + total, header(a));
		a.getListView().performItemClick(null, 0, 0);
		assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		nav.getChildAt(1).performClick();
		assertEquals("Capitolo 2" + total, header(a));
		assertEquals("1 " + BibleCatalog.getVerses("GEN", 2, ctx).get(0).text, row(a.getListView(), 0).getText().toString());
		// More next taps than the book has chapters still stop at the last chapter.
		for (int k = 0; k < genChapters(); k++)
			nav.getChildAt(1).performClick();
		assertEquals("Capitolo " + genChapters() + total, header(a));
	}

	/**
	 * Sends down, move and up, half the distance and half the time apart, from (150, 100): dx -150
	 * over 20 ms gives x 150, 75 and 0 at 0, 10 and 20 ms.
	 */
	private void fling(VersiculosLibroActivity a, float dx, float dy, long millis) {
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int k = 0; k < 3; k++)
			a.getListView().dispatchTouchEvent(MotionEvent.obtain(t, t + k * millis / 2, actions[k], 150 + dx * k / 2, 100 + dy * k / 2, 0));
	}

	@Test
	public void swipeChangesChapterAndTheFirstShowsTheSwipeDialog() {
		VersiculosLibroActivity a = verses(2, 1).get();
		String total = "/" + genChapters();
		// A leftward swipe goes to the next chapter and, being the first swipe, opens the
		// sensitivity dialog; the swipe back opens no new dialog.
		fling(a, -150, 0, 20);
		assertEquals("Capitolo 3" + total, header(a));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(ctx.getString(R.string.sensibilidadswipe), shadowOf(d).getTitle());
		fling(a, 150, 0, 20);
		assertEquals("Capitolo 2" + total, header(a));
		assertSame(d, ShadowAlertDialog.getLatestAlertDialog());
		// Accepting opens home with the screen extra and the clear-top flag.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent i = next(a, BIA);
		assertEquals(Constants.screenValue, i.getIntExtra(Constants.screenKey, 0));
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, i.getFlags());
	}

	/**
	 * Clicks buy on a Pro dialog and expects a view intent to the Pro package's store page.
	 */
	private void assertProStore(Activity a, DialogInterface d) {
		((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("market://details?id=" + Constants.PRO_PACKAGE, i.getDataString());
	}

	@Test
	public void longPressAddsAFavorite() {
		VersiculosLibroActivity a = verses(1, 1).get();
		ListView list = a.getListView();
		// A long press on verse 1 of GEN 1 saves key 1:1:1, with no dialog under the free limit.
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0));
		assertEquals(Arrays.asList("1:1:1"), SettingsUtil.loadFavoriteKeys(ctx));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void fastScrollAndBannerFollowTheSettings() {
		RuntimeEnvironment.setQualifiers("+h240dp");
		VersiculosLibroActivity a = verses(1, 1).get();
		// By default there is no fast scroll and the banner slot is empty.
		assertFalse(a.getListView().isFastScrollEnabled());
		assertEquals(0, ((ViewGroup) a.findViewById(R.id.layoutFooterListaVersiculosLinea2)).getChildCount());
		// These settings are read when a screen is built, so a new screen is started to see them.
		SettingsUtil.setFastScroll(ctx, true);
		SettingsUtil.setConsent(ctx, Constants.CONSENT_PERSONALIZED, 1L);
		a = verses(1, 1).get();
		assertTrue(a.getListView().isFastScrollEnabled());
		assertTrue(((ViewGroup) a.findViewById(R.id.layoutFooterListaVersiculosLinea2)).getChildAt(0) instanceof BannerAdView);
	}

	private void popup(VersiculosLibroActivity a, int item) {
		a.findViewById(R.id.botonPuntosListaVersiculos).performClick();
		// The popup's content view is the ListView of rows, taken from the application shadow's
		// latest popup window.
		ListView rows = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		rows.performItemClick(null, item, item);
	}

	@Test
	public void popupTogglesContrastAndOpensTheSettings() {
		VersiculosLibroActivity a = verses(1, 1).get();
		// Row 4 turns contrast on, which switches row text to the fondo_texto_dia color; row 6
		// opens the info screen.
		popup(a, 4);
		assertTrue(SettingsUtil.isContrast(ctx));
		TextView row = row(a.getListView(), 0);
		assertEquals(ColorCompat.getColor(ctx, R.color.fondo_texto_dia), row.getCurrentTextColor());
		popup(a, 6);
		next(a, InfoActivity.class);
	}

	@Test
	public void noExtrasGoHome() {
		// Every screen started with no extras goes straight home.
		for (Class<?> c : new Class<?>[] { LTA, CLA, VLA, DiasPlanActivity.class, VersiculosPlanActivity.class })
			assertHome(start(c).get());
	}

	private void zoomUntil(Activity a, int item, int message) {
		// Checks the toast before each click and clicks until it shows the message, at most 50
		// times, so a limit that is never reported fails the assertion instead of looping.
		for (int k = 0; k < 50 && !ctx.getString(message).equals(toast()); k++)
			shadowOf(a).clickMenuItem(item);
		assertEquals(ctx.getString(message), toast());
	}

	@Test
	public void menusAndHomeButtonOnTheThreeScreens() {
		int[] headers = { R.id.textoArribaListaLibros, R.id.textoArribaListaCapitulos, R.id.textoArribaListaVersiculos };
		Activity[] screens = { books(1), chapters(), verses(1, 1).get() };
		// The search string each screen should record, compared whole.
		String[] scopes = { "true,false,,,-1,false", "false,false,GEN,Genesi,-1,false", "false,false,GEN,,1,false" };
		for (int s = 0; s < 3; s++) {
			Activity a = screens[s];
			ListView list = a.findViewById(android.R.id.list);
			shadowOf(a).clickMenuItem(R.id.menu_aumentar_letra);
			assertEquals(ctx.getString(R.string.fuenteaumentada), toast());
			// One increase moves the size off the default, and the first row's text size follows
			// it.
			assertNotEquals(Constants.DEFAULT_FONT_SIZE, SettingsUtil.getFontSize(ctx));
			assertEquals(SettingsUtil.getFontSize(ctx), row(list, 0).getTextSize(), 0.01);
			zoomUntil(a, R.id.menu_aumentar_letra, R.string.tamanhomaximo);
			// Walks up to the maximum, then all the way down to the minimum, then resets to the
			// default.
			zoomUntil(a, R.id.menu_disminuir_letra, R.string.tamanhominimo);
			shadowOf(a).clickMenuItem(R.id.menu_reiniciar_letra);
			assertEquals(ctx.getString(R.string.fuentereiniciada), toast());
			assertEquals(Constants.DEFAULT_FONT_SIZE, SettingsUtil.getFontSize(ctx));
			shadowOf(a).clickMenuItem(R.id.menu_comprar_pro);
			assertProStore(a, ShadowAlertDialog.getLatestAlertDialog());
			// After the search check, the first child of the header's parent is the home button,
			// which must start home with only clear-top.
			assertEquals(scopes[s], SearchRecorder.scope(a::onSearchRequested));
			((ViewGroup) a.findViewById(headers[s]).getParent()).getChildAt(0).performClick();
			assertHome(a);
		}
	}
}
