/*
 * Exercises three AppUtils helpers under Robolectric: count formatting with one, few and many
 * forms, reading text from parsed XML by a dotted path of children, and GeocodeHelper adding
 * coordinates to a JobPosting. The geocoding case steers the helper's own geocoder through its
 * Robolectric shadow, so no real lookup is made.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.location.Address;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Element;

import jobs.JobPosting;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

	@Test
	public void countsTakeTheOneFewOrManyForm() {
		// 1 takes the one form; 3 and 22 end in 2 to 4 outside the teens and take few, while 12
		// takes many.
		assertEquals("1 one", AppUtils.formatCount("1", "one", "few", "many"));
		assertEquals("3 few", AppUtils.formatCount("3", "one", "few", "many"));
		assertEquals("22 few", AppUtils.formatCount("22", "one", "few", "many"));
		assertEquals("12 many", AppUtils.formatCount("12", "one", "few", "many"));
		// pluralize takes its forms in another order: here its third argument is the one picked
		// for 5.
		assertEquals("5 many", AppUtils.pluralize("5", "one", "many", "few"));
		// Text that is not a number comes back unchanged, with no form appended.
		assertEquals("lots", AppUtils.formatCount("lots", "one", "few", "many"));
	}

	@Test
	public void nodeTextFollowsADottedPathOfChildren() {
		Element event = NetworkClient.getInstance().parseXml(
				"<event><name>Gig</name><location><name>Hall</name></location><point/></event>");
		assertEquals("Gig", AppUtils.getNodeText(event, "name"));
		assertEquals("Hall", AppUtils.getNodeText(event, "location.name"));
		// A path that runs past an existing but empty element gives null rather than an exception.
		assertNull(AppUtils.getNodeText(event, "point.lat"));
		// Malformed XML gives null from parseXml instead of throwing.
		assertNull(NetworkClient.getInstance().parseXml("<unclosed>"));
	}

	@Test
	public void geocodingFillsOnlyMissingCoordinates() {
		GeocodeHelper helper = GeocodeHelper.getInstance();
		helper.setContext(RuntimeEnvironment.getApplication());
		Address found = new Address(Locale.US);
		found.setLatitude(40.5);
		found.setLongitude(-73.25);
		// The stubbed geocoder answers with this one address, so the coordinates asserted below
		// come from it.
		shadowOf(helper.geocoder).setFromLocation(Arrays.asList(found));
		JobPosting job = new JobPosting();
		job.putValue("location", "Blue Note, New York");
		helper.addLocationParams(job);
		assertEquals("40.5", job.getValue("lat1"));
		assertEquals("-73.25", job.getValue("lng1"));

		JobPosting located = new JobPosting();
		located.putValue("location", "Blue Note, New York");
		located.putValue("lat1", "1.0");
		located.putValue("lng1", "2.0");
		// With lat1 and lng1 already set, the stored values are kept and the lookup does not
		// overwrite them.
		helper.addLocationParams(located);
		assertEquals("1.0", located.getValue("lat1"));
	}
}
