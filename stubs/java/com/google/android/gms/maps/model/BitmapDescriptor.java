// Stand-in for the Google Maps SDK (play-services-maps is not served): BitmapDescriptor, a marker colour.
package com.google.android.gms.maps.model;

/**
 * Holds only a hue, unlike the SDK's opaque image handle.
 */
public final class BitmapDescriptor {
	public final float hue;

	BitmapDescriptor(float hue) {
		this.hue = hue;
	}
}
