// Stand-in for the Google Maps SDK (play-services-maps is not served): OnMapsSdkInitializedCallback.
package p1;

public interface f_2 {
	/** onMapsSdkInitialized. */
	void c(d_2.a_2 renderer);
}
