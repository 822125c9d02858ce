package com.weltanix.counton.util;

import android.view.Gravity;
import android.widget.LinearLayout;

import com.suredigit.inappfeedback.FeedbackSettings;

public class CountUtil {

	
	public static final String API_KEY = "YOUR_API_KEY";

	/**
	 * Builds a new settings object on every call, so a caller may change it without affecting
	 * others.
	 */
	public static FeedbackSettings getFeedbackSettings(){
	FeedbackSettings settings = new FeedbackSettings();
	settings.setCancelButtonText("No");
	settings.setSendButtonText("Send");
	settings.setText("Hey, would you like to give us some feedback so that we can improve " +
	 		"your experience?");
	settings.setYourComments("Type your feedback here...");
	settings.setTitle("Your Feedback");
	settings.setToast("Thank you so much!");
	
	//don't display the type's radio-button
	settings.setRadioButtons(false);
	// changed all the labels
	settings.setBugLabel("Bug");
	settings.setIdeaLabel("Idea");
	settings.setQuestionLabel("Question");
	// change the orientation of the buttons
	settings.setOrientation(LinearLayout.HORIZONTAL);
	// change the orientation of the radio buttons, one per line
	settings.setOrientation(LinearLayout.VERTICAL);
	// change the position of the title
	settings.setGravity(Gravity.RIGHT);
	settings.setGravity(Gravity.LEFT);
	settings.setGravity(Gravity.CENTER);
	settings.setModal(true);

	settings.setReplyTitle("Message from the Developer");
	// change the labels of the buttons
	settings.setReplyCloseButtonText("Close");
	settings.setReplyRateButtonText("RATE!");
	return settings;
	}
	
	/**
	 * Maps the stored "lvl" values 1..3 to leaderboard ids; any other level returns an empty
	 * string.
	 */
	public static String getLeaderBoardId(int level){
		String id="";
		switch (level) {
		case 1:
			id="YOUR_EASY_LEADERBOARD_ID";
			break;
		case 2:
			id="YOUR_MEDIUM_LEADERBOARD_ID";
			break;

		case 3:
			id="YOUR_HARD_LEADERBOARD_ID";
			break;

		default:
			break;
		}
		return id;
	}
	
    
}
