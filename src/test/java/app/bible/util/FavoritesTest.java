/*
 * Robolectric tests of the favorites screen. Before each test, four verses are stored as favorites
 * out of order and then the activity is started. The tests check grouping by book in Bible order,
 * row text and size, opening a verse on tap, and removal by long press. They also cover font size
 * changes, deleting everything after confirmation, the Pro store link, and reaching delete-all
 * through the popup menu.
 */
package app.bible.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.dalbevex.android.bibliaenitaliano.R;
import com.dalbevex.android.bibliaenitaliano.VersiculosLibroActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
	private final Context ctx = RuntimeEnvironment.getApplication();
	private FavoritesActivity fa;
	private ExpandableListView list;

	private void add(String book, int ch, int v) {
		// v counts from one, so get(v - 1) picks that verse from the chapter's list.
		SettingsUtil.addFavorite(ctx, BibleCatalog.getVerses(book, ch, ctx).get(v - 1));
	}

	@Before
	public void open() {
		// John is added before Deuteronomy, and Genesis 1:2 before 1:1, so the grouping test shows
		// the screen sorts the favorites itself.
		add("JHN", 1, 1);
		add("DEU", 1, 1);
		add("GEN", 1, 2);
		add("GEN", 1, 1);
		fa = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
		list = fa.expandableList;
	}

	private void header(int n) {
		// The header is the favorites title followed by the count in parentheses, for example
		// "(4)".
		assertEquals(fa.getString(R.string.favoritos) + " (" + n + ")", ((TextView) fa.findViewById(R.id.textoArribaListaVersiculos)).getText().toString());
	}

	private TextView row(int g, int c) {
		VerseGroupAdapter a = fa.adapterHolder[0];
		// A negative child index asks for the group row instead of a child; both are built fresh,
		// with no recycled view.
		return (TextView) (c < 0 ? a.getGroupView(g, false, null, list) : a.getChildView(g, c, false, null, list));
	}

	private void menu(int id) {
		shadowOf(fa).clickMenuItem(id);
	}

	private void button(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		// Idling the main looper runs the work posted by the button click before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void toast(int id) {
		assertEquals(fa.getString(id), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void groupsByBookInBibleOrder() {
		header(4);
		assertEquals(View.GONE, fa.findViewById(R.id.textoNoResultadosFavoritos).getVisibility());
		assertEquals(3, fa.adapterHolder[0].getGroupCount());
		// Genesis comes first with two verses, then Deuteronomy, then John: book number order, not
		// the order they were added.
		assertEquals("Genesi (2)", row(0, -1).getText().toString());
		assertEquals("Deuteronomio (1)", row(1, -1).getText().toString());
		assertEquals("Giovanni (1)", row(2, -1).getText().toString());
		Verse v = (Verse) fa.adapterHolder[0].getChild(0, 1);
		assertEquals("1:2 " + v.text, row(0, 1).getText().toString());
		// A fresh row uses the stored size, which starts at the default.
		assertEquals(Constants.DEFAULT_FONT_SIZE, row(0, 1).getTextSize(), 0);
	}

	@Test
	public void tapOpensVerse() {
		// Clicking flat position 0 expands Genesis, which makes flat position 2 its second child,
		// Genesis 1:2.
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 2, 0);
		Intent i = shadowOf(fa).getNextStartedActivity();
		assertEquals(VersiculosLibroActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("GEN", i.getStringExtra(Constants.KEY_BOOK));
		assertEquals(1, i.getIntExtra(Constants.KEY_CHAPTER, 0));
		assertEquals(2, i.getIntExtra(Constants.KEY_SELECTED_VERSE, 0));
		assertEquals("Capitolo 1", i.getStringExtra(Constants.KEY_CHAPTER_TITLE));
	}

	@Test
	public void longPressRemovesFavorite() {
		list.performItemClick(null, 0, 0);
		// A long press on a group row returns false. At flat position 1, Genesis 1:1, it removes
		// that favorite, whose stored key is "1:1:1".
		assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0));
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0));
		assertFalse(SettingsUtil.loadFavoriteKeys(ctx).contains("1:1:1"));
		// After the removal the header count drops to 3.
		header(3);
	}

	@Test
	public void zoomReloadsWithNewSize() {
		menu(R.id.menu_aumentar_letra);
		toast(R.string.fuenteaumentada);
		// One step up adds 2 to the size.
		assertEquals(Constants.DEFAULT_FONT_SIZE + 2, row(0, 0).getTextSize(), 0);
		menu(R.id.menu_disminuir_letra);
		toast(R.string.fuentedisminuida);
		// Starting back at the default, the last of nine further steps up reports the maximum
		// size.
		for (int i = 0; i < 9; i++) menu(R.id.menu_aumentar_letra);
		toast(R.string.tamanhomaximo);
		menu(R.id.menu_reiniciar_letra);
		toast(R.string.fuentereiniciada);
		assertEquals(Constants.DEFAULT_FONT_SIZE, row(0, 0).getTextSize(), 0);
	}

	@Test
	public void deleteAllAsksFirst() {
		menu(R.id.eliminartodosfavoritos);
		// The negative button leaves all four favorites. The positive button then clears them,
		// shows the empty text and sets the count to 0.
		button(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(4, SettingsUtil.loadFavoriteKeys(ctx).size());
		menu(R.id.eliminartodosfavoritos);
		button(DialogInterface.BUTTON_POSITIVE);
		assertTrue(SettingsUtil.loadFavoriteKeys(ctx).isEmpty());
		assertEquals(View.VISIBLE, fa.findViewById(R.id.textoNoResultadosFavoritos).getVisibility());
		header(0);
	}

	@Test
	public void buyProOpensStore() {
		menu(R.id.menu_comprar_pro);
		button(DialogInterface.BUTTON_POSITIVE);
		// The Pro dialog's positive button starts a view intent for the Pro package's store page.
		assertEquals("market://details?id=" + Constants.PRO_PACKAGE, shadowOf(fa).getNextStartedActivity().getDataString());
	}

	@Test
	public void popupDeletesAll() {
		fa.findViewById(R.id.botonPuntosListaFavoritos).performClick();
		ListPopupWindow p = ShadowListPopupWindow.getLatestListPopupWindow();
		// On this screen, row 3 of the popup is the delete-all entry, and it still opens the
		// confirmation dialog.
		shadowOf(p.getListView()).performItemClick(3);
		button(DialogInterface.BUTTON_POSITIVE);
		assertTrue(SettingsUtil.loadFavoriteKeys(ctx).isEmpty());
	}
}
