/*
 * Checks the map for a recorded place. With a photo and a GPS fix, it holds the user-location
 * overlay and one pin whose tap names the place and its position. Without imagePath it toasts and
 * adds no overlay. For a place without a photo, the button opens no map.
 */
package com.belrifen.cherish.memories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.Overlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapViewerTest {

	@Test
	public void placeIsPinnedAtItsPositionOnlyWithAPhoto() throws Exception {
		Diary.startTrip("Paris", "05-03-2026", "09-03-2026");
		PlaceDisplay display = Diary.display(Diary.recordPlace("Eiffel Tower", "Tower", 1, new double[] {48.858, 2.2945}));
		Intent toMap = Diary.tap(display, R.id.bViewerGeoTag, MapViewer.class);

		MapView map = (MapView) Diary.open(MapViewer.class, toMap).get().findViewById(R.id.mvMain);
		List<Overlay> overlays = map.getOverlays();
		assertEquals(2, overlays.size());
		assertTrue(overlays.get(0) instanceof MyLocationOverlay);
		CustomPinPoint pin = (CustomPinPoint) overlays.get(1);
		assertEquals(1, pin.size());
		// GeoPoint takes microdegrees, so the fix of 48.858 and 2.2945 degrees becomes 48858000
		// and 2294500.
		pin.onTap(new GeoPoint(48858000, 2294500), map);
		assertEquals("Eiffel Tower\nLatitude 48.858\nLongitude 2.2945", ShadowToast.getTextOfLatestToast());

		// Reopens the map with the same intent minus imagePath, to reach the no-image branch.
		toMap.removeExtra("imagePath");
		map = (MapView) Diary.open(MapViewer.class, toMap).get().findViewById(R.id.mvMain);
		assertEquals("NO image was seleted.", ShadowToast.getTextOfLatestToast());
		assertTrue(map.getOverlays().isEmpty());

		display = Diary.display(Diary.recordPlace("Seine", "River", 0, new double[] {48.86, 2.3}));
		display.findViewById(R.id.bViewerGeoTag).performClick();
		// Null means tapping the map button started no activity.
		assertNull(shadowOf(display).getNextStartedActivity());
	}
}
