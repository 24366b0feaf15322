// Stand-in for the Google Maps SDK (play-services-maps is not served): OnMapReadyCallback.
package p1;

public interface e_2 {
	/** onMapReady. */
	void d(c_2 map);
}
