// Stand-in for the Google Maps SDK (play-services-maps is not served): CameraUpdateFactory.
package p1;

import com.google.android.gms.maps.model.LatLng;

public final class b_2 {
	/** newLatLngZoom. */
	public static a_2 a(LatLng target, float zoom) {
		return new a_2(target, zoom);
	}
}
