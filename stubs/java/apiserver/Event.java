// Part of the stand-in API server (see ApiServer): one event of the data file and the filters that
// the services share.
package apiserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields of the data file: id, title, description, category, subcategory, tags (other names of the
 * category), start and end ("yyyy-MM-dd HH:mm"), venue {name, street, city, postcode, state, country,
 * lat, lng}, price_min, price_max, currency, tickets, image, url, organizer.
 */
public final class Event {
	public final JSONObject json;
	public final JSONObject venue;

	Event(JSONObject json) {
		this.json = json;
		JSONObject v = json.optJSONObject("venue");
		this.venue = v == null ? new JSONObject() : v;
	}

	public String get(String field) {
		return json.optString(field);
	}

	public String venue(String field) {
		return venue.optString(field);
	}

	/** The start date alone, "yyyy-MM-dd". */
	public String startDate() {
		return get("start").length() >= 10 ? get("start").substring(0, 10) : get("start");
	}

	/** The start time alone, "HH:mm", or "". */
	public String startTime() {
		return get("start").length() > 11 ? get("start").substring(11) : "";
	}

	/** Words of the keyword all found in the title, description, category or venue name. */
	public boolean hasKeyword(String keyword) {
		if (empty(keyword)) {
			return true;
		}
		String text = (get("title") + " " + get("description") + " " + get("category") + " " + venue("name")).toLowerCase(Locale.ROOT);
		for (String word : keyword.toLowerCase(Locale.ROOT).split("[\\s+]+")) {
			if (!text.contains(word)) {
				return false;
			}
		}
		return true;
	}

	/** The category, subcategory or one of the tags equals the term (any case). */
	public boolean inCategory(String term) {
		if (empty(term)) {
			return true;
		}
		JSONArray tags = json.optJSONArray("tags");
		for (int i = 0; tags != null && i < tags.length(); i++) {
			if (term.equalsIgnoreCase(tags.optString(i))) {
				return true;
			}
		}
		return term.equalsIgnoreCase(get("category")) || term.equalsIgnoreCase(get("subcategory"));
	}

	public boolean inCity(String city) {
		return empty(city) || city.equalsIgnoreCase(venue("city"));
	}

	public boolean inCountry(String country) {
		return empty(country) || country.equalsIgnoreCase(venue("country"));
	}

	/** Starts on or after from and on or before to (dates "yyyy-MM-dd", longer text is cut). */
	public boolean inDates(String from, String to) {
		String day = startDate();
		return (empty(from) || day.compareTo(from.substring(0, Math.min(10, from.length()))) >= 0)
				&& (empty(to) || day.compareTo(to.substring(0, Math.min(10, to.length()))) <= 0);
	}

	/** The price range overlaps min..max (either may be empty). */
	public boolean inPrice(String min, String max) {
		double low = json.optDouble("price_min", 0), high = json.optDouble("price_max", low);
		return (empty(min) || high >= Double.parseDouble(min)) && (empty(max) || low <= Double.parseDouble(max));
	}

	static boolean empty(String text) {
		return text == null || text.isEmpty();
	}

	/** The events that pass every filter, in data-file order. */
	public static List<Event> select(List<Event> events, String keyword, String city, String category, String from, String to,
			String min, String max) {
		List<Event> out = new ArrayList<Event>();
		for (Event e : events) {
			if (e.hasKeyword(keyword) && e.inCity(city) && e.inCategory(category) && e.inDates(from, to) && e.inPrice(min, max)) {
				out.add(e);
			}
		}
		return out;
	}

	/** In start order, earliest first, when byDate; else as they are (the data file's order). */
	public static void sortByDate(List<Event> events, boolean byDate) {
		if (byDate) {
			events.sort(Comparator.comparing(e -> e.get("start")));
		}
	}

	/** Up to count events from offset. */
	public static List<Event> page(List<Event> events, int offset, int count) {
		return events.subList(Math.min(Math.max(offset, 0), events.size()), Math.min(Math.max(offset, 0) + count, events.size()));
	}

	public static Event byId(List<Event> events, String id) {
		for (Event e : events) {
			if (e.get("id").equals(id)) {
				return e;
			}
		}
		return null;
	}
}
