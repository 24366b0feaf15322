// Stand-in for the Google Maps SDK (play-services-maps is not served): OnMapsSdkInitializedCallback.
package com.google.android.gms.maps;

public interface OnMapsSdkInitializedCallback {
	void onMapsSdkInitialized(MapsInitializer.Renderer renderer);
}
