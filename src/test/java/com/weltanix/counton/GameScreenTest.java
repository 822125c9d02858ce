/*
 * Robolectric tests that drive GameScreen only through its views, its popups and its AlertDialogs.
 * start stores a level in shared preferences and launches the activity from the launcher intent.
 * Helpers read button texts, count lives as visible apples, pick choices from the entry popups and
 * press dialog buttons with the main looper idled. answer brute-forces an entry for the shown
 * prompt with PuzzleGenerator.getResult. The tests then check scores, per-level best scores in
 * preferences, lives, the clear and new-game actions, sharing, and moves to settings or out of the
 * game.
 */
package com.weltanix.counton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.weltanix.counton.util.PuzzleGenerator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

	/**
	 * The seven entry buttons in screen order, with digits at even indexes and operators at odd
	 * ones, so an entry array from answer maps onto them one to one and digit i sits at ENTRY[2 *
	 * i].
	 */
	static final int[] ENTRY = { R.id.firstDigit, R.id.firstSymbol, R.id.secondDigit,
			R.id.secondSymbol, R.id.thirdDigit, R.id.thirdSymbol, R.id.fourthDigit };

	/**
	 * Popup buttons in order, so pick can turn the index of the chosen text into the button to
	 * click.
	 */
	static final int[] POPUP = { R.id.firstB, R.id.secondB, R.id.thirdB, R.id.fourthB };

	/**
	 * The order matters: answer picks operators by two-bit fields into this array, and the EASY
	 * test expects the operator popup to offer exactly this list.
	 */
	static final String[] OPS = { "+", "-", "*", "/" };

	/**
	 * Preferences the tests read and seed: "lvl" holds the level, and "ehs", "mhs" and "hhs" hold
	 * the best scores for EASY, MEDIUM and HARD.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(
				"com.weltanix.counton.prefs", Context.MODE_PRIVATE);
	}

	/** Opens the game as the launcher does, after storing the level unless it is 0. */
	static GameScreen start(int level) {
		// Level 0 leaves "lvl" unset, so the first test sees what the game stores by itself (1);
		// commit writes at once, before the activity reads it.
		if (level > 0)
			prefs().edit().putInt("lvl", level).commit();
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails unless the launcher opens GameScreen, so every test starts the game by the same
		// path a user takes.
		assertEquals(GameScreen.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(GameScreen.class, launch).setup().get();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The digits of the prompt "d , d , d , d= N", in its order. */
	static String[] promptDigits(Activity game) {
		// For "3 , 1 , 4 , 1= 9", splitting at "= " leaves "3 , 1 , 4 , 1", and splitting that at
		// " , " gives 3, 1, 4 and 1.
		return text(game, R.id.textView1).split("= ")[0].split(" , ");
	}

	static int apples(Activity game) {
		// Lives are shown as up to three apple views, so the count of visible ones is the number
		// of lives left.
		int visible = 0;
		for (int id : new int[] { R.id.apple1, R.id.apple2, R.id.apple3 })
			if (game.findViewById(id).getVisibility() == View.VISIBLE)
				visible++;
		return visible;
	}

	static AlertDialog latest() {
		// Each tap that opens a popup or a result dialog is followed by this call, so it returns
		// the dialog that tap just opened.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String title(AlertDialog dialog) {
		return shadowOf(dialog).getTitle().toString();
	}

	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Runs work queued on the main looper, so whatever the button's handler posted, such as a
		// new puzzle or a reset, is done before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps an entry button and chooses the given text in the popup it opens. */
	static List<String> pick(Activity game, int id, String choice) {
		game.findViewById(id).performClick();
		AlertDialog popup = latest();
		List<String> offered = new ArrayList<String>();
		for (int b : POPUP)
			offered.add(((Button) popup.findViewById(b)).getText().toString());
		if (!offered.contains(choice))
			fail(choice + " is not offered in " + offered);
		// indexOf takes the first match, so when a digit is offered twice the first of its buttons
		// is clicked.
		popup.findViewById(POPUP[offered.indexOf(choice)]).performClick();
		return offered;
	}

	/**
	 * Works out an entry from the prompt as a player would: the digits in every order (only the
	 * buttons' order on EASY) with every operator, until one gives (or misses) the target.
	 */
	static String[] answer(Activity game, boolean right) {
		int target = Integer.parseInt(text(game, R.id.textView1).split("= ")[1]);
		String[] digits = promptDigits(game);
		// On EASY the digit buttons come filled and stay put, so the digits are read from the
		// buttons and only their order (0, 1, 2, 3) is tried.
		boolean fixed = text(game, R.id.firstDigit).length() > 0;
		if (fixed)
			for (int i = 0; i < 4; i++)
				digits[i] = text(game, ENTRY[2 * i]);
		// p packs four two-bit indexes into the digits; for p = 0b11100100 (228), p & 3 = 0, p >>
		// 2 & 3 = 1, p >> 4 & 3 = 2 and p >> 6 & 3 = 3.
		for (int p = 0; p < 256; p++) {
			int[] order = { p & 3, p >> 2 & 3, p >> 4 & 3, p >> 6 & 3 };
			boolean buttonsOrder = p == 0b11100100; // order 0, 1, 2, 3
			// Without fixed digits, orders that repeat an index are skipped, which leaves the 24
			// orders that use each digit once.
			if (fixed ? !buttonsOrder : Arrays.stream(order).distinct().count() < 4)
				continue;
			// o packs three operator indexes in the same way; o = 6 (0b000110) gives "*", then
			// "-", then "+".
			for (int o = 0; o < 64; o++) {
				String[] entry = { digits[order[0]], OPS[o & 3], digits[order[1]],
						OPS[o >> 2 & 3], digits[order[2]], OPS[o >> 4 & 3], digits[order[3]] };
				// getResult takes the comma-joined form, such as "3,*,4,-,2,+,1". For a wrong
				// answer, any result other than the target will do, including -1.
				if ((PuzzleGenerator.getResult(String.join(",", entry)) == target) == right)
					return entry;
			}
		}
		throw new AssertionError("no such answer for " + text(game, R.id.textView1));
	}

	static void enter(Activity game, String[] entry) {
		// Only slots whose text differs are tapped, so EASY's fixed digits are left alone and a
		// digit already in place is not picked again.
		for (int i = 0; i < ENTRY.length; i++)
			if (!text(game, ENTRY[i]).equals(entry[i]))
				pick(game, ENTRY[i], entry[i]);
	}

	static AlertDialog check(Activity game) {
		// The teacher button checks the entry and opens the result dialog.
		game.findViewById(R.id.teacher).performClick();
		return latest();
	}

	/** Enters a right or wrong answer, checks it and leaves the result with its negative button. */
	static String play(Activity game, boolean right) {
		enter(game, answer(game, right));
		AlertDialog result = check(game);
		// The negative button closes the result; after a right answer it brings a new puzzle and
		// keeps the score, as the EASY test shows.
		press(result, AlertDialog.BUTTON_NEGATIVE);
		return title(result);
	}

	@Test
	public void startOpensEasyPuzzleWithScoreZeroAndThreeLives() {
		GameScreen game = start(0);
		assertEquals(1, prefs().getInt("lvl", -1));
		assertEquals("EASY", text(game, R.id.levelName));
		assertTrue(text(game, R.id.textView1).matches("\\d , \\d , \\d , \\d= \\d+"));
		assertEquals("0", text(game, R.id.scoreText));
		assertEquals("Best: 0", text(game, R.id.best));
		assertEquals(3, apples(game));
	}

	@Test
	public void easyRightAnswerScoresStoresBestAndNextPuzzleKeepsScore() {
		GameScreen game = start(1);
		String[] shown = promptDigits(game);
		String[] onButtons = { text(game, R.id.firstDigit), text(game, R.id.secondDigit),
				text(game, R.id.thirdDigit), text(game, R.id.fourthDigit) };
		// Both lists are sorted because the buttons hold the prompt's digits but not always in the
		// prompt's order.
		Arrays.sort(shown);
		Arrays.sort(onButtons);
		assertEquals(Arrays.asList(shown), Arrays.asList(onButtons));

		String[] entry = answer(game, true);
		assertEquals(Arrays.asList(OPS), pick(game, R.id.firstSymbol, entry[1]));
		assertEquals(entry[1], text(game, R.id.firstSymbol));
		enter(game, entry);
		AlertDialog result = check(game);
		assertEquals("Wonderful! You solved it!", title(result));
		// A right answer on EASY is worth 20 points, which also becomes the best score under
		// "ehs".
		assertEquals("20", text(game, R.id.scoreText));
		assertEquals("Best: 20", text(game, R.id.best));
		assertEquals(20, prefs().getInt("ehs", 0));

		List<Integer> solved = game.digits;
		press(result, AlertDialog.BUTTON_NEGATIVE);
		// A different list object after the negative button shows that a new puzzle was dealt.
		assertNotSame(solved, game.digits);
		assertEquals("", text(game, R.id.firstSymbol));
		assertFalse(text(game, R.id.firstDigit).isEmpty());
		assertEquals("20", text(game, R.id.scoreText));
		assertEquals(3, apples(game));
	}

	@Test
	public void mediumAndHardRightAnswersScoreAndStoreTheirOwnBest() {
		String[][] levels = { { "2", "MEDIUM", "50", "mhs" }, { "3", "HARD", "75", "hhs" } };
		for (String[] level : levels) {
			GameScreen game = start(Integer.parseInt(level[0]));
			assertEquals(level[1], text(game, R.id.levelName));
			assertEquals("", text(game, R.id.firstDigit));
			String[] entry = answer(game, true);
			List<String> offered = pick(game, R.id.firstDigit, entry[0]);
			assertEquals(Arrays.asList(promptDigits(game)), offered);
			enter(game, entry);
			assertEquals("Wonderful! You solved it!", title(check(game)));
			assertEquals(level[2], text(game, R.id.scoreText));
			assertEquals(Integer.parseInt(level[2]), prefs().getInt(level[3], 0));
		}
		assertEquals(0, prefs().getInt("ehs", 0));
	}

	@Test
	public void digitPoolMovesAPlacedDigitAndLetsARepeatedOneStandTwice() {
		GameScreen game = start(2);
		String first = game.digits.get(0).toString();
		String second = game.digits.get(1).toString();
		pick(game, R.id.firstDigit, first);
		pick(game, R.id.secondDigit, first);
		assertEquals("", text(game, R.id.firstDigit));
		assertEquals(first, text(game, R.id.secondDigit));
		pick(game, R.id.secondDigit, second);
		pick(game, R.id.thirdDigit, first);
		assertEquals(Arrays.asList("", second, first, ""),
				Arrays.asList(text(game, R.id.firstDigit), text(game, R.id.secondDigit),
						text(game, R.id.thirdDigit), text(game, R.id.fourthDigit)));

		game.findViewById(R.id.clear).performClick();
		// After clearing, the test sets digits and digitPool directly, so the popups offer 3, 3, 5
		// and 7; a third 3 then takes the first slot's 3.
		game.digits = new ArrayList<Integer>(Arrays.asList(3, 3, 5, 7));
		game.digitPool = new ArrayList<Integer>(game.digits);
		pick(game, R.id.firstDigit, "3");
		pick(game, R.id.secondDigit, "3");
		assertEquals("3", text(game, R.id.firstDigit));
		assertEquals("3", text(game, R.id.secondDigit));
		pick(game, R.id.thirdDigit, "3");
		assertEquals("", text(game, R.id.firstDigit));
	}

	@Test
	public void incompleteAnswerContinueKeepsEntriesAndTryAgainClearsThem() {
		GameScreen game = start(2);
		String[] entry = answer(game, true);
		pick(game, R.id.firstDigit, entry[0]);
		pick(game, R.id.firstSymbol, entry[1]);
		AlertDialog result = check(game);
		assertEquals("This is not solved yet!", title(result));
		press(result, AlertDialog.BUTTON_POSITIVE);
		assertEquals(entry[0], text(game, R.id.firstDigit));
		assertEquals(entry[1], text(game, R.id.firstSymbol));
		press(check(game), AlertDialog.BUTTON_NEGATIVE);
		assertEquals("", text(game, R.id.firstDigit));
		assertEquals("", text(game, R.id.firstSymbol));
		assertEquals(3, apples(game));
	}

	@Test
	public void wrongAnswersCostLivesUntilGameOverAndStartNewGameResets() {
		GameScreen game = start(2);
		assertEquals("Oops! This is not correct", play(game, false));
		assertEquals(2, apples(game));
		assertEquals("Oops! This is not correct", play(game, false));
		assertEquals(1, apples(game));
		enter(game, answer(game, false));
		AlertDialog over = check(game);
		assertEquals("Game Over", title(over));
		assertEquals("You reached new high score 0 congrats!",
				shadowOf(over).getMessage().toString());
		press(over, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(3, apples(game));
		assertEquals("0", text(game, R.id.scoreText));
		assertEquals("Oops! This is not correct", play(game, false));
	}

	@Test
	public void gameOverBelowTheStoredBestShowsTheFinalScore() {
		prefs().edit().putInt("mhs", 60).commit();
		GameScreen game = start(2);
		play(game, true);
		play(game, false);
		play(game, false);
		enter(game, answer(game, false));
		AlertDialog over = check(game);
		assertEquals("Your Final Score is 50", shadowOf(over).getMessage().toString());
		assertEquals(60, prefs().getInt("mhs", 0));
		assertEquals("Best: 60", text(game, R.id.best));
	}

	@Test
	public void fifthStraightRightAnswerGivesALifeBackOnlyBelowThree() {
		GameScreen game = start(2);
		for (int i = 0; i < 5; i++)
			play(game, true);
		play(game, false);
		assertEquals(2, apples(game));
		for (int i = 0; i < 4; i++)
			play(game, true);
		assertEquals(2, apples(game));
		play(game, true);
		assertEquals(3, apples(game));
		play(game, false);
		play(game, true);
		play(game, true);
		play(game, false);
		for (int i = 0; i < 3; i++)
			play(game, true);
		assertEquals(1, apples(game));
	}

	@Test
	public void clearEmptiesOperatorsOnEasyAndDigitsAboveIt() {
		GameScreen easy = start(1);
		String digit = text(easy, R.id.firstDigit);
		enter(easy, answer(easy, true));
		easy.findViewById(R.id.clear).performClick();
		assertEquals(digit, text(easy, R.id.firstDigit));
		for (int id : new int[] { R.id.firstSymbol, R.id.secondSymbol, R.id.thirdSymbol })
			assertEquals("", text(easy, id));

		GameScreen medium = start(2);
		enter(medium, answer(medium, true));
		medium.findViewById(R.id.clear).performClick();
		for (int id : ENTRY)
			assertEquals("", text(medium, id));
	}

	@Test
	public void newGameAfterYesResetsScoreLivesAndPuzzle() {
		GameScreen game = start(2);
		play(game, true);
		play(game, false);
		List<Integer> before = game.digits;
		game.findViewById(R.id.newImage).performClick();
		AlertDialog sure = latest();
		assertEquals("Are you sure", title(sure));
		press(sure, AlertDialog.BUTTON_POSITIVE);
		assertNotSame(before, game.digits);
		assertEquals("0", text(game, R.id.scoreText));
		assertEquals(3, apples(game));
		assertEquals("Best: 50", text(game, R.id.best));
	}

	@Test
	public void shareSendsThePuzzleLineAsText() {
		GameScreen game = start(1);
		game.findViewById(R.id.shareApp).performClick();
		Intent sent = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("text/plain", sent.getType());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(text(game, R.id.textView1)));
	}

	@Test
	public void changeLevelAfterYesOpensSettingsAndClosesTheGame() {
		GameScreen game = start(1);
		game.findViewById(R.id.levelName).performClick();
		AlertDialog change = latest();
		assertEquals("Change your level?", title(change));
		press(change, AlertDialog.BUTTON_POSITIVE);
		Intent opened = shadowOf(game).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue(game.isFinishing());
	}

	@Test
	public void backAfterYesClosesTheGame() {
		GameScreen game = start(1);
		game.onBackPressed();
		AlertDialog sure = latest();
		assertEquals("Are you sure", title(sure));
		assertFalse(game.isFinishing());
		press(sure, AlertDialog.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
	}
}
