/*
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves.
 * It keeps the map's state and its overlays but draws no map: only the members this app calls.
 */
package com.google.android.maps;

import android.content.Context;

/** The overlay that marks the device's own position on the map. */
public class MyLocationOverlay extends Overlay {

	private final Context context;
	private final MapView mapView;

	public MyLocationOverlay(Context context, MapView mapView) {
		this.context = context;
		this.mapView = mapView;
	}
}
