/*
 * Drives several event sources end to end through SourceFactory. Each test builds a Bundle of
 * search terms, calls searchWithBundle, and checks the titles, the total count and the mapped
 * fields of chosen postings against the data the server rule serves. Tests that call server.serve
 * switch to the SPARSE file for the rest of that test, to check names with non-ASCII letters and
 * postings without prices or images. The location test instead runs IsangoLocator directly on
 * hand-built products.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ralvatia.IsangoLocator;
import core.SourceFactory;
import jobs.JobList;
import jobs.JobPosting;
import testsupport.StandInServer;

/** Sympla, Ticketleap, Tiqets, Eventfinda and the affiliate sources through the API stand-in (shipped events). */
@RunWith(RobolectricTestRunner.class)
public class MoreEventSourcesTest {

	/** Events with names beyond ASCII and without prices or images. */
	private static final String SPARSE = "src/test/resources/sparse-events.json";

	/**
	 * JUnit makes a fresh test instance per method, so each test gets its own StandInServer.
	 */
	@Rule
	public StandInServer server = new StandInServer();

	/**
	 * Terms are read as key, value pairs, so search("X", "query", "jazz") puts query=jazz. An odd
	 * count throws ArrayIndexOutOfBoundsException at the last key.
	 */
	private static JobList search(String source, String... terms) {
		Bundle bundle = new Bundle();
		for (int i = 0; i < terms.length; i += 2) {
			bundle.putString(terms[i], terms[i + 1]);
		}
		return SourceFactory.getSource(source).searchWithBundle(bundle);
	}

	/**
	 * Titles come out in list order, and the cast expects every item to be a JobPosting.
	 */
	private static List<String> titles(JobList list) {
		List<String> titles = new ArrayList<String>();
		for (Object job : list.getItems()) {
			titles.add(((JobPosting) job).getValue("title"));
		}
		return titles;
	}

	/**
	 * The key doubles as the assertion message, so a failure names the field; passing null as the
	 * value asserts that getValue returns null.
	 */
	private static void assertFields(JobPosting job, String... pairs) {
		for (int i = 0; i < pairs.length; i += 2) {
			assertEquals(pairs[i], pairs[i + 1], job.getValue(pairs[i]));
		}
	}

	@Test
	public void symplaPostsItsQueryAndSlicesTheFetchedPage() {
		// A query together with a city narrows the result to a single event.
		assertEquals(Arrays.asList("Show de Samba no Rio"), titles(search("Sympla BR", "query", "samba", "city", "Rio de Janeiro")));
		// position 1 with no other terms gives a page of six titles out of 14.
		JobList page = search("Sympla BR", "position", "1");
		assertEquals(14, page.getTotalCount());
		assertEquals(Arrays.asList("Kabarett Abend Berlin", "London Indie Gig", "Sydney Harbour Sunset Cruise", "Melbourne Jazz Festival",
				"Show de Samba no Rio", "Eiffel Tower Summit Tour"), titles(page));
		// Item 4 is the fifth title above. location joins street, city, postcode, region and
		// country, loc1 is the same without the country, and html_desc lists organizer, start and
		// end separated by <br/>.
		assertFields((JobPosting) page.getItems().get(4), "id", "e11", "date", "2027-02-06 21:00:00", "company", "Circo Voador",
				"location", "Rua dos Arcos s/n, Rio de Janeiro, 20230-060, RJ, BR", "loc1", "Rua dos Arcos s/n, Rio de Janeiro, 20230-060, RJ",
				"lat1", "-22.913", "lng1", "-43.18", "image", "https://images.example.com/e11.jpg", "original_url", "https://tickets.example.com/e11",
				"html_desc", "Organizer: Samba Producoes<br/>Start Date: Sat, 06 Feb 2027 - 21:00<br/>End Date: Sun, 07 Feb 2027 - 02:00<br/>");
	}

