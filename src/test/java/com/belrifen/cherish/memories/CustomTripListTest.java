/*
 * Checks the trip archive opened from the main menu: one row per saved trip, each row's name and
 * joined dates, its cover picture, and a click that opens that trip's grid. Two trips are saved
 * through the New Vacation screen first, and only the second gets a camera cover.
 */
package com.belrifen.cherish.memories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class CustomTripListTest {

	@Test
	public void archiveListsEachTripAndOpensItsGrid() throws Exception {
		// Runs background work at once on the calling thread, so a row's cover decode has finished
		// by the next idle.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Diary.startTrip("Paris", "05-03-2026", "09-03-2026");
		Diary.startTrip("Rome", "05-04-2026", "09-04-2026", true);
		TripDiaryActivity menu = Robolectric.setupActivity(TripDiaryActivity.class);
		CustomTripList archive = Diary.open(CustomTripList.class, Diary.tap(menu, R.id.bArchive, CustomTripList.class)).get();

		ListView list = archive.getListView();
		assertEquals(2, list.getAdapter().getCount());
		// Index 1 is the second trip saved; the row is built fresh because convertView is null.
		View row = list.getAdapter().getView(1, null, list);
		Diary.idle();
		assertEquals("Rome", ((TextView) row.findViewById(R.id.tvListTripName)).getText().toString());
		assertEquals("05-04-2026   09-04-2026", ((TextView) row.findViewById(R.id.tvListTripDate)).getText().toString());
		assertNotNull(Diary.picture(row, R.id.ivListImage));
		// The row is reused for Paris, which has no cover, while Rome's decode is still running.
		Diary.rebindWhileDecoding(list.getAdapter(), row, list, 1, 0);
		// Paris has no cover, so Rome's late decode, which finishes last, must not put its picture
		// on the reused row.
		assertNull(Diary.picture(row, R.id.ivListImage));

		shadowOf(list).performItemClick(1);
		Intent toGrid = shadowOf(archive).getNextStartedActivity();
		assertEquals(GridViewTumbnail.class.getName(), Diary.resolve(archive, toGrid));
		// The clicked row passes its trip name as tripN, the extra that GridViewTumbnail is opened
		// with.
		assertEquals("Rome", toGrid.getStringExtra("tripN"));
	}
}
