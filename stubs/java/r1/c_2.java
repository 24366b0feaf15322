// Stand-in for the Google Maps SDK (play-services-maps is not served): BitmapDescriptorFactory.
package r1;

public final class c_2 {
	/** defaultMarker(hue). */
	public static b_2 a(float hue) {
		return new b_2(hue);
	}
}
