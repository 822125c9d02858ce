/*
 * Opens settings the way the game does (level name, then yes) and checks that the radio buttons
 * map to levels: with level 2 stored, radio1 is checked. Choosing radio2 and saving stores level
 * 3, finishes the settings screen and starts GameScreen. Once built, GameScreen shows HARD with
 * empty digit buttons.
 */
package com.weltanix.counton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Test
	public void settingsCheckTheStoredLevelAndSaveOpensTheGameAtTheChosenOne() {
		GameScreen medium = GameScreenTest.start(2);
		medium.findViewById(R.id.levelName).performClick();
		GameScreenTest.press(GameScreenTest.latest(), AlertDialog.BUTTON_POSITIVE);
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
				shadowOf(medium).getNextStartedActivity()).setup().get();
		assertTrue(((RadioButton) settings.findViewById(R.id.radio1)).isChecked());

		settings.findViewById(R.id.radio2).performClick();
		settings.findViewById(R.id.saveSettings).performClick();
		assertEquals(3, GameScreenTest.prefs().getInt("lvl", -1));
		assertTrue(settings.isFinishing());
		Intent opened = shadowOf(settings).getNextStartedActivity();
		assertEquals(GameScreen.class.getName(), opened.getComponent().getClassName());
		GameScreen game = Robolectric.buildActivity(GameScreen.class, opened).setup().get();
		assertEquals("HARD", GameScreenTest.text(game, R.id.levelName));
		assertEquals("", GameScreenTest.text(game, R.id.firstDigit));
	}
}
