// Stand-in for the Google Maps SDK (play-services-maps is not served): GoogleMap, which keeps its markers, info window adapter and camera.
package p1;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class c_2 {
	public final List<r1.d_2> markers = new ArrayList<r1.d_2>();
	public p1.a_2 camera;
	public a_2 infoWindowAdapter;

	/** addMarker. */
	public r1.d_2 a(r1.e_2 options) {
		r1.d_2 marker = new r1.d_2(options);
		markers.add(marker);
		return marker;
	}

	/** moveCamera. */
	public void b(p1.a_2 update) {
		camera = update;
	}

	/** setInfoWindowAdapter. */
	public void c(a_2 adapter) {
		infoWindowAdapter = adapter;
	}

	/** GoogleMap.InfoWindowAdapter. */
	public interface a_2 {
		/** getInfoContents. */
		View a(r1.d_2 marker);

		/** getInfoWindow. */
		View b(r1.d_2 marker);
	}
}
