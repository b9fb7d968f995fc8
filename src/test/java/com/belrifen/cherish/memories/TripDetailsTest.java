/*
 * Robolectric tests of the new-trip screen: each test opens TripDetails with no extras, fills it
 * through Diary and the date picker, and checks the stored trip values, the running-trip
 * preferences, the cover thumbnail and the refusal messages. The helpers answer the picture
 * sources: galleryHolds writes a real JPEG that a gallery pick is answered with, fromGallery
 * answers the picker, and Diary.takePicture answers the camera.
 */
package com.belrifen.cherish.memories;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class TripDetailsTest {

	/** The New Vacation screen as the main menu starts it: without extras. */
	private static ActivityController<TripDetails> newTrip() {
		return Diary.open(TripDetails.class, new Intent());
	}

	@Test
	public void newTripIsStoredAndBecomesTheRunningTrip() throws Exception {
		TripDiaryActivity menu = Robolectric.setupActivity(TripDiaryActivity.class);
		TripDetails trip = Diary.open(TripDetails.class, Diary.tap(menu, R.id.bRecordTrip, TripDetails.class)).get();
		Diary.type(trip, R.id.etTripName, "Paris");
		Diary.type(trip, R.id.etTripDescription, "Spring in Paris");
		// Months are zero-based here, so month 2 and day 5 come back as 03 and 05 in the stored
		// text checked below.
		DatePickerFragmentTest.pickDate(trip, R.id.bFromDate, 2026, 2, 5);
		DatePickerFragmentTest.pickDate(trip, R.id.bToDate, 2026, 2, 9);
		trip.findViewById(R.id.bSaveTrip).performClick();

		assertEquals("Successfully stored trip information.", ShadowToast.getTextOfLatestToast());
		assertTrue(trip.isFinishing());
		assertArrayEquals(new String[] {"Paris"}, Diary.trips(1));
		// Values 2, 4 and 5 of the trip row: description, start date and end date.
		assertEquals("Spring in Paris|05-03-2026|09-03-2026", Diary.trips(2)[0] + "|" + Diary.trips(4)[0] + "|" + Diary.trips(5)[0]);
		SharedPreferences running = Diary.app().getSharedPreferences("My shared trip", 0);
		assertEquals("Paris", running.getString("trip_name", null));
		assertEquals("Spring in Paris", running.getString("trip_description", null));
		// A new menu is created after saving, so it reads the running trip: places can now be
		// recorded, a new trip cannot.
		menu = Robolectric.setupActivity(TripDiaryActivity.class);
		assertTrue(menu.findViewById(R.id.bRecordPlace).isEnabled());
		assertFalse(menu.findViewById(R.id.bRecordTrip).isEnabled());
	}

	/** The gallery's part: a 30x60 picture that the media store hands back when it is picked. */
	private static void galleryHolds(String name) throws Exception {
		File picked = new File(Diary.app().getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(picked);
		Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		Diary.device(picked.getPath());
	}

	private static void fromGallery(ActivityController<TripDetails> trip) {
		trip.get().findViewById(R.id.bSelectImage).performClick();
		// The negative answer chooses the gallery; the positive one, used in the tests, the
		// camera.
		Diary.answer(AlertDialog.BUTTON_NEGATIVE);
		Intent gallery = shadowOf(trip.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// The screen is paused while the result is delivered and resumed afterwards, as when it
		// comes back from another app.
		trip.pause();
		shadowOf(trip.get()).receiveResult(gallery, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		trip.resume();
	}

	@Test
	public void coverPictureFromTheCameraOrTheGalleryIsStoredAsAThumbnail() throws Exception {
		galleryHolds("picked.jpg");

		ActivityController<TripDetails> trip = newTrip();
		trip.get().findViewById(R.id.bSelectImage).performClick();
		Diary.answer(AlertDialog.BUTTON_POSITIVE);
		Intent camera = shadowOf(trip.get()).peekNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera must be told to write into TripDiary/Images under external storage.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "TripDiary/Images"), new File(output.getPath()).getParentFile());
		Diary.takePicture(trip, 40, 20, 1);
		Diary.save(trip.get(), "Paris", "05-03-2026", "09-03-2026");

		trip = newTrip();
		fromGallery(trip);
		Diary.save(trip.get(), "Rome", "05-04-2026", "09-04-2026");

		// Value 3 of each trip row is its cover: both covers, from a 40x20 photo and a 30x60 pick,
		// must be 200x200 files in TripDiary/.Thumbnails, each in its own file.
		String[] covers = Diary.trips(3);
		assertEquals(2, covers.length);
		for (String cover : covers) {
			File thumbnail = new File(cover);
			assertEquals(new File(Environment.getExternalStorageDirectory(), "TripDiary/.Thumbnails"), thumbnail.getParentFile());
			Bitmap image = BitmapFactory.decodeFile(cover);
			assertEquals(200, image.getWidth());
			assertEquals(200, image.getHeight());
		}
		assertFalse(covers[0].equals(covers[1]));
	}

	@Test
	public void coverOutlivesAGalleryFileThatIsGoneAndACancelledCamera() throws Exception {
		// The first pick points at a file that was never written, so the screen must survive a
		// pick it cannot read; the second pick then finds a real picture.
		Diary.device(new File(Diary.app().getCacheDir(), "deleted.jpg").getPath());
		ActivityController<TripDetails> trip = newTrip();
		fromGallery(trip);
		galleryHolds("picked.jpg");
		fromGallery(trip);
		trip.get().findViewById(R.id.bSelectImage).performClick();
		Diary.answer(AlertDialog.BUTTON_POSITIVE);
		Intent camera = shadowOf(trip.get()).getNextStartedActivity();
		trip.pause();
		// A cancelled camera returns no data; the cover from the gallery pick must still be saved
		// as a 200-pixel-wide thumbnail.
		shadowOf(trip.get()).receiveResult(camera, Activity.RESULT_CANCELED, null);
		trip.resume();
		Diary.save(trip.get(), "Rome", "05-04-2026", "09-04-2026");
		assertEquals(200, BitmapFactory.decodeFile(Diary.trips(3)[0]).getWidth());
	}

	@Test
	public void tripIsRefusedWithoutNameOrDatesInOrderOrWithATakenName() throws Exception {
		Diary.startTrip("Paris", "05-03-2026", "09-03-2026");
		TripDetails trip = newTrip().get();
		// With nothing filled in, the date message comes first, so dates are checked before the
		// name.
		trip.findViewById(R.id.bSaveTrip).performClick();
		assertEquals("Please select date.", ShadowToast.getTextOfLatestToast());
		Diary.save(trip, "", "05-04-2026", "09-04-2026");
		assertEquals("Trip name can not be blank.", ShadowToast.getTextOfLatestToast());
		Diary.save(trip, "Rome", "09-04-2026", "05-04-2026");
		assertEquals("To date can not be smaller than From date.", ShadowToast.getTextOfLatestToast());
		// Paris was already stored by Diary.startTrip, so the name is taken.
		Diary.save(trip, "Paris", "05-04-2026", "09-04-2026");
		assertEquals("Please enter a unique trip name.", ShadowToast.getTextOfLatestToast());
		assertFalse(trip.isFinishing());
		// Only the trip from Diary.startTrip is stored; none of the refused saves added a row.
		assertEquals(1, Diary.trips(1).length);
	}
}
