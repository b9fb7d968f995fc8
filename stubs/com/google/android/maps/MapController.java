/*
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves.
 * It keeps the map's state and its overlays but draws no map: only the members this app calls.
 */
package com.google.android.maps;

public class MapController {

	private GeoPoint center;
	private int zoom;

	MapController() {
	}

	/** Centres the map on the point; there is no animation without a renderer. */
	public void animateTo(GeoPoint point) {
		center = point;
	}

	public void setZoom(int zoomLevel) {
		zoom = zoomLevel;
	}
}
