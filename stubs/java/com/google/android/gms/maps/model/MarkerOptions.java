// Stand-in for the Google Maps SDK (play-services-maps is not served): MarkerOptions.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
	public LatLng position;
	public String title;
	public BitmapDescriptor icon;

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	/**
	 * Accepts null; the SDK throws for a null position.
	 */
	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}
}
