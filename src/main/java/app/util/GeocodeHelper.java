package app.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.lifecycle.ContextHolder;
import jobs.JobPosting;

/**
 * Fills a posting's lat1/lng1 from its place text through the platform's Geocoder. Needs the
 * application context, which the screens hand on through setContext.
 */
public class GeocodeHelper implements ContextHolder {

	private static final GeocodeHelper INSTANCE = new GeocodeHelper();

	private Context context;

	Geocoder geocoder;

	public static GeocodeHelper getInstance() {
		return INSTANCE;
	}

	@Override
	public void setContext(Context context) {
		this.context = context;
		this.geocoder = new Geocoder(context);
	}

	@Override
	public Context getContext() {
		return context;
	}

	/**
	 * Leaves postings that already have coordinates, or have no place text, unchanged. loc1 is the
	 * place text that pairs with lat1/lng1; location is used when it is missing.
	 */
	public void addLocationParams(JobPosting job) {
		String place = job.getValue("loc1");
		if (place == null) {
			place = job.getValue("location");
		}
		if (geocoder == null || place == null || (job.getValue("lat1") != null && job.getValue("lng1") != null)) {
			return;
		}
		try {
			List<Address> found;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				// the listener form replaces the blocking call, which is deprecated from API 33 on
				List<Address> results = new ArrayList<Address>();
				CountDownLatch done = new CountDownLatch(1);
				geocoder.getFromLocationName(place, 1, new Geocoder.GeocodeListener() {
					@Override
					public void onGeocode(List<Address> addresses) {
						results.addAll(addresses);
						done.countDown();
					}

					@Override
					public void onError(String message) {
						done.countDown();
					}
				});
				done.await(30, TimeUnit.SECONDS);
				found = results;
			} else {
				found = geocoder.getFromLocationName(place, 1);
			}
			if (found != null && !found.isEmpty()) {
				job.putValue("lat1", String.valueOf(found.get(0).getLatitude()));
				job.putValue("lng1", String.valueOf(found.get(0).getLongitude()));
			}
		} catch (Exception e) {
			// no geocoder service or no network: the posting stays without coordinates
		}
	}
}
