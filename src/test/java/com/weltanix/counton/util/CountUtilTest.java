/*
 * Plain JUnit checks on CountUtil: getFeedbackSettings gives a new, non-null object on each call,
 * and getLeaderBoardId gives one id for each of levels 1 to 3 and an empty string for 0 and 4.
 */
package com.weltanix.counton.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import com.suredigit.inappfeedback.FeedbackSettings;

import org.junit.Test;

public class CountUtilTest {

	@Test
	public void getFeedbackSettingsBuildsNewSettingsOnEachCall() {
		FeedbackSettings settings = CountUtil.getFeedbackSettings();
		assertNotNull(settings);
		assertNotSame(settings, CountUtil.getFeedbackSettings());
	}

	@Test
	public void getLeaderBoardIdMapsLevelsOneToThreeAndNothingElse() {
		assertEquals("YOUR_EASY_LEADERBOARD_ID", CountUtil.getLeaderBoardId(1));
		assertEquals("YOUR_MEDIUM_LEADERBOARD_ID", CountUtil.getLeaderBoardId(2));
		assertEquals("YOUR_HARD_LEADERBOARD_ID", CountUtil.getLeaderBoardId(3));
		assertEquals("", CountUtil.getLeaderBoardId(0));
		assertEquals("", CountUtil.getLeaderBoardId(4));
	}
}
