package com.belrifen.cherish.memories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
		menu.findViewById(R.id.bInfo).performClick();
		Intent toHelp = shadowOf(menu).getNextStartedActivity();
		assertEquals(Information.class.getName(), TripDiaryActivityTest.resolve(menu, toHelp));
		assertTrue(Diary.text(Diary.open(Information.class, toHelp).get(), R.id.tvInformation)
				.startsWith(" Cherished Memories is an application"));
	}
}
