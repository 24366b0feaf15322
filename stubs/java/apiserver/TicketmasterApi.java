// Part of the stand-in API server (see ApiServer): Ticketmaster's Discovery event search and event by id.
package apiserver;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class TicketmasterApi implements ApiServer.Service {

	@Override
	public String handle(ApiServer.Request r, List<Event> events) throws Exception {
		if (r.path.startsWith("/discovery/v2/events/")) {
			Event e = Event.byId(events, r.path.substring(21));
			return e == null ? null : event(e).toString();
		}
		if (!r.path.equals("/discovery/v2/events.json")) {
			return null;
		}
		List<Event> found = Event.select(events, r.param("keyword"), r.param("city"), r.param("classificationName"),
				r.param("localStartDateTime"), r.param("localStartEndDateTime"), null, null);
		found.removeIf(e -> !e.inCountry(r.param("countryCode")));
		Event.sortByDate(found, "date,asc".equals(r.param("sort")));
		int size = Integer.parseInt(r.param("size"));
		JSONArray list = new JSONArray();
		for (Event e : Event.page(found, Integer.parseInt(r.param("page")) * size, size)) {
			list.put(event(e));
		}
		// The page object carries only totalElements here; the real Discovery API also returns
		// size, totalPages and number.
		return new JSONObject().put("page", new JSONObject().put("totalElements", found.size()))
				.putOpt("_embedded", list.length() == 0 ? null : new JSONObject().put("events", list)).toString();
	}

	private static JSONObject event(Event e) throws Exception {
		JSONObject venue = new JSONObject().put("name", e.venue("name"))
				.put("address", new JSONObject().put("line1", e.venue("street")))
				.put("city", new JSONObject().put("name", e.venue("city"))).put("postalCode", e.venue("postcode"))
				.putOpt("state", e.venue("state").isEmpty() ? null : new JSONObject().put("name", e.venue("state")))
				.put("country", new JSONObject().put("countryCode", e.venue("country")))
				.put("location", new JSONObject().put("latitude", e.venue("lat")).put("longitude", e.venue("lng")));
		return new JSONObject().put("id", e.get("id")).put("name", e.get("title")).put("url", e.get("url"))
				.put("images", new JSONArray().put(new JSONObject().put("url", e.get("image")).put("width", 640).put("height", 360)))
				.put("dates", new JSONObject().put("start",
						new JSONObject().put("localDate", e.startDate()).put("localTime", e.startTime() + ":00")))
				.put("classifications", new JSONArray().put(new JSONObject()
						.put("segment", new JSONObject().put("name", e.get("category")))
						.put("genre", new JSONObject().put("name", e.get("subcategory")))))
				.put("_embedded", new JSONObject().put("venues", new JSONArray().put(venue)))
				.put("priceRanges", new JSONArray().put(new JSONObject().put("currency", e.get("currency"))
						.put("min", e.json.opt("price_min")).put("max", e.json.opt("price_max"))));
	}
}
