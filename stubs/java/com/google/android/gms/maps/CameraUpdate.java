// Stand-in for the Google Maps SDK (play-services-maps is not served): CameraUpdate, a camera target and zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * The real CameraUpdate exposes no target or zoom.
 */
public final class CameraUpdate {
	public final LatLng target;
	public final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