	@Test
	public void ticketleapSearchesByQueryLocationOrAllAndEnrichesWithPerformancePrices() throws Exception {
		// dateto leaves one match for the query.
		assertEquals(Arrays.asList("Late Jazz Night at the Blue Note"), titles(search("Ticketleap", "query", "jazz", "dateto", "2027-03-01")));
		// position 2 leaves the last two events.
		assertEquals(Arrays.asList("Vancouver Canucks Game", "Chicago Blues Fest"), titles(search("Ticketleap", "position", "2")));
		// region with category gives one event; enrichEvent then adds price and max_price with the
		// currency appended.
		JobList canada = search("Ticketleap", "region", "CAN", "category", "comedy");
		assertEquals(1, canada.getTotalCount());
		JobPosting job = SourceFactory.getSource("Ticketleap").enrichEvent((JobPosting) canada.getItems().get(0));
		assertFields(job, "title", "Toronto Comedy Festival", "date", "2027-03-10 20:00", "company", "Massey Hall",
				"location", "178 Victoria St, Toronto, M5B 1T7, ON, CA", "image", "https://images.example.com/e4.jpg",
				"original_url", "https://tickets.example.com/e4", "overview", "Three nights of stand-up comedy.", "price", "25 CAD",
				"max_price", "75 CAD");
		// A region code alone matches three events.
		assertEquals(Arrays.asList("Late Jazz Night at the Blue Note", "Knicks vs Celtics", "Hamilton"), titles(search("Ticketleap", "region", "NY")));
		// From here the sparse data is served; the query and the city, both with a non-ASCII
		// letter, each still find the one event.
		server.serve(SPARSE);
		assertEquals(Arrays.asList("Fiesta de Española"), titles(search("Ticketleap", "query", "Española")));
		assertEquals(Arrays.asList("Fiesta de Española"), titles(search("Ticketleap", "region", "NM", "city", "Española")));
	}

	@Test
	public void tiqetsLooksUpTheCityThenPagesOfferings() throws Exception {
		// A city search yields two events, and the first also carries lat1 and lng1.
		JobList berlin = search("Tiqets", "city", "Berlin");
		assertEquals(Arrays.asList("Berliner Philharmoniker Konzert", "Kabarett Abend Berlin"), titles(berlin));
		assertFields((JobPosting) berlin.getItems().get(0), "location", "Berlin, Germany", "lat1", "52.5096", "lng1", "13.3699",
				"company", "Philharmonie Berlin", "price", "40 EUR", "image", "https://images.example.com/e6.jpg",
				"original_url", "https://tickets.example.com/e6", "overview", "Sinfoniekonzert mit Werken von Brahms.");
		// no query: the source asks for "a"; position 1 is the service's page 2
		JobList page = search("Tiqets", "position", "1");
		// position 1 gives six titles out of a total of 13.
		assertEquals(13, page.getTotalCount());
		assertEquals(Arrays.asList("Kabarett Abend Berlin", "London Indie Gig", "Sydney Harbour Sunset Cruise", "Melbourne Jazz Festival",
				"Show de Samba no Rio", "Vancouver Canucks Game"), titles(page));
		server.serve(SPARSE);
		assertEquals(Arrays.asList("Fiesta de Española"), titles(search("Tiqets", "city", "Española")));
	}

	@Test
	public void eventfindaReadsTheXmlPageAtItsOffset() throws Exception {
		// query with max_price 40 keeps one event.
		assertEquals(Arrays.asList("Late Jazz Night at the Blue Note"), titles(search("Eventfinda AU", "query", "jazz", "max_price", "40")));
		JobList page = search("Eventfinda AU", "position", "1");
		// position 1 gives six items out of 14.
		assertEquals(14, page.getTotalCount());
		assertEquals(6, page.getItems().size());
		// Item 2 keeps price and max_price as bare numbers, with the currency in its own field.
		assertFields((JobPosting) page.getItems().get(2), "title", "Sydney Harbour Sunset Cruise", "date", "2027-01-18 18:00:00",
				"company", "Circular Quay", "location", "Wharf 6, Sydney, AU", "lat1", "-33.8611", "lng1", "151.2112", "category", "Tours",
				"price", "79", "max_price", "129", "currency", "AUD", "image", "https://images.example.com/e9.jpg",
				"original_url", "https://tickets.example.com/e9");
		server.serve(SPARSE);
		JobList unpriced = search("Eventfinda AU", "query", "fiesta");
		assertEquals(Arrays.asList("Fiesta de Española"), titles(unpriced));
		// A posting without prices or images leaves those fields null, while company is still set.
		assertFields((JobPosting) unpriced.getItems().get(0), "price", null, "image", null, "company", "Plaza de Española");
	}

