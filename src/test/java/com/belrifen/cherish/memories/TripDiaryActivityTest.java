/*
 * Checks that the main menu enables its trip and place buttons from the "End trip" preferences and
 * that each enabled button starts its screen. The flags are read when a menu is set up, so each
 * change is followed by a new menu.
 */
package com.belrifen.cherish.memories;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TripDiaryActivityTest {

	@Test
	public void buttonsFollowTheEndTripFlagsAndStartTheirScreens() {
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric then throws when an activity not declared in the manifest is started, so
		// every tap also checks that its target is declared.
		shadowOf(app).checkActivities(true);
		TripDiaryActivity menu = Robolectric.setupActivity(TripDiaryActivity.class);
		assertTrue(((Button) menu.findViewById(R.id.bRecordTrip)).isEnabled());
		assertFalse(((Button) menu.findViewById(R.id.bRecordPlace)).isEnabled());
		Diary.tap(menu, R.id.bRecordTrip, TripDetails.class);

		// commit writes at once, so the menu set up next reads the new flags.
		app.getSharedPreferences("End trip", Activity.MODE_PRIVATE).edit()
				.putString("enable_place", "Yes").putString("enable_trip", "No").commit();
		menu = Robolectric.setupActivity(TripDiaryActivity.class);
		assertFalse(((Button) menu.findViewById(R.id.bRecordTrip)).isEnabled());
		assertTrue(((Button) menu.findViewById(R.id.bRecordPlace)).isEnabled());
		int[] buttons = {R.id.bRecordPlace, R.id.bArchive, R.id.bInfo, R.id.bFeedback};
		Class<?>[] screens = {PlaceRecorder.class, CustomTripList.class, Information.class, Feedback.class};
		for (int i = 0; i < buttons.length; i++) {
			Diary.tap(menu, buttons[i], screens[i]);
		}
	}
}
