/*
 * Checks that the info screen shows the default swipe sensitivity and fast-scroll settings, that
 * clicks on them change what SettingsUtil reports, and that a freshly built screen shows the
 * stored choices.
 */
package util;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.dalbevex.android.bibliaenitaliano.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bible.util.Constants;
import app.bible.util.SettingsUtil;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

	@Test
	public void showsAndChangesSwipeScaleAndFastScroll() {
		Context ctx = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(ctx, InfoActivity.class).putExtra(Constants.EXTRA_HELP, true);
		InfoActivity activity = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
		// By default, normal sensitivity is selected and fast scroll is off.
		assertTrue(((RadioButton) activity.findViewById(R.id.sensibilitaNormale)).isChecked());
		CheckBox fastScroll = activity.findViewById(R.id.scorrimentoRapido);
		assertFalse(fastScroll.isChecked());

		activity.findViewById(R.id.sensibilitaBassa).performClick();
		fastScroll.performClick();
		// Low sensitivity maps to a swipe scale of exactly 1.5, and high sensitivity to a scale
		// below 1.
		assertEquals(1.5F, SettingsUtil.getSwipeScale(ctx), 0F);
		assertTrue(SettingsUtil.isFastScrollEnabled(ctx));
		activity.findViewById(R.id.sensibilitaAlta).performClick();
		assertTrue(SettingsUtil.getSwipeScale(ctx) < 1F);

		// A second activity built from the same intent reads the saved values, so high sensitivity
		// and fast scroll show as checked.
		activity = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
		assertTrue(((RadioButton) activity.findViewById(R.id.sensibilitaAlta)).isChecked());
		assertTrue(((CheckBox) activity.findViewById(R.id.scorrimentoRapido)).isChecked());
	}
}
