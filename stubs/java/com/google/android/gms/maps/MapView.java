// Stand-in for the Google Maps SDK (play-services-maps is not served): MapView, a plain view that hands its map to the callback.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private final GoogleMap map = new GoogleMap();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFAADAFF);
	}

	/** The map arrives later on the main thread. */
	public void getMapAsync(final OnMapReadyCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onMapReady(map);
			}
		});
	}

	/**
	 * These do nothing; the real MapView needs them forwarded to render.
	 */
	public void onCreate(Bundle savedInstanceState) {
	}

	public void onDestroy() {
	}

	public void onLowMemory() {
	}

	public void onPause() {
	}

	public void onResume() {
	}
}
