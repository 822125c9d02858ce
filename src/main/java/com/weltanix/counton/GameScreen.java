/*
 * Runs one arithmetic puzzle game: a generated puzzle supplies four digits, four operators and a
 * target, and the player fills four digit buttons and three operator buttons through pop-up
 * pickers. onCreate binds the views, loads the level from shared preferences and builds the first
 * puzzle. onResume then labels the level, loads that level's best score and attaches the click
 * handlers. The check button joins the seven entries, evaluates them with PuzzleGenerator and
 * updates score, lives and the stored best before displayResult offers the next step. digitPool
 * tracks which puzzle digits are not yet placed, and verifyAndEnter and clearAll keep it in step.
 */
package com.weltanix.counton;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltanix.counton.util.PuzzleGenerator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class GameScreen extends Activity {

	/**
	 * On level 1 these four show the puzzle's digits in solving order and get no click handlers;
	 * on higher levels they start empty and are filled from a picker.
	 */
	Button firstDigit, secondDigit, thirdDigit, fourthDigit, clear;

	Button firstOp, secondOp, thirdOp, share, teacher;

	Button finalAns, newImage, levelName;

	TextView best, textView, scoreText;

	ImageView apple1, apple2, apple3;

	/**
	 * Each dialog is kept in a field so its own button handlers can dismiss it; showPopup and
	 * showOpPopup share the dialog field.
	 */
	AlertDialog dialog, resultDialog, newGameDialog, levelDialog, backDialog;

	String result = "";
	int index = 0;
	String last = "";
	int expectedResult = 0;
	List<String> exp, occuranceTest;
	String puzzleText;

	/**
	 * The puzzle's four digits, shuffled in place by generatePuzzle; the digit pickers list them
	 * in this order.
	 */
	List<Integer> digits = new ArrayList<Integer>();

	int highScore;

	/**
	 * Digits not yet placed on a digit button, with repeated values kept as separate entries;
	 * generatePuzzle and clearAll reset it to a copy of digits.
	 */
	List<Integer> digitPool = new ArrayList<Integer>();

	SharedPreferences pref;

	SharedPreferences.Editor editor;

	/**
	 * 1, 2 or 3 for easy, medium and hard, read from the "lvl" preference; it selects the score
	 * step, the best-score key and whether the digits are fixed.
	 */
	private int level;

	/**
	 * Points added for each correct answer at levels 1, 2 and 3.
	 */
	private static final int SCORE_LOW = 20, SCORE_MED = 50, SCORE_HIGH = 75;

	private int score = 0;

	private int lives = 3;

	/**
	 * Correct answers since the last miss or the last life regained.
	 */
	private int noOfCorrectAttempt;

	/**
	 * Operator symbols from the puzzle; showOpPopup reads the first four.
	 */
	private String[] operators;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		teacher = (Button) findViewById(R.id.teacher);
		share = (Button) findViewById(R.id.shareApp);
		exp = new ArrayList<String>();

		occuranceTest = new ArrayList<String>();

		firstDigit = (Button) findViewById(R.id.firstDigit);
		secondDigit = (Button) findViewById(R.id.secondDigit);
		thirdDigit = (Button) findViewById(R.id.thirdDigit);
		fourthDigit = (Button) findViewById(R.id.fourthDigit);

		firstOp = (Button) findViewById(R.id.firstSymbol);
		secondOp = (Button) findViewById(R.id.secondSymbol);
		thirdOp = (Button) findViewById(R.id.thirdSymbol);

		textView = (TextView) findViewById(R.id.textView1);

		newImage = (Button) findViewById(R.id.newImage);
		clear = (Button) findViewById(R.id.clear);
		scoreText = (TextView) findViewById(R.id.scoreText);
		scoreText.setText(score + "");

		apple1 = (ImageView) findViewById(R.id.apple1);
		apple2 = (ImageView) findViewById(R.id.apple2);
		apple3 = (ImageView) findViewById(R.id.apple3);

		levelName = (Button) findViewById(R.id.levelName);
		best = (TextView) findViewById(R.id.best);

		pref = getSharedPreferences("com.weltanix.counton.prefs",
				MODE_PRIVATE);
		editor = pref.edit();

		// On first run no level is stored yet, so easy is saved, and the read below then finds a
		// stored value.
		if (pref.getInt("lvl", -1) == -1) {
			editor.putInt("lvl", 1);
			editor.commit();
		}

		level = pref.getInt("lvl", -1);
		// lives is still 3 here, so all three apples show.
		setLives(lives);
		clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clearAll();

			}
		});
		// The puzzle is built once per activity; the handlers that read digits and operators are
		// attached later in onResume.
		generatePuzzle(level);

		levelName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				alertAndSetLevel();
			}
		});

	}

	/**
	 * Asks before opening SettingActivity; on Yes this activity finishes, so the current score and
	 * lives are dropped, and a new game screen reads the level again in onCreate.
	 */
	private void alertAndSetLevel() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Change your level?");
		builder.setMessage("This will terminate your current game!");

		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent settingsIntent = new Intent(GameScreen.this,
						SettingActivity.class);
				startActivity(settingsIntent);
				finish();
			}
		});

		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				levelDialog.dismiss();
			}
		});

		levelDialog = builder.create();

		levelDialog.show();

	}

	/**
	 * Replaces the default back action with a confirmation; the activity finishes only on Yes,
	 * discarding score and lives.
	 */
	@Override
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Are you sure");
		builder.setMessage("This will reset your score to zero, and your life will be reset also!");

		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				finish();
			}
		});

		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				backDialog.dismiss();
			}
		});

		backDialog = builder.create();

		backDialog.show();
	}

	/**
	 * Runs after onCreate and on every return to the screen, so labels, best score and handlers
	 * are refreshed each time; setting a listener again replaces the earlier one.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// A level outside 1 to 3 leaves the label and highScore unchanged.
		switch (level) {
		case 1:
			levelName.setText("EASY");
			highScore = pref.getInt("ehs", 0);
			break;
		case 2:
			levelName.setText("MEDIUM");
			highScore = pref.getInt("mhs", 0);
			break;
		case 3:
			levelName.setText("HARD");
			highScore = pref.getInt("hhs", 0);
			break;
		default:
			break;
		}

		best.setText("Best: " + highScore);
		newImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						GameScreen.this);
				builder.setTitle("Are you sure");
				builder.setMessage("This will reset your score to zero, and your life will be reset also!");

				builder.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								startNew();
							}
						});

				builder.setNegativeButton("No",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								newGameDialog.dismiss();
							}
						});

				newGameDialog = builder.create();

				newGameDialog.show();
			}
		});

		// Only levels above 1 let the player choose digits; on level 1 the digit buttons keep the
		// values generatePuzzle placed.
		if (level > 1) {
			firstDigit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showPopup(digits, firstDigit);

				}
			});

			secondDigit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showPopup(digits, secondDigit);

				}
			});

			thirdDigit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showPopup(digits, thirdDigit);

				}
			});

			fourthDigit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showPopup(digits, fourthDigit);

				}
			});
		}
		firstOp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showOpPopup(operators, firstOp);

			}
		});

		secondOp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showOpPopup(operators, secondOp);
			}
		});

		thirdOp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showOpPopup(operators, thirdOp);
			}
		});

		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// puzzleText holds the shuffled digits and the target, as set by generatePuzzle.
				shareIntent("Got this #puzzle in http://goo.gl/WsOq5r.\n\nApply BODMAS on the digits to reach result\n\n" + puzzleText + "\n\n#CountOn");
			}
		});

		teacher.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// CHECK FOR ANSWER
				if (firstDigit.getText().length() == 0
						|| secondDigit.getText().length() == 0
						|| thirdDigit.getText().length() == 0
						|| fourthDigit.getText().length() == 0
						|| firstOp.getText().length() == 0
						|| secondOp.getText().length() == 0
						|| thirdOp.getText().length() == 0) {
					// Any empty digit or operator button stops the check without changing score or
					// lives.
					displayResult("This is not solved yet!", false, false);

				} else {

					// Entries are joined in screen order as digit,op,digit,op,digit,op,digit for
					// PuzzleGenerator.getResult, and the value it returns is compared with the
					// puzzle's target.
					String answer = firstDigit.getText() + ","
							+ firstOp.getText() + "," + secondDigit.getText()
							+ "," + secondOp.getText() + ","
							+ thirdDigit.getText() + "," + thirdOp.getText()
							+ "," + fourthDigit.getText();
					int result = PuzzleGenerator.getResult(answer);

					if (result == expectedResult) {
						noOfCorrectAttempt++;
						
						// A level outside 1 to 3 adds no points.
						switch(level){
						case 1:
							score += SCORE_LOW;
							break;
						case 2:
							score += SCORE_MED;
							break;
						case 3:
							score += SCORE_HIGH;
							break;
						}
						
						// Example: with two lives, the fifth correct answer in a row brings back
						// the third apple and restarts the count. With three lives the count keeps
						// growing until a miss resets it.
						if (noOfCorrectAttempt == 5 && lives != 3) {
							lives++;
							noOfCorrectAttempt = 0;
						}
						displayResult("Wonderful! You solved it!", true, false);

					} else {
						// Lives stop at zero; a miss with one life left reaches zero and ends the
						// game.
						if (lives > 0) {
							lives--;
						} 
						noOfCorrectAttempt = 0;
						if (lives > 0) {
							displayResult("Oops! This is not correct", false,
									false);
						} else {
							displayResult("Game Over", true, true);
						}

					}
					// Both displays are refreshed after the dialog is built, using the updated
					// score and lives.
					scoreText.setText(score + "");
					setLives(lives);
				}
			}
		});
	}

	/**
	 * Apples hide starting from apple1: one life shows only apple3, two show apple2 and apple3,
	 * and three or any other count, zero included, show all three.
	 */
	private void setLives(int lives) {
		switch (lives) {
		case 1:
			apple1.setVisibility(View.INVISIBLE);
			apple2.setVisibility(View.INVISIBLE);
			apple3.setVisibility(View.VISIBLE);
			break;
		case 2:
			apple1.setVisibility(View.INVISIBLE);
			apple2.setVisibility(View.VISIBLE);
			apple3.setVisibility(View.VISIBLE);
			break;
		case 3:
			apple1.setVisibility(View.VISIBLE);
			apple2.setVisibility(View.VISIBLE);
			apple3.setVisibility(View.VISIBLE);
			break;
		default:
			apple1.setVisibility(View.VISIBLE);
			apple2.setVisibility(View.VISIBLE);
			apple3.setVisibility(View.VISIBLE);
			break;
		}

	}

	/**
	 * Full restart at the same level: entries cleared, best score reloaded, score, lives and
	 * streak reset, then a fresh puzzle.
	 */
	private void startNew() {
		clearAll();
		switch (level) {
		case 1:
			highScore = pref.getInt("ehs", 0);
			break;
		case 2:
			highScore = pref.getInt("mhs", 0);
			break;
		case 3:
			highScore = pref.getInt("hhs", 0);
			break;
		default:
			break;
		}

		best.setText("Best: " + highScore);
		clearScores();
		generatePuzzle(level);
	}

	/**
	 * Next puzzle within the same game: entries are cleared and a new puzzle built, while score,
	 * lives and streak carry over.
	 */
	private void newGame() {
		clearAll();

		generatePuzzle(level);
	}

	/**
	 * Puts every puzzle digit back into the pool and empties the operator buttons; on level 1 the
	 * digit buttons keep their fixed values.
	 */
	private void clearAll() {
		digitPool = new ArrayList<Integer>(digits);
		if (level != 1) {
			firstDigit.setText("");
			secondDigit.setText("");
			thirdDigit.setText("");
			fourthDigit.setText("");
		}

		firstOp.setText("");
		secondOp.setText("");
		thirdOp.setText("");
	}

	private void clearScores() {
		lives = 3;
		noOfCorrectAttempt = 0;
		score = 0;
		setLives(lives);
		scoreText.setText(score + "");
	}

	/**
	 * Expects a map with the keys ops, digits, result and expression. The left side of expression
	 * is read as alternating one-character digits and operators, so positions 0, 2, 4 and 6 hold
	 * the four digits in solving order; a left side longer than seven characters would write past
	 * the fourth slot of expArray.
	 */
	private void generatePuzzle(int level) {
		Map<String, Serializable> puzzle = PuzzleGenerator.getQuestion(level);
		Object[] operatorsObj = ((ArrayList<String>) puzzle.get("ops"))
				.toArray();
		operators = Arrays.copyOf(operatorsObj, operatorsObj.length,
				String[].class);
		// This is the list object from the map; shuffling it below changes the order the pickers
		// and the shared text use, but not the level 1 buttons, which are set from expArray.
		digits = (ArrayList<Integer>) puzzle.get("digits");
		int result = (Integer) puzzle.get("result");
		String expression = (String) puzzle.get("expression");
		String toCalculate = expression.split("=")[0];
		char[] expArray = new char[4];
		int count = 0;
		for (int i = 0; i < toCalculate.length(); i++) {
			char c = toCalculate.charAt(i);
			if (i % 2 == 0) {
				expArray[count] = c;
				count++;
			}
		}
		if (level == 1) {
			firstDigit.setText(expArray[0] + "");
			secondDigit.setText(expArray[1] + "");
			thirdDigit.setText(expArray[2] + "");
			fourthDigit.setText(expArray[3] + "");
		}
		expectedResult = result;
		// Shuffling happens after expArray is read, so the listed order is random and separate
		// from the solving order.
		Collections.shuffle(digits);
		digitPool = new ArrayList<Integer>(digits);
		// For example, digits 6,2,8,4 with target 20 give "6 , 2 , 8 , 4= 20".
		puzzleText = StringUtils.join(digits, " , ");
		puzzleText = puzzleText + "= " + result;
		textView.setText(puzzleText);
	}

	/**
	 * Passes the text to any app that accepts a plain-text send.
	 */
	private void shareIntent(String text) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, text);
		sendIntent.setType("text/plain");
		startActivity(sendIntent);
	}

	/**
	 * Opens a picker with the first four entries of array, so the list needs at least four. A
	 * choice goes through verifyAndEnter for the tapped digit button, then closes the picker
	 * through the shared dialog field.
	 */
	private void showPopup(List<Integer> array, final View view) {
		LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.digitpopup, null);
		Button first = (Button) linearLayout.findViewById(R.id.firstB);
		Button second = (Button) linearLayout.findViewById(R.id.secondB);
		Button third = (Button) linearLayout.findViewById(R.id.thirdB);
		Button fourth = (Button) linearLayout.findViewById(R.id.fourthB);

		first.setText(String.valueOf(array.get(0)));
		second.setText(String.valueOf(array.get(1)));
		third.setText(String.valueOf(array.get(2)));
		fourth.setText(String.valueOf(array.get(3)));

		first.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				verifyAndEnter(view, ((Button) v).getText().toString());
				dialog.dismiss();
			}
		});
		second.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				verifyAndEnter(view, ((Button) v).getText().toString());
				dialog.dismiss();
			}
		});
		third.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				verifyAndEnter(view, ((Button) v).getText().toString());
				dialog.dismiss();
			}
		});
		fourth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				verifyAndEnter(view, ((Button) v).getText().toString());
				dialog.dismiss();
			}
		});
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setView(linearLayout);
		builder.setCancelable(true);
		dialog = builder.create();
		dialog.show();
	}

	/**
	 * Uses the same picker layout, filled with operators. A choice is copied straight onto the
	 * operator button with no pool bookkeeping, so one operator can sit on several buttons.
	 */
	private void showOpPopup(String[] array, final View view) {

		LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.digitpopup, null);
		Button first = (Button) linearLayout.findViewById(R.id.firstB);
		Button second = (Button) linearLayout.findViewById(R.id.secondB);
		Button third = (Button) linearLayout.findViewById(R.id.thirdB);
		Button fourth = (Button) linearLayout.findViewById(R.id.fourthB);

		first.setText(array[0]);
		second.setText(array[1]);
		third.setText(array[2]);
		fourth.setText(array[3]);

		first.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((Button) view).setText(((Button) v).getText());
				dialog.dismiss();
			}
		});
		second.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((Button) view).setText(((Button) v).getText());
				dialog.dismiss();
			}
		});
		third.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((Button) view).setText(((Button) v).getText());
				dialog.dismiss();
			}
		});
		fourth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((Button) view).setText(((Button) v).getText());
				dialog.dismiss();
			}
		});
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setView(linearLayout);
		builder.setCancelable(true);
		dialog = builder.create();
		dialog.show();
	}

	/**
	 * Example with digits 3,3,5,7: 3 on first leaves the pool 3,5,7. 3 on second clears nothing
	 * because a 3 is still in the pool, leaving 5,7. 3 on third then clears first and second, adds
	 * two 3s and removes one, leaving 5,7,3 with only third showing 3.
	 */
	public void verifyAndEnter(View v, String item) {
		Button tappedButton = (Button) v;
		// Choosing the digit the button already shows changes nothing.
		if (tappedButton.getText() != null
				&& tappedButton.getText().length() > 0) {
			if (tappedButton.getText().toString()
					.equalsIgnoreCase(item))
				return;
		}
		// -1 marks an empty button; otherwise the old digit goes back to the pool further down.
		int alreadyExistingItem = -1;
		if (tappedButton.getText() != null && !tappedButton.getText().toString().isEmpty())
			alreadyExistingItem = Integer.parseInt(tappedButton.getText().toString());
		int itemInt = Integer.parseInt(item);

		int delCount = 0;
		tappedButton.setText(item);
		if (firstDigit.getId() != tappedButton.getId()) {
			if (firstDigit.getText().toString()
					.equalsIgnoreCase(item)) {
				if (!digitPool.contains(itemInt)) {
					delCount += 1;
					firstDigit.setText("");
				}
			}
		}
		if (secondDigit.getId() != tappedButton.getId()) {

			if (secondDigit.getText().toString()
					.equalsIgnoreCase(item)) {
				if (!digitPool.contains(itemInt)) {
					delCount += 1;
					secondDigit.setText("");
				}
			}
		}
		if (thirdDigit.getId() != tappedButton.getId()) {
			if (thirdDigit.getText().toString()
					.equalsIgnoreCase(item)) {
				if (!digitPool.contains(itemInt)) {
					delCount += 1;
					thirdDigit.setText("");
				}
			}
		}
		if (fourthDigit.getId() != tappedButton.getId()) {
			if (fourthDigit.getText().toString()
					.equalsIgnoreCase(item)) {
				if (!digitPool.contains(itemInt)) {
					// Digits are returned to or taken from digitPool, the pool of digits not
					// yet placed. Each cleared copy goes back, the tapped button's old digit goes
					// back, then one copy of the new digit is removed. Example: digits 2,4,6,8,
					// first shows 2, pool is 4,6,8. Putting 2 on second clears first (no 2 left in
					// the pool), adds 2, removes it again: pool 4,6,8, and only second shows 2.
					delCount += 1;
					fourthDigit.setText("");
				}
			}
		}
		if (delCount > 0) {
			for (int i = 0; i < delCount; i++) {
				digitPool.add(itemInt);
			}
		}
		
		// Only a positive old digit is returned, so an empty button, marked -1, adds nothing.
		if (alreadyExistingItem > 0) {
			digitPool.add(alreadyExistingItem);
		}
		// remove(Object) takes out one matching entry; passing an int would remove by index
		// instead.
		digitPool.remove(Integer.valueOf(itemInt));
	}

	/**
	 * Writes the current score as this level's best without comparing, then reads it back into
	 * highScore and the Best label; callers decide when the score qualifies.
	 */
	private void recordAndUpdateHighScore(){
		// UPDATE HIGHSCORE
		switch (level) {
		case 1:
			editor.putInt("ehs", score);
			editor.commit();
			break;
		case 2:
			editor.putInt("mhs", score);
			editor.commit();
			break;
		case 3:
			editor.putInt("hhs", score);
			editor.commit();
			break;
		default:
			break;
		}
		
		switch (level) {
		case 1:
			highScore = pref.getInt("ehs", 0);
			break;
		case 2:
			highScore = pref.getInt("mhs", 0);
			break;
		case 3:
			highScore = pref.getInt("hhs", 0);
			break;
		default:
			break;
		}
		best.setText("Best: " + highScore);
	}
	/**
	 * Builds a dialog that cannot be cancelled, for three cases: a correct answer (okButton only),
	 * game over (both flags), or a wrong or unfinished answer (neither flag).
	 */
	private void displayResult(String title, boolean okButton,
			final boolean isGameOver) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		
		if (okButton && !isGameOver) {
			// UPDATE HIGHSCORE
			if (score > highScore) {
				// The best is saved as soon as a correct answer beats it, so it is kept even if
				// the player leaves mid-game.
				recordAndUpdateHighScore();
			}
			builder.setNegativeButton("Next Puzzle",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							resultDialog.dismiss();
							// Score and lives stay; only the entries and the puzzle change.
							newGame();
						}

					});
			builder.setCancelable(false);
		}
		
		if (isGameOver) {
			
			// A score equal to the best counts as a new high score and is written again.
			if (score < highScore) {
				builder.setMessage("Your Final Score is " + score);
			} else {
				builder.setMessage("You reached new high score " + score
						+ " congrats!");
				
				
				recordAndUpdateHighScore();
				
			}

			builder.setNegativeButton("Start New Game",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							resultDialog.dismiss();
							// The only way out of game over is starting over, which resets score
							// and lives.
							startNew();
						}
					});
			builder.setCancelable(false);
		}

		if (!okButton && !isGameOver) {
			// Continue leaves the entries on screen for editing; Try Again clears them through
			// clearAll.
			builder.setPositiveButton("Continue",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							resultDialog.dismiss();
						}
					});
			builder.setNegativeButton("Try Again",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							resultDialog.dismiss();
							clearAll();
						}
					});
			builder.setCancelable(false);
		}

		resultDialog = builder.create();

		resultDialog.show();

	}

}
