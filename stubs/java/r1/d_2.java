// Stand-in for the Google Maps SDK (play-services-maps is not served): Marker.
package r1;

public final class d_2 {
	public final e_2 options;
	public boolean infoWindowShown;

	public d_2(e_2 options) {
		this.options = options;
	}

	/** getTitle. */
	public String a() {
		return options.title;
	}

	/** showInfoWindow. */
	public void b() {
		infoWindowShown = true;
	}
}
