// Stand-in for the Google Maps SDK (play-services-maps is not served): CameraUpdate, a camera target and zoom.
package p1;

import com.google.android.gms.maps.model.LatLng;

public final class a_2 {
	public final LatLng target;
	public final float zoom;

	a_2(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
