/*
 * Drives the date and time pickers through the app's buttons. Dates picked on TripDetails must
 * reach the trips table, and a date and time picked on PlaceRecorder must appear formatted on
 * PlaceDisplay. pickDate is the shared step that opens a date dialog, sets it and confirms it.
 */
package com.belrifen.cherish.memories;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DatePickerFragmentTest {

	/**
	 * The month is zero-based as in Calendar, so 2 is written as 03. Idling after the click lets
	 * the dialog fragment show before getLatestDialog reads it. Idling after confirming lets
	 * onDateSet's text reach the button.
	 */
	static void pickDate(android.app.Activity screen, int button, int year, int month, int day) {
		screen.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month, day);
		dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tripDatesArePickedAndStored() throws Exception {
		TripDetails trip = Robolectric.setupActivity(TripDetails.class);
		pickDate(trip, R.id.bFromDate, 2026, 2, 5);
		assertEquals("05-03-2026", ((Button) trip.findViewById(R.id.bFromDate)).getText().toString());
		pickDate(trip, R.id.bToDate, 2026, 2, 9);
		((EditText) trip.findViewById(R.id.etTripName)).setText("Paris");
		trip.findViewById(R.id.bSaveTrip).performClick();

		// The test expects the first trip row to hold the from date in column 4 and the to date in
		// column 5, kept as the buttons showed them.
		assertEquals("05-03-2026", Diary.trips(4)[0]);
		assertEquals("09-03-2026", Diary.trips(5)[0]);
	}

	@Test
	public void placeTimeIsPickedAndShown() throws Exception {
		// lastPlaceId later finds the new place through this trip_name, so a running trip is set
		// before the recorder opens.
		RuntimeEnvironment.getApplication().getSharedPreferences(TripDetails.FILE_NAME, 0).edit()
				.putString("trip_name", "Paris").commit();
		PlaceRecorder recorder = Robolectric.setupActivity(PlaceRecorder.class);
		pickDate(recorder, R.id.bDateTime, 2026, 2, 5);
		// bDateTime1 is the button DatePickerFragment answers with a time dialog. Its 24-hour flag
		// is false, so the text uses hh:mm a, and 19:45 shows as 07:45 PM.
		recorder.findViewById(R.id.bDateTime1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(19, 45);
		time.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("07:45 PM", ((Button) recorder.findViewById(R.id.bDateTime1)).getText().toString());

		((EditText) recorder.findViewById(R.id.etPlaceName)).setText("Louvre");
		recorder.findViewById(R.id.bSavePlaceData).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Saving without a picture asks for confirmation; the positive answer lets the save go on.
		shadowOf(Looper.getMainLooper()).idle();

		PlaceDisplay display = Diary.display(Diary.lastPlaceId());
		// The display joins weekday, full month, day and year, then two spaces and the 12-hour
		// time, all taken from what the two buttons were set to.
		assertEquals("Thu, March 05, 2026  07:45 PM",
				((TextView) display.findViewById(R.id.tvDateDisplay)).getText().toString());
	}
}
