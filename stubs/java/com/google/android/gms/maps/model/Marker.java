// Stand-in for the Google Maps SDK (play-services-maps is not served): Marker.
package com.google.android.gms.maps.model;

public final class Marker {
	public final MarkerOptions options;
	public boolean infoWindowShown;

	public Marker(MarkerOptions options) {
		this.options = options;
	}

	public String getTitle() {
		return options.title;
	}

	/**
	 * Only sets the flag; the SDK draws the window.
	 */
	public void showInfoWindow() {
		infoWindowShown = true;
	}
}
