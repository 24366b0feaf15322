// Stand-in for the Google Maps SDK (play-services-maps is not served): GoogleMap, which keeps its markers, info window adapter and camera.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
	public final List<Marker> markers = new ArrayList<Marker>();
	public CameraUpdate camera;
	public InfoWindowAdapter infoWindowAdapter;

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	/**
	 * Only stores the update; the real map moves its view.
	 */
	public void moveCamera(CameraUpdate update) {
		camera = update;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public interface InfoWindowAdapter {
		View getInfoContents(Marker marker);

		View getInfoWindow(Marker marker);
	}
}
