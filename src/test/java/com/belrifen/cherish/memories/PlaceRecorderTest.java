/*
 * Robolectric tests of the place recorder: PlaceRecorder is opened as the menu or the place screen
 * starts it, then the camera, the position fix, the name check, the dialogs, ending the trip and
 * editing are driven. Results are read back through Diary.places, where a position is kept in
 * microdegrees. The last test shows an edit overwriting its row and the place screen picking it up
 * on resume.
 */
package com.belrifen.cherish.memories;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PlaceRecorderTest {

	@Test
	public void placeIsRecordedWithItsPictureAndPositionInTheRunningTrip() throws Exception {
		Diary.startTrip("Paris", "05-03-2026", "09-03-2026");
		Diary.device(null);
		TripDiaryActivity menu = Robolectric.setupActivity(TripDiaryActivity.class);
		Intent toRecorder = Diary.tap(menu, R.id.bRecordPlace, PlaceRecorder.class);
		ActivityController<PlaceRecorder> controller = Diary.open(PlaceRecorder.class, toRecorder);
		PlaceRecorder recorder = controller.get();
		assertEquals("Paris", Diary.text(recorder, R.id.tvTripName));
		assertTrue(Diary.text(recorder, R.id.bDateTime).matches("\\d\\d-\\d\\d-\\d{4}"));
		assertTrue(Diary.text(recorder, R.id.bDateTime1).matches("\\d\\d:\\d\\d [AP]M"));

		recorder.findViewById(R.id.btakePicture).performClick();
		// Peeking reads the file the camera is told to write without taking the camera intent off
		// the started-activity queue.
		Uri picture = shadowOf(recorder).peekNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Diary.takePicture(controller, 40, 20, 1);
		recorder.findViewById(R.id.bImageOne).performClick();
		// Tapping the first thumbnail must open a viewer whose "imagePath" extra is the camera's
		// output URI as text.
		assertEquals(picture.toString(), shadowOf(recorder).getNextStartedActivity().getStringExtra("imagePath"));
		recorder.findViewById(R.id.bRemoveImageOne).performClick();
		assertFalse(recorder.findViewById(R.id.bImageOne).isEnabled());
		recorder.findViewById(R.id.btakePicture).performClick();
		// picture now holds the second photo's URI, so the path checked after saving is the kept
		// picture, not the removed one.
		picture = shadowOf(recorder).peekNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Diary.takePicture(controller, 40, 20, 1);
		assertTrue(recorder.findViewById(R.id.bImageOne).isEnabled());

		Diary.fix(48.858, 2.2945);
		Diary.type(recorder, R.id.etPlaceName, "Eiffel Tower");
		Diary.type(recorder, R.id.etPlaceDesc, "Tower");
		recorder.findViewById(R.id.bSavePlaceData).performClick();
		assertTrue(recorder.isFinishing());
		assertArrayEquals(new String[] {"Eiffel Tower"}, Diary.places("Paris", 2));
		assertEquals(picture.toString(), Diary.places("Paris", 1)[0]);
		// fix(48.858, 2.2945) is stored in microdegrees: the second number as value 5, 2294500,
		// and the first as value 6, 48858000.
		assertEquals("2294500,48858000", Diary.places("Paris", 5)[0] + "," + Diary.places("Paris", 6)[0]);
		// Value 8 is the place's thumbnail, which saving must have written to disk.
		assertTrue(new File(Diary.places("Paris", 8)[0]).exists());
	}

	@Test
	public void placeIsRefusedWithoutNameAndAskedForWithoutPicture() throws Exception {
		Diary.startTrip("Paris", "05-03-2026", "09-03-2026");
		// The screen is opened with no extras, as for a new place.
		PlaceRecorder recorder = Diary.open(PlaceRecorder.class, new Intent()).get();
		recorder.findViewById(R.id.bSavePlaceData).performClick();
		assertEquals("Place name can not be blank.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Diary.places("Paris", 0).length);

		Diary.fix(48.858, 2.2945);
		Diary.type(recorder, R.id.etPlaceName, "Seine");
		recorder.findViewById(R.id.bSavePlaceData).performClick();
		// The expected text must match the app's string character for character, its double space
		// included.
		assertEquals("You have  not selected an image, do you like to continue?", Diary.dialogMessage());
		Diary.answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(0, Diary.places("Paris", 0).length);
		recorder.findViewById(R.id.bSavePlaceData).performClick();
		Diary.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("0,0", Diary.places("Paris", 5)[0] + "," + Diary.places("Paris", 6)[0]);
		assertTrue(recorder.isFinishing());

		LocationManager location = (LocationManager) Diary.app().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		// Clears the dialogs recorded so far, so the next message read is the one the new screen
		// raises on opening with both location providers off.
		ShadowAlertDialog.reset();
		recorder = Diary.open(PlaceRecorder.class, new Intent()).get();
		assertTrue(Diary.dialogMessage().startsWith("No geo positioning means is seleted"));
		Diary.answer(AlertDialog.BUTTON_POSITIVE);
		// Agreeing must open the system location settings.
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(recorder).getNextStartedActivity().getAction());
	}

	@Test
	public void endedTripLetsANewTripStartAndNoMorePlaces() throws Exception {
		Diary.startTrip("Paris", "05-03-2026", "09-03-2026");
		PlaceRecorder recorder = Diary.open(PlaceRecorder.class, new Intent()).get();
		recorder.findViewById(R.id.bEndTrip).performClick();
		// Confirming the end must finish the screen and flip the menu's two buttons.
		Diary.answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(recorder.isFinishing());
		TripDiaryActivity menu = Robolectric.setupActivity(TripDiaryActivity.class);
		assertTrue(menu.findViewById(R.id.bRecordTrip).isEnabled());
		assertFalse(menu.findViewById(R.id.bRecordPlace).isEnabled());
	}

	@Test
	public void editedPlaceUpdatesItsRowAndIsShownOnReturn() throws Exception {
		Diary.startTrip("Paris", "05-03-2026", "09-03-2026");
		// The place screen is opened on the new row through its "id" extra; that place has a
		// picture and the position 48.861, 2.336.
		ActivityController<PlaceDisplay> display = Diary.open(PlaceDisplay.class, new Intent()
				.putExtra("id", Diary.recordPlace("Louvre", "Museum", 1, new double[] {48.861, 2.336})));
		Intent toEdit = Diary.tap(display.get(), R.id.bPlaceEdit, PlaceRecorder.class);

		PlaceRecorder edit = Diary.open(PlaceRecorder.class, toEdit).get();
		assertEquals("Louvre|Museum", Diary.text(edit, R.id.etPlaceName) + "|" + Diary.text(edit, R.id.etPlaceDesc));
		// Ending the trip is not offered while editing, and the place's existing picture can be
		// opened.
		assertFalse(edit.findViewById(R.id.bEndTrip).isEnabled());
		assertTrue(edit.findViewById(R.id.bImageOne).isEnabled());
		Diary.type(edit, R.id.etPlaceName, "Musée du Louvre");
		edit.findViewById(R.id.bSavePlaceData).performClick();
		assertTrue(edit.isFinishing());
		// Still one row, so saving an edit updates the place instead of adding one, and its
		// position is kept: 48.861 is 48861000.
		assertArrayEquals(new String[] {"Musée du Louvre"}, Diary.places("Paris", 2));
		assertEquals("48861000", Diary.places("Paris", 6)[0]);

		// Pausing and resuming the place screen must reload it and show the new name.
		display.pause().resume();
		assertEquals("Musée du Louvre", Diary.text(display.get(), R.id.tvPlaceNameDisplay));
	}
}
