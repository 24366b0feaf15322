// Stand-in for the Google Maps SDK (play-services-maps is not served): MapsInitializer, which reports the renderer at once.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
	/**
	 * Answers at once; the real one may pick another renderer.
	 */
	public static int initialize(Context context, Renderer renderer, OnMapsSdkInitializedCallback callback) {
		callback.onMapsSdkInitialized(renderer);
		return 0;
	}

	public enum Renderer { LATEST, LEGACY }
}
