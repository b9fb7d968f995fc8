/*
 * Checks that the main menu's info button opens Information and that its text view shows the help
 * text, matched only by its opening words.
 */
package com.belrifen.cherish.memories;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InformationTest {

	@Test
	public void helpTextIsShownFromTheMainMenu() {
		TripDiaryActivity menu = Robolectric.setupActivity(TripDiaryActivity.class);
		Intent toHelp = Diary.tap(menu, R.id.bInfo, Information.class);
		assertTrue(Diary.text(Diary.open(Information.class, toHelp).get(), R.id.tvInformation)
				.startsWith(" Cherished Memories is an application"));
	}
}
