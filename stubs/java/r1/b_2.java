// Stand-in for the Google Maps SDK (play-services-maps is not served): BitmapDescriptor, a marker colour.
package r1;

public final class b_2 {
	public final float hue;

	b_2(float hue) {
		this.hue = hue;
	}
}
