/*
 * Covers the trip grid opened with extra tripN: its header, one cell per place, and a click
 * through to PlaceDisplay. It also covers renaming the trip from TripDetails and deleting it. Each
 * test builds its trip and places through Diary, then checks database columns, the preferences
 * named TripDetails.FILE_NAME and "End trip", and files on disk.
 */
package com.belrifen.cherish.memories;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GridViewTumbnailTest {

	/**
	 * Opens the grid for that trip name and idles once, so queued work has run before any
	 * assertion.
	 */
	private static ActivityController<GridViewTumbnail> grid(String trip) {
		return Diary.open(GridViewTumbnail.class, new Intent().putExtra("tripN", trip));
	}

	@Test
	public void gridShowsTheTripAndACellPerPlaceThatOpensIt() throws Exception {
		// Runs thumbnail decodes synchronously, so each cell's picture is set by the next idle.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Diary.startTrip("Paris", "05-03-2026", "09-03-2026");
		Diary.recordPlace("Louvre", "Museum", 1, null);
		String orsay = Diary.recordPlace("Orsay", "Museum", 1, null);
		GridViewTumbnail grid = grid("Paris").get();
		assertEquals("Paris", Diary.text(grid, R.id.tvGridTripName));
		assertEquals("Paris trip", Diary.text(grid, R.id.tvGridTripDescription));

		GridView cells = (GridView) grid.findViewById(R.id.gvTumbnail);
		assertEquals(2, cells.getAdapter().getCount());
		// Index 1 is Orsay, the second place recorded.
		View cell = cells.getAdapter().getView(1, null, cells);
		Diary.idle();
		assertEquals("Orsay", ((TextView) cell.findViewById(R.id.tvTumbnail)).getText().toString());
		assertNotNull(Diary.picture(cell, R.id.ibTumbnail));
		// The cell is reused for the Louvre while Orsay's decode is still running.
		Diary.rebindWhileDecoding(cells.getAdapter(), cell, cells, 1, 0);
		// After the view is rebound to index 0, Orsay's decode runs last. The cell must still show
		// the Louvre's picture, named by the file path in column 8 of the first place row.
		assertEquals("Bitmap for file:" + Diary.places("Paris", 8)[0], shadowOf(Diary.picture(cell, R.id.ibTumbnail)).getDescription());
		shadowOf(cells).performItemClick(1);
		Intent toPlace = shadowOf(grid).getNextStartedActivity();
		assertEquals(PlaceDisplay.class.getName(), Diary.resolve(grid, toPlace));
		assertEquals(orsay, toPlace.getStringExtra("id"));
	}

	@Test
	public void editedTripNameRenamesTheTripItsPlacesAndTheRunningTripAndKeepsItEnded() throws Exception {
		Diary.startTrip("Paris", "05-03-2026", "09-03-2026");
		Diary.recordPlace("Louvre", "Museum", 0, null);
		// Ending the trip from PlaceRecorder and confirming sets the end-trip flags, which the
		// last assertion expects to survive the rename.
		Diary.open(PlaceRecorder.class, new Intent()).get().findViewById(R.id.bEndTrip).performClick();
		Diary.answer(AlertDialog.BUTTON_POSITIVE);
		ActivityController<GridViewTumbnail> grid = grid("Paris");
		Intent toEdit = Diary.tap(grid.get(), R.id.bTripEdit, TripDetails.class);

		TripDetails edit = Diary.open(TripDetails.class, toEdit).get();
		// The edit form comes back filled from the stored trip; joining the four fields with |
		// lets one assertion check them all.
		assertEquals("Paris|Paris trip|05-03-2026|09-03-2026", Diary.text(edit, R.id.etTripName) + "|"
				+ Diary.text(edit, R.id.etTripDescription) + "|" + Diary.text(edit, R.id.bFromDate) + "|" + Diary.text(edit, R.id.bToDate));
		Diary.type(edit, R.id.etTripName, "Paris 2026");
		edit.findViewById(R.id.bSaveTrip).performClick();
		// Saving an edit finishes TripDetails rather than leaving it open.
		assertTrue(edit.isFinishing());

		grid.pause();
		// Robolectric delivers no result by itself, so the grid is paused, given the edit's result
		// code and intent, and resumed, as the system would do.
		shadowOf(grid.get()).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		grid.resume();
		assertEquals("Paris 2026", Diary.text(grid.get(), R.id.tvGridTripName));
		assertEquals(1, ((GridView) grid.get().findViewById(R.id.gvTumbnail)).getAdapter().getCount());
		assertEquals("Paris 2026", Diary.app().getSharedPreferences(TripDetails.FILE_NAME, 0).getString("trip_name", null));
		// Column 1 of trips holds the trip name and column 2 of places the place name; the places
		// now sit under the new trip name.
		assertArrayEquals(new String[] {"Paris 2026"}, Diary.trips(1));
		assertArrayEquals(new String[] {"Louvre"}, Diary.places("Paris 2026", 2));
		SharedPreferences flags = Diary.app().getSharedPreferences("End trip", 0);
		// enable_trip "Yes" and enable_place "No" is the ended state, left unchanged by the
		// rename.
		assertEquals("Yes|No", flags.getString("enable_trip", null) + "|" + flags.getString("enable_place", null));
	}

	@Test
	public void deletedTripTakesItsPlacesAndThumbnailsAndEndsTheRunningTrip() throws Exception {
		Diary.startTrip("Paris", "05-03-2026", "09-03-2026");
		Diary.recordPlace("Louvre", "Museum", 1, null);
		// Column 8 of the place row holds the thumbnail's file path, which must exist before the
		// delete.
		File thumbnail = new File(Diary.places("Paris", 8)[0]);
		assertTrue(thumbnail.exists());
		GridViewTumbnail grid = grid("Paris").get();
		grid.findViewById(R.id.bDeleteTrip).performClick();
		Diary.answer(AlertDialog.BUTTON_POSITIVE);

		assertTrue(grid.isFinishing());
		assertEquals(0, Diary.trips(1).length);
		assertEquals(0, Diary.places("Paris", 0).length);
		assertFalse(thumbnail.exists());
		// A fresh main menu reads the end-trip state: starting a trip is enabled and recording a
		// place is not.
		TripDiaryActivity menu = Robolectric.setupActivity(TripDiaryActivity.class);
		assertTrue(menu.findViewById(R.id.bRecordTrip).isEnabled());
		assertFalse(menu.findViewById(R.id.bRecordPlace).isEnabled());
	}
}
