// Stand-in for the Google Maps SDK (play-services-maps is not served): MarkerOptions.
package r1;

import com.google.android.gms.maps.model.LatLng;

public final class e_2 {
	public LatLng position;
	public String title;
	public b_2 icon;

	/** icon. */
	public e_2 k(b_2 icon) {
		this.icon = icon;
		return this;
	}

	/** position. */
	public e_2 o(LatLng position) {
		this.position = position;
		return this;
	}

	/** title. */
	public e_2 p(String title) {
		this.title = title;
		return this;
	}
}
