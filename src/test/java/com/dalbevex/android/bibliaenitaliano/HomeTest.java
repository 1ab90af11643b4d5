/*
 * Drives the home activity through Robolectric and checks where each control leads: the random
 * verse label, the testament, plan and favorite buttons, continue reading, the consent dialog, the
 * options menu, the "…" popup and the launch extras. Helpers start the activity, tap views or
 * popup rows, and read back what happened; opened and store consume the next started intent, so
 * each check must directly follow the action that started it. Dialog clicks idle the main looper
 * so posted work finishes before the assertions. The SearchRecorder shadow turns a search request
 * into a comma-separated string.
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
import android.os.Looper;
import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.google.ads.consent.AdProvider;
import com.google.ads.consent.ConsentInformation;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import app.bible.util.BibleCatalog;
import app.bible.util.BookData;
import app.bible.util.BookInfo;
import app.bible.util.Constants;
import app.bible.util.FavoritesActivity;
import app.bible.util.SettingsUtil;
import util.InfoActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchRecorder.class)
public class HomeTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * setup() runs create, start and resume, so the returned activity is already showing and has
	 * already handled any launch extras.
	 */
	private BibliaEnItalianoActivity start(Bundle extras) {
		Intent i = new Intent(ctx, BibliaEnItalianoActivity.class);
		if (extras != null) i.putExtras(extras);
		return Robolectric.buildActivity(BibliaEnItalianoActivity.class, i).setup().get();
	}

	/** Taps the button showing this text (the last view holding it: the buttons follow the verse). */
	private static void tap(Activity a, int text) {
		ArrayList<View> found = new ArrayList<>();
		a.getWindow().getDecorView().findViewsWithText(found, a.getString(text), View.FIND_VIEWS_WITH_TEXT);
		// Fails with an index error if no view shows the text.
		found.get(found.size() - 1).performClick();
	}

	/** Taps the "…" button, then a row of the popup's list. */
	private static void popup(Activity a, int row) {
		a.findViewById(R.id.botonPuntosInicio).performClick();
		// The popup is read from the shadow after the click because the activity creates it then;
		// isShowing being false afterwards confirms that picking a row dismisses it.
		ListPopupWindow p = ShadowListPopupWindow.getLatestListPopupWindow();
		assertTrue(shadowOf(p.getListView()).performItemClick(row));
		assertFalse(p.isShowing());
	}

	/** The extras of the screen started last, checking its class. */
	private static Bundle opened(Activity a, Class<?> screen) {
		// getNextStartedActivity removes the intent from the shadow's queue, so two calls in a row
		// check two different starts; a start with no extras yields an empty bundle, so callers
		// read defaults instead of hitting null.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), i.getComponent().getClassName());
		return i.getExtras() == null ? new Bundle() : i.getExtras();
	}

	private static AlertDialog dialog(Activity a, int title, int message) {
		// Fails unless the latest dialog is open and shows the given title and message resources;
		// callers then click its buttons.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals(a.getString(title), shadowOf(d).getTitle().toString());
		assertEquals(a.getString(message), shadowOf(d).getMessage().toString());
		return d;
	}

	private static void click(AlertDialog d, int button) {
		d.getButton(button).performClick();
		// Button handlers can post work to the main looper; idling runs it so that started
		// activities and stored settings are visible to the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void store(Activity a, String pkg) {
		Intent i = shadowOf(a).getNextStartedActivity();
		// Expects a view intent to the store URI for the given package, taken from the same queue
		// as opened.
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("market://details?id=" + pkg, i.getDataString());
	}

	@Test
	public void randomVerseOpensInReader() {
		BibliaEnItalianoActivity a = start(null);
		String verse = ((TextView) a.findViewById(R.id.textoVersiculo)).getText().toString();
		// Splits the label into book name, chapter and verse: "Genesi, 2:3" gives "Genesi", 2 and
		// 3. The greedy first group backtracks to the last ", " that is followed by the numbers.
		Matcher m = Pattern.compile("(.+), (\\d+):(\\d+)")
				.matcher(((TextView) a.findViewById(R.id.textoVersiculoLibro)).getText());
		assertTrue(m.matches());
		BookInfo book = BibleCatalog.findBook(m.group(1));
		int ch = Integer.parseInt(m.group(2)), v = Integer.parseInt(m.group(3));
		// The shown text must be the catalog text of exactly that verse, so the label and the text
		// come from the same random pick.
		assertTrue(BibleCatalog.getVerses(book.key, ch, a).stream()
				.anyMatch(x -> x.verseNumber == v && x.text.equals(verse)));
		// Tapping the reference opens the reader at that verse, with a chapter title built from
		// the capitolo string, a space and the number.
		a.findViewById(R.id.textoVersiculoLibro).performClick();
		Bundle e = opened(a, VersiculosLibroActivity.class);
		assertEquals(book.key, e.getString(Constants.EXTRA_BOOK));
		assertEquals(ch, e.getInt(Constants.EXTRA_CHAPTER));
		assertEquals(v, e.getInt(Constants.EXTRA_VERSE));
		assertEquals(a.getString(R.string.capitulo) + " " + ch, e.getString(Constants.EXTRA_CHAPTER_TITLE));
	}

	@Test
	public void buttonsOpenTheirScreens() {
		BibliaEnItalianoActivity a = start(null);
		// Each opened call pops the start made by the tap just before it.
		tap(a, R.string.at);
		assertEquals(Constants.OLD_TESTAMENT, opened(a, LibrosTestamentoActivity.class).getInt(Constants.EXTRA_TESTAMENT));
		tap(a, R.string.nt);
		assertEquals(Constants.NEW_TESTAMENT, opened(a, LibrosTestamentoActivity.class).getInt(Constants.EXTRA_TESTAMENT));
		tap(a, R.string.planesLectura);
		opened(a, PlanesLecturaActivity.class);
		tap(a, R.string.favoritos);
		opened(a, FavoritesActivity.class);
	}

	@Test
	public void interstitialShowsBeforeTestamentWhenDue() {
		// Personalized consent dated 1 makes an interstitial due on the first testament tap.
		SettingsUtil.setConsent(ctx, Constants.CONSENT_PERSONALIZED, 1);
		BibliaEnItalianoActivity a = start(null);
		tap(a, R.string.nt);
		// Only the ad's close opens the screen once the ad is shown; the show time is recorded.
		assertEquals(Constants.NEW_TESTAMENT, opened(a, LibrosTestamentoActivity.class).getInt(Constants.EXTRA_TESTAMENT));
		// Since no ad is due now, the second tap must open the Old Testament screen without one.
		assertFalse(SettingsUtil.isAdDue(ctx, System.currentTimeMillis()));
		tap(a, R.string.at);
		assertEquals(Constants.OLD_TESTAMENT, opened(a, LibrosTestamentoActivity.class).getInt(Constants.EXTRA_TESTAMENT));
	}

	@Test
	public void continueReading() {
		BibliaEnItalianoActivity a = start(null);
		// With no saved position, continue reading only shows the not-read toast.
		tap(a, R.string.continuarLectura);
		assertEquals(a.getString(R.string.noleido), ShadowToast.getTextOfLatestToast());
		// A saved book position reopens the reader at JHN 3:2 with the matching chapter title.
		SettingsUtil.saveLastPosition(a, Constants.PREF_LAST_POSITION, "JHN", 3, 2);
		tap(a, R.string.continuarLectura);
		Bundle e = opened(a, VersiculosLibroActivity.class);
		assertEquals("JHN", e.getString(Constants.EXTRA_BOOK));
		assertEquals(3, e.getInt(Constants.EXTRA_CHAPTER));
		assertEquals(2, e.getInt(Constants.EXTRA_VERSE));
		assertEquals(a.getString(R.string.capitulo) + " 3", e.getString(Constants.EXTRA_CHAPTER_TITLE));
		// Any plan with at least three days works, because day 3 is resumed below; its title sits
		// at index 2 because days are numbered from 1.
		BookData plan = BibleCatalog.getPlans(a.getResources()).stream().filter(p -> p.days.size() >= 3).findFirst().get();
		SettingsUtil.saveReadingPosition(a, Constants.LAST_POSITION_KEY, plan.id, 3, 1);
		tap(a, R.string.continuarLectura);
		e = opened(a, VersiculosPlanActivity.class);
		assertEquals(plan.id, e.getString(Constants.EXTRA_PLAN_ID));
		assertEquals(3, e.getInt(Constants.EXTRA_PLAN_DAY));
		assertEquals(plan.days.get(2).title, e.getString(Constants.EXTRA_PLAN_DAY_TITLE));
		assertEquals(1, e.getInt(Constants.EXTRA_VERSE));
		// A plan id that matches no plan: nothing is started and the stored reading is cleared to
		// an empty string.
		SettingsUtil.saveReadingPosition(a, Constants.LAST_POSITION_KEY, "nessun piano", 1, 1);
		tap(a, R.string.continuarLectura);
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals("", SettingsUtil.getCurrentReading(a));
	}

	@Test
	public void gdprDialogStoresTheChoice() {
		BibliaEnItalianoActivity a = start(null);
		// On first start with no consent stored, the consent dialog is the latest dialog shown.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		AdProvider p = ConsentInformation.getInstance(a).getAdProviders().get(0);
		String date = a.getString(R.string.fechaaceptaciongdpr);
		assertEquals(a.getString(R.string.dialogogdpr), shadowOf(d).getTitle().toString());
		String text = shadowOf(d).getMessage().toString();
		// Each ad provider is listed as a bullet with its name and privacy policy URL; the
		// acceptance date text appears only once a choice has been stored.
		assertTrue(text.contains("• " + p.getName() + ": " + p.getPrivacyPolicyUrlString()));
		assertFalse(text.contains(date));
		// Positive stores personalized consent together with a positive date.
		click(d, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Constants.CONSENT_PERSONALIZED, SettingsUtil.getConsentStatus(a));
		assertTrue(SettingsUtil.getConsentDate(a) > 0);
		// Popup row 4 reopens the dialog, now with the acceptance date. Neutral then switches to
		// non-personalized, and negative finishes the activity.
		popup(a, 4);
		d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(d).getMessage().toString().contains(date));
		click(d, DialogInterface.BUTTON_NEUTRAL);
		assertEquals(Constants.CONSENT_NON_PERSONALIZED, SettingsUtil.getConsentStatus(a));
		popup(a, 4);
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(a.isFinishing());
	}

	@Test
	public void optionsMenuWelcomeAndPro() {
		BibliaEnItalianoActivity a = start(null);
		shadowOf(a).clickMenuItem(R.id.menu_informacion);
		AlertDialog d = dialog(a, R.string.bienvenido, R.string.primeravez);
		click(d, DialogInterface.BUTTON_POSITIVE);
		// Confirming the welcome dialog starts no screen.
		assertNull(shadowOf(a).getNextStartedActivity());
		shadowOf(a).clickMenuItem(R.id.menu_comprar_pro);
		click(dialog(a, R.string.googleplay, R.string.vaaserpro), DialogInterface.BUTTON_POSITIVE);
		store(a, Constants.PRO_PACKAGE);
		// Reopens the Pro dialog to check that cancel starts nothing.
		shadowOf(a).clickMenuItem(R.id.menu_comprar_pro);
		d = dialog(a, R.string.googleplay, R.string.vaaserpro);
		click(d, DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void recommendOpensThisAppsStorePage() {
		BibliaEnItalianoActivity a = start(null);
		tap(a, R.string.recomendar);
		click(dialog(a, R.string.googleplay, R.string.vaaser), DialogInterface.BUTTON_POSITIVE);
		// Recommend points at this app's own store page, not at the Pro package.
		store(a, a.getPackageName());
	}

	@Test
	public void popupItemsAndSearch() {
		BibliaEnItalianoActivity a = start(null);
		popup(a, 0);
		dialog(a, R.string.bienvenido, R.string.primeravez);
		popup(a, 2);
		opened(a, InfoActivity.class);
		popup(a, 3);
		dialog(a, R.string.googleplay, R.string.vaaserpro);
		// Row 1 starts a search; scope returns what it recorded, compared as a whole string.
		assertEquals("true,true,,,-1,false", SearchRecorder.scope(() -> popup(a, 1)));
	}

	@Test
	public void launchExtras() {
		Bundle b = new Bundle();
		// Extras asking to open a verse forward book, chapter and verse to the reader at once,
		// with the same chapter title that the label tap builds.
		b.putInt(Constants.EXTRA_OPEN_VERSE, Constants.OPEN_VERSE_YES);
		b.putString(Constants.EXTRA_BOOK, "GEN");
		b.putInt(Constants.EXTRA_CHAPTER, 2);
		b.putInt(Constants.EXTRA_VERSE, 3);
		Bundle e = opened(start(b), VersiculosLibroActivity.class);
		assertEquals("GEN", e.getString(Constants.EXTRA_BOOK));
		assertEquals(2, e.getInt(Constants.EXTRA_CHAPTER));
		assertEquals(3, e.getInt(Constants.EXTRA_VERSE));
		assertEquals(ctx.getString(R.string.capitulo) + " 2", e.getString(Constants.EXTRA_CHAPTER_TITLE));
		b = new Bundle();
		// The show-info extra instead opens the info screen with the help flag set.
		b.putInt(Constants.EXTRA_SHOW_INFO, Constants.SHOW_INFO_YES);
		assertTrue(opened(start(b), InfoActivity.class).getBoolean(Constants.EXTRA_HELP));
	}
}