	@Test
	public void isangoGetsToursWithTheLocationFromTheirTitles() throws Exception {
		// With no terms the search returns two tours.
		JobList tours = search("Isango");
		assertEquals(Arrays.asList("Sydney Harbour Sunset Cruise", "Eiffel Tower Summit Tour"), titles(tours));
		JobPosting eiffel = (JobPosting) tours.getItems().get(1);
		// original_url carries the event link percent-encoded as the url parameter of the click
		// link; zoom is 16.
		assertFields(eiffel, "company", "Eiffel Tower", "location", "Paris, France", "zoom", "16", "price", "59", "currency", "EUR",
				"image", "https://images.example.com/e12.jpg",
				"original_url", "https://www.jdoqocy.com/click-YOUR_CJ_PID-e12?url=https%3A%2F%2Ftickets.example.com%2Fe12");
		// A tour comes without coordinates, so lat1 stays null.
		assertNull(eiffel.getValue("lat1"));
		// The six titles name their places in different ways, one ends with a region after a comma
		// and some do not name the returned place at all; each must map to the listed location.
		assertEquals(Arrays.asList("Queenstown, New Zealand", "Pearl Harbor, Hawaii", "New South Wales, Australia", "Perfume River, Vietnam",
				"London, United Kingdom", "Iguassu Falls, Brazil"), Arrays.asList(isangoLocation("Queenstown Jet Boat Ride"),
				isangoLocation("Pearl Harbor Tour"), isangoLocation("Blue Mountains Day Trip, New South Wales"),
				isangoLocation("Perfume River Boat Trip"), isangoLocation("Thames River Cruise"), isangoLocation("Iguassu Falls Tour from Argentina")));
	}

	/** The location that Isango gives a product of this title. */
	private static String isangoLocation(String title) throws Exception {
		// The product has only a title. It is captured by the anonymous subclass, so it must stay
		// effectively final.
		JSONObject product = new JSONObject().put("title", title);
		return new IsangoLocator() {
			// map gives the test a way to call mapProduct from inside a subclass; the first
			// argument is passed as null.
			JobPosting map() {
				return mapProduct(null, product);
			}
		}.map().getValue("location");
	}

	@Test
	public void grouponEmeaGetsItsCountriesEventsInThePriceRange() {
		// query with max_price 50 keeps one event, carrying coordinates and zoom 14.
		JobList found = search("Groupon EMEA", "query", "konzert", "max_price", "50");
		assertEquals(Arrays.asList("Berliner Philharmoniker Konzert"), titles(found));
		assertFields((JobPosting) found.getItems().get(0), "company", "Philharmonie Berlin", "category", "Music",
				"location", "Herbert-von-Karajan-Str. 1, Berlin, BE, DE", "lat1", "52.5096", "lng1", "13.3699", "zoom", "14",
				"date", "2027-02-14 20:00:00", "price", "40");
	}

	@Test
	public void superBoleteriaPagesTheAmericas() {
		// position 1 of 7 events leaves one title on the page.
		JobList page = search("Super Boleteria", "position", "1");
		assertEquals(7, page.getTotalCount());
		assertEquals(Arrays.asList("Chicago Blues Fest"), titles(page));
	}

	@Test
	public void ticketLiquidatorGetsUsEventsFromTheLowPrice() throws Exception {
		// A price term of 100 gives two events.
		assertEquals(Arrays.asList("Knicks vs Celtics", "Hamilton"), titles(search("Ticket Liquidator", "price", "100")));
		server.serve(SPARSE);
		// A full title containing a non-ASCII letter still matches its one event.
		assertEquals(Arrays.asList("Fiesta de Española"), titles(search("Ticket Liquidator", "query", "Fiesta de Española")));
	}

	@Test
	public void ticketNetworkGetsUsAndCanadianEvents() {
		// The query game matches two events.
		assertEquals(Arrays.asList("Knicks vs Celtics", "Vancouver Canucks Game"), titles(search("TicketNetwork", "query", "game")));
	}
}
