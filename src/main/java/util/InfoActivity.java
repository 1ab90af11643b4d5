package util;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.dalbevex.android.bibliaenitaliano.R;

import app.bible.util.SettingsUtil;

/**
 * Settings and help: a short help text, the swipe sensitivity and the fast scroll that the verse
 * screens read through SettingsUtil.
 */
public class InfoActivity extends Activity implements RadioGroup.OnCheckedChangeListener,
		CompoundButton.OnCheckedChangeListener {
	// High, normal and low sensitivity; a higher scale needs a longer swipe.
	private static final int[] CHOICES = { R.id.sensibilitaAlta, R.id.sensibilitaNormale, R.id.sensibilitaBassa };
	private static final float[] SCALES = { 0.6F, 1.0F, 1.5F };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
		setTitle(R.string.settings);
		RadioGroup group = (RadioGroup) findViewById(R.id.grupoSensibilita);
		float scale = SettingsUtil.getSwipeScale(this);
		for (int i = 0; i < SCALES.length; i++) {
			if (SCALES[i] == scale) {
				group.check(CHOICES[i]);
			}
		}
		group.setOnCheckedChangeListener(this);
		CheckBox fastScroll = (CheckBox) findViewById(R.id.scorrimentoRapido);
		fastScroll.setChecked(SettingsUtil.isFastScroll(this));
		fastScroll.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int i = 0; i < CHOICES.length; i++) {
			if (CHOICES[i] == checkedId) {
				SettingsUtil.setSwipeScale(this, SCALES[i]);
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		SettingsUtil.setFastScroll(this, checked);
	}
}
