/*
 * Robolectric tests of the place screen: places are recorded through the Diary helper,
 * PlaceDisplay is opened on one of them, and its texts, stepping with next and previous, a date
 * kept from another locale, the full-size view and deletion are checked. Photos are compared by
 * their decoded width and height, which tells a turned photo from an unturned one.
 */
package com.belrifen.cherish.memories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PlaceDisplayTest {

	@Before
	public void runPicturesDecodingAtOnce() {
		// AsyncTask work runs at once on the calling thread instead of a background executor, so
		// pictures loaded that way are ready when the assertions read them.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * Size of the bitmap an ImageView shows, written as "20x40"; it throws if the view holds no
	 * BitmapDrawable.
	 */
	private static String shown(android.app.Activity screen, int image) {
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) screen.findViewById(image)).getDrawable()).getBitmap();
		return bitmap.getWidth() + "x" + bitmap.getHeight();
	}

	@Test
	public void placeIsShownWithItsTurnedPhotoAndStepsThroughItsTrip() throws Exception {
		Diary.startTrip("Paris", "05-03-2026", "09-03-2026");
		Diary.recordPlace("Louvre", "Museum", 1, null);
		PlaceDisplay display = Diary.display(Diary.recordPlace("Orsay", "Station", 6, null));
		Diary.recordPlace("Seine", "River", 3, null);
		assertEquals("Orsay", Diary.text(display, R.id.tvPlaceNameDisplay));
		assertEquals("Station", Diary.text(display, R.id.tvPlaceDescDisplay));
		// Three-letter weekday, month name, two-digit day, four-digit year, two spaces, then a
		// 12-hour time; Java's \w takes only ASCII letters and digits, so a date with other
		// letters fails.
		assertTrue(Diary.text(display, R.id.tvDateDisplay).matches("\\w{3}, \\w+ \\d\\d, \\d{4}  \\d\\d:\\d\\d [AP]M"));
		assertEquals("20x40", shown(display, R.id.ivPlaceDisplayOne));

		// From Orsay, previous reaches Louvre and a second previous stays there; next then gives
		// Orsay, then Seine, and stays on Seine. Stepping follows recording order and stops at
		// both ends, and the places recorded with 1 and 3 show as 40x20.
		String[] steps = {"bprevious Louvre 40x20", "bprevious Louvre 40x20", "bnext Orsay 20x40", "bnext Seine 40x20", "bnext Seine 40x20"};
		for (String step : steps) {
			String[] expected = step.split(" ");
			display.findViewById(expected[0].equals("bnext") ? R.id.bnext : R.id.bprevious).performClick();
			Diary.idle();
			// The step text is the failure message, so a failing assertion names its step.
			assertEquals(step, expected[1] + " " + expected[2], Diary.text(display, R.id.tvPlaceNameDisplay) + " " + shown(display, R.id.ivPlaceDisplayOne));
		}
	}

	@Test
	public void placeRecordedInAnotherLanguageShowsItsStoredDate() throws Exception {
		Locale language = Locale.getDefault();
		Diary.startTrip("Paris", "05-03-2026", "09-03-2026");
		String louvre = Diary.recordPlace("Louvre", "Museum", 0, null);
		// Orsay is recorded under a Japanese default locale, and the screen must show its date
		// exactly as stored.
		Locale.setDefault(Locale.JAPAN);
		String orsay = Diary.recordPlace("Orsay", "Station", 0, null);
		Locale.setDefault(language);
		// Values 3 and 7 of the second row, Orsay, joined by one space.
		String stored = Diary.places("Paris", 3)[1] + " " + Diary.places("Paris", 7)[1];

		PlaceDisplay display = Diary.display(louvre);
		display.findViewById(R.id.bnext).performClick();
		assertEquals("Orsay " + stored, Diary.text(display, R.id.tvPlaceNameDisplay) + " " + Diary.text(display, R.id.tvDateDisplay));
		assertEquals(stored, Diary.text(Diary.display(orsay), R.id.tvDateDisplay));
	}

	@Test
	public void photoIsShownFullSizeTurnedByItsOrientation() throws Exception {
		Diary.startTrip("Paris", "05-03-2026", "09-03-2026");
		PlaceDisplay display = Diary.display(Diary.recordPlace("Orsay", "Station", 6, null));
		Intent toImage = Diary.tap(display, R.id.ivPlaceDisplayOne, Image.class);
		assertEquals("20x40", shown(Diary.open(Image.class, toImage).get(), R.id.ivBigSize));
	}

	@Test
	public void deletedPlaceTakesItsThumbnailAndClosesTheScreen() throws Exception {
		Diary.startTrip("Paris", "05-03-2026", "09-03-2026");
		PlaceDisplay display = Diary.display(Diary.recordPlace("Orsay", "Station", 1, null));
		File thumbnail = new File(Diary.places("Paris", 8)[0]);
		assertTrue(thumbnail.exists());
		display.findViewById(R.id.bDeletePlace).performClick();
		assertEquals("Are you sure you want to delete this place?", Diary.dialogMessage());
		Diary.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, Diary.places("Paris", 0).length);
		assertFalse(thumbnail.exists());
		assertTrue(display.isFinishing());
	}
}
