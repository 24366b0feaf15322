// Stand-in for the Google Maps SDK (play-services-maps is not served): MapView, a plain view that hands its map to the callback.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private final p1.c_2 map = new p1.c_2();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFAADAFF);
	}

	/** getMapAsync: the map arrives later on the main thread. */
	public void a(final p1.e_2 callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.d(map);
			}
		});
	}

	/** onCreate. */
	public void b(Bundle savedInstanceState) {
	}

	/** onDestroy. */
	public void c() {
	}

	/** onLowMemory. */
	public void d() {
	}

	/** onPause. */
	public void e() {
	}

	/** onResume. */
	public void f() {
	}
}
