// Stand-in for the Google Maps SDK (play-services-maps is not served): MapsInitializer, which reports the renderer at once.
package p1;

import android.content.Context;

public final class d_2 {
	/** initialize(Context, Renderer, OnMapsSdkInitializedCallback). */
	public static int b(Context context, a_2 renderer, f_2 callback) {
		callback.c(renderer);
		return 0;
	}

	/** MapsInitializer.Renderer. */
	public enum a_2 { LATEST, LEGACY }
}
