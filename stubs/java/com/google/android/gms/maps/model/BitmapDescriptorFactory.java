// Stand-in for the Google Maps SDK (play-services-maps is not served): BitmapDescriptorFactory.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
	public static final float HUE_CYAN = 180.0f;

	/**
	 * Needs no SDK initialization here; the SDK's factory throws when uninitialized.
	 */
	public static BitmapDescriptor defaultMarker(float hue) {
		return new BitmapDescriptor(hue);
	}
}
