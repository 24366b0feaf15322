/*
 * Runs each event source's search through SourceFactory with the terms a form would send. It
 * checks the total count, the page titles in order, and the fields of the last posting. Some tests
 * then pass a posting to enrichEvent and check the fields it fills. The search helper does the
 * count and title checks, so each test lists only expected values.
 */
package app.events.providers;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import core.SourceFactory;
import jobs.JobList;
import jobs.JobPosting;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class EventSourcesTest {
	/**
	 * JUnit makes a fresh test instance per method, so each test gets its own StandInServer.
	 */
	@Rule
	public StandInServer server = new StandInServer();

	/** Searches as the form does; checks the total and the titles of the page, gives the last posting. */
	private static JobPosting search(String source, int total, String terms, String... titles) {
		Bundle b = new Bundle();
		// terms is an &-joined list of key=value pairs split without decoding, so neither part may
		// hold & or =. An empty terms string throws at index 1.
		for (String term : terms.split("&")) {
			b.putString(term.split("=")[0], term.split("=")[1]);
		}
		JobList list = SourceFactory.getSource(source).searchWithBundle(b);
		List<String> found = new ArrayList<String>();
		for (Object job : list.getItems()) {
			found.add(((JobPosting) job).getValue("title"));
		}
		assertEquals(total, list.getTotalCount());
		assertEquals(Arrays.asList(titles), found);
		// With no titles given, get(-1) throws, so at least one title is needed.
		return (JobPosting) list.getItems().get(titles.length - 1);
	}

	/**
	 * Starts from a posting holding one value, so the checks show what enrichEvent adds from that
	 * alone.
	 */
	private static JobPosting enrich(String source, String key, String value) {
		JobPosting job = new JobPosting();
		job.putValue(key, value);
		return SourceFactory.getSource(source).enrichEvent(job);
	}

	/**
	 * The key doubles as the assertion message, and a null value asserts that the field is absent.
	 */
	private static void assertValues(JobPosting job, String... pairs) {
		for (int i = 0; i < pairs.length; i += 2) {
			assertEquals(pairs[i], pairs[i + 1], job.getValue(pairs[i]));
		}
	}

	@Test
	public void ticketmaster() {
		// category, dateto and position 1 leave one title out of 7; price is still null after the
		// search.
		assertValues(search("Ticketmaster", 7, "category=Music&dateto=2027-06-07&position=1", "Chicago Blues Fest"),
				"id", "e14", "date", "2027-06-07 12:00:00", "company", "Millennium Park", "category", "Music", "subcat", "Blues",
				"location", "201 E Randolph St, Chicago, 60602, IL, US", "lat1", "41.8826", "lng1", "-87.6226", "price", null,
				"image", "https://images.example.com/e14.jpg", "original_url", "https://tickets.example.com/e14");
		// Enriching from the id alone fills title, location, and a price range with its currency.
		assertValues(enrich("Ticketmaster", "id", "e8"), "title", "London Indie Gig", "location",
				"211 Stockwell Rd, London, SW9 9SL, GB", "price", "25", "max_price", "25", "currency", "GBP");
	}

	@Test
	public void seatGeek() {
		// price 50 with position 1: category joins two levels with " | ", and num_tickets comes
		// with the event.
		assertValues(search("SeatGeek", 7, "price=50&position=1", "Vancouver Canucks Game"), "date", "2027-02-11 19:00",
				"company", "Rogers Arena", "location", "800 Griffiths Way, Vancouver, BC V6B 6G1, CA", "lat1", "49.2778",
				"lng1", "-123.1089", "price", "55", "max_price", "300", "num_tickets", "650", "category", "Sports | Hockey",
				"image", "https://images.example.com/e13.jpg", "original_url", "https://tickets.example.com/e13");
		assertValues(enrich("SeatGeek", "id", "e3"), "title", "Hamilton", "category", "Arts & Theatre | Musical", "price", "120");
		// max_price 100 gives five events, and the last has max_price 89.
		assertValues(search("SeatGeek", 5, "max_price=100", "Late Jazz Night at the Blue Note", "Toronto Comedy Festival",
				"Kabarett Abend Berlin", "London Indie Gig", "Eiffel Tower Summit Tour"), "max_price", "89");
	}

	@Test
	public void tryBooking() {
		// datefrom with position 1 gives three of 8; location reads America, Chicago and
		// original_url is a landing link ending in the event id.
		assertValues(search("TryBooking AU", 8, "datefrom=2027-02-01&position=1", "Show de Samba no Rio",
				"Vancouver Canucks Game", "Chicago Blues Fest"), "date", "2027-06-07 12:00:00", "company", "Millennium Park",
				"location", "America, Chicago", "image", "https://images.example.com/e14.jpg", "original_url",
				"https://www.trybooking.com/events/landing/e14");
	}

	@Test
	public void eventim() {
		// Here price carries its currency in the same field, and location is the city only.
		assertValues(search("Eventim DE", 7, "datefrom=2027-02-01&position=1", "Show de Samba no Rio", "Vancouver Canucks Game"),
				"id", "e13", "date", "2027-02-11 19:00", "company", "Rogers Arena", "location", "Vancouver", "lat1", "49.2778",
				"lng1", "-123.1089", "price", "55 CAD", "category", "Sports | Hockey", "image", "https://images.example.com/e13.jpg",
				"original_url", "https://tickets.example.com/e13");
	}

	@Test
	public void reservix() throws Exception {
		// dateto with position 1 gives three of 8; the last has start and end times and a price
		// with two decimals.
		JobPosting job = search("Reservix DE", 8, "dateto=2027-02-10&position=1", "Sydney Harbour Sunset Cruise",
				"Show de Samba no Rio", "Eiffel Tower Summit Tour");
		assertValues(job, "datefrom", "2027-01-25 10:00", "dateto", "2027-01-25 12:00", "company", "Eiffel Tower",
				"location", "Paris", "price", "59.00", "currency", "EUR", "image", "https://images.example.com/e12.jpg");
		// Enrichment replaces the city-only location with the full address and adds coordinates
		// and a description.
		assertValues(SourceFactory.getSource("Reservix DE").enrichEvent(job), "location", "Champ de Mars, Paris, 75007, FR",
				"lat1", "48.8584", "lng1", "2.2945", "html_desc", "Guided tour to the summit.");
		server.serve("src/test/resources/sparse-events.json");
		// With the sparse data, a posting without prices keeps price null.
		assertValues(search("Reservix DE", 1, "query=fiesta", "Fiesta de Española"), "price", null, "company", "Plaza de Española");
	}

	@Test
	public void showClix() {
		// query music with position 1 gives two titles of 8.
		JobPosting job = search("ShowClix", 8, "query=music&position=1", "Show de Samba no Rio", "Chicago Blues Fest");
		assertValues(job, "date", "2027-06-07 12:00:00", "company", "Millennium Park", "location",
				"201 E Randolph St, Chicago, 60602, IL, US", "lat1", "41.8826", "lng1", "-87.6226", "image",
				"https://images.example.com/e14.jpg", "original_url", "https://tickets.example.com/e14");
		// enrichEvent adds price 0 and currency USD.
		assertValues(SourceFactory.getSource("ShowClix").enrichEvent(job), "price", "0", "currency", "USD");
	}

	@Test
	public void showpass() {
		// price stays null while currency is still set.
		assertValues(search("Showpass", 8, "datefrom=2027-02-01&position=1", "Vancouver Canucks Game", "Chicago Blues Fest"),
				"date", "2027-06-07 12:00:00", "company", "Millennium Park", "location", "201 E Randolph St, Chicago, 60602, IL, US",
				"lat1", "41.8826", "lng1", "-87.6226", "price", null, "currency", "USD", "image", "https://images.example.com/e14.jpg");
		// city with query gives two events; the last has a price with two decimals and no
		// max_price.
		assertValues(search("Showpass", 2, "city=Berlin&query=jazz", "Berliner Philharmoniker Konzert", "Kabarett Abend Berlin"),
				"price", "22.00", "max_price", null);
	}

	@Test
	public void skiddle() {
		// date keeps only the day while datefrom keeps the full timestamp with a T; price carries
		// a pound sign and category is upper case.
		assertValues(search("Skiddle UK", 8, "datefrom=2027-02-01&position=1", "Vancouver Canucks Game", "Chicago Blues Fest"),
				"date", "2027-06-07", "datefrom", "2027-06-07T12:00:00", "company", "Millennium Park", "location",
				"201 E Randolph St, Chicago, 60602, US", "lat1", "41.8826", "lng1", "-87.6226", "price", "£0", "category", "MUSIC",
				"image", "https://images.example.com/e14.jpg", "original_url", "https://tickets.example.com/e14");
	}
}
