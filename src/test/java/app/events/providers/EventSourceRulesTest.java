/*
 * Checks rules shared by event sources and postings: how search terms become a query string, how a
 * position becomes a page or offset, how JobPosting cleans values, reads JSON paths and splits
 * dates, and that an unreachable server gives null. The anonymous EventSource takes its term map
 * from the terms field, so a test fills terms before calling the inherited methods. Its search is
 * not called by any test.
 */
package app.events.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.AppUtils;
import app.util.NetworkClient;
import core.SourceFactory;
import jobs.JobList;
import jobs.JobPosting;

@RunWith(RobolectricTestRunner.class)
public class EventSourceRulesTest {
	private final Map<String, String> terms = new HashMap<String, String>();

	private final EventSource source = new EventSource() {
		@Override
		public Map getParamMap() {
			return terms;
		}

		@Override
		public JobList search(Map params) {
			return null;
		}
	};

	/**
	 * Pairs are key, value and insertion order is kept, so query string parameters come out in the
	 * order given.
	 */
	private static Map<String, String> map(String... pairs) {
		Map<String, String> out = new LinkedHashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			out.put(pairs[i], pairs[i + 1]);
		}
		return out;
	}

	private static JobPosting dated(String date) {
		JobPosting job = new JobPosting();
		job.putValue("date", date);
		return job;
	}

	@Test
	public void buildQueryStringMapsTermsValuesAndFlags() {
		// Keys map to parameter names, the value Music maps to a code, date maps to a sort value,
		// and the key yes maps to the parameter name only, with free and kids giving its values.
		terms.putAll(map("query", "q", "category", "cat", "Music", "KZ1", "orderby", "sort", "date", "date,asc", "city", "c",
				"free", "1", "kids", "true", "yes", "only"));
		// Traced: the query becomes q=rock+%26+roll, Music becomes cat=KZ1, orderby date becomes
		// sort=date,asc without encoding, and free and kids set to yes become only=1 and
		// only=true. position has no term and city is empty, so both are dropped.
		assertEquals("q=rock+%26+roll&cat=KZ1&sort=date,asc&only=1&only=true", source.buildQueryString(map("query", "rock & roll",
				"category", "Music", "orderby", "date", "free", "yes", "kids", "yes", "position", "3", "city", ""), "UTF-8"));
		// orderby name has no mapping, flags set to no are dropped, and the unmapped Film passes
		// through as is.
		assertEquals("cat=Film", source.buildQueryString(map("orderby", "name", "free", "no", "kids", "no", "category", "Film"), "UTF-8"));
	}

	@Test
	public void positionGivesPageAndOffset() {
		EventSource ticketmaster = SourceFactory.getSource("Ticketmaster");
		// For this source, position 23 gives page 3 and offset 18, and no position gives page 1
		// and offset 0; the base rule gives page 24 and offset 0.
		assertEquals(3, ticketmaster.toPage("23"));
		assertEquals(18, ticketmaster.toOffset("23"));
		assertEquals(1, ticketmaster.toPage(null));
		assertEquals(0, ticketmaster.toOffset(null));
		assertEquals(24, source.toPage("23"));
		assertEquals(0, source.toOffset("23"));
	}

	@Test
	public void putValueDropsBlanksDecodesTrimsAndReplaces() {
		JobPosting job = new JobPosting();
		// null, empty, blank and the text null are all dropped, so title stays unset.
		for (String blank : new String[] { null, "", " ", "null" }) {
			job.putValue("title", blank);
		}
		assertNull(job.getValue("title"));
		// Named, decimal and hex entities are decoded, an unknown one is kept, and the ends are
		// trimmed.
		job.putValue("title", " Rock &amp; Roll &#38; &#x26; &nope; ");
		assertEquals("Rock & Roll & & &nope;", job.getValue("title"));
		job.putValue("title", "Jazz");
		// A blank value does not clear an earlier one, so title stays Jazz.
		job.putValue("title", "null");
		assertEquals("Jazz", job.getValue("title"));
	}

	@Test
	public void getJsonStringTriesLiteralKeyThenPath() throws Exception {
		// A literal dotted key wins over the path and numbers come back as text. A missing last
		// key under an existing object gives an empty string, while a missing first key gives
		// null.
		JSONObject obj = new JSONObject("{\"a.b\":\"literal\",\"a\":{\"b\":\"nested\",\"c\":{\"d\":5}},\"n\":3}");
		assertEquals("literal", JobPosting.getJsonString(obj, "a.b"));
		assertEquals("5", JobPosting.getJsonString(obj, "a.c.d"));
		assertEquals("3", JobPosting.getJsonString(obj, "n"));
		assertEquals("", JobPosting.getJsonString(obj, "a.c.x"));
		assertNull(JobPosting.getJsonString(obj, "x.y"));
		assertNull(JobPosting.getJsonString(obj, "x"));
	}

	@Test
	public void datePartsAndTimeFollowCountry() {
		// AppUtils.country is global, so it is restored in finally for later tests.
		String country = AppUtils.country;
		try {
			JobPosting job = dated("2027-01-15 20:05");
			assertEquals("15", job.getDay());
			assertEquals("JAN", job.getMonth());
			AppUtils.country = "us";
			// us gives 12-hour time with AM or PM, and de gives 24-hour time.
			assertEquals("08:05 PM", job.getTime());
			AppUtils.country = "de";
			assertEquals("20:05", job.getTime());
			// A date without a time still gives a two-digit day but no time; text that is not a
			// date gives no day.
			assertEquals("04", dated("2027-03-04").getDay());
			assertNull(dated("2027-03-04").getTime());
			assertNull(dated("soon").getDay());
		} finally {
			AppUtils.country = country;
		}
	}

	@Test
	public void unreachableServerGivesNull() throws Exception {
		int port;
		// A socket bound to port 0 and closed again leaves a free port with nothing listening, so
		// connections to it fail.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// With the property set to that closed port, fetch, post and a source search must each
		// return null rather than throw.
		System.setProperty("tickets.apiServer", "http://127.0.0.1:" + port);
		try {
			assertNull(NetworkClient.getInstance().fetch("https://app.ticketmaster.com/discovery/v2/events.json"));
			assertNull(NetworkClient.getInstance().post("https://www.trybooking.com/", "a=1", null));
			assertNull(SourceFactory.getSource("SeatGeek").search(new HashMap()));
		} finally {
			System.clearProperty("tickets.apiServer");
		}
	}
}
