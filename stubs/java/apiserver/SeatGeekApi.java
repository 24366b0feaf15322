// Part of the stand-in API server (see ApiServer): SeatGeek's event search and event by id.
package apiserver;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

class SeatGeekApi implements ApiServer.Service {

	@Override
	public String handle(ApiServer.Request r, List<Event> events) throws Exception {
		if (r.path.startsWith("/2/events/")) {
			Event e = Event.byId(events, r.path.substring(10));
			return e == null ? null : event(e).toString();
		}
		if (!r.path.equals("/2/events")) {
			return null;
		}
		String low = r.param("lowest_price.gte"), high = r.param("highest_price.lte");
		List<Event> found = Event.select(events, r.param("q"), null, r.param("taxonomies.name"), r.param("datetime_local.gte"),
				r.param("datetime_local.lte"), null, null);
		found.removeIf(e -> e.json.optInt("tickets") <= Integer.parseInt(r.param("listing_count.gt"))
				|| low != null && e.json.optDouble("price_min") < Double.parseDouble(low)
				|| high != null && e.json.optDouble("price_max") > Double.parseDouble(high));
		int size = Integer.parseInt(r.param("per_page"));
		JSONArray list = new JSONArray();
		for (Event e : Event.page(found, (Integer.parseInt(r.param("page")) - 1) * size, size)) {
			list.put(event(e));
		}
		// The meta object holds only total here; the real SeatGeek meta also gives page, per_page
		// and took.
		return new JSONObject().put("meta", new JSONObject().put("total", found.size())).put("events", list).toString();
	}

	private static JSONObject event(Event e) throws Exception {
		JSONArray taxonomies = new JSONArray();
		for (String name : new String[] { e.get("category"), e.get("subcategory") }) {
			taxonomies.put(new JSONObject().put("name", name.toLowerCase(Locale.ROOT).replace(' ', '_')));
		}
		return new JSONObject().put("id", e.get("id")).put("title", e.get("title")).put("url", e.get("url"))
				.put("stats", new JSONObject().put("lowest_price", e.json.opt("price_min"))
						.put("highest_price", e.json.opt("price_max")).put("listing_count", e.json.opt("tickets")))
				.put("taxonomies", taxonomies).put("datetime_local", e.get("start").replace(' ', 'T') + ":00")
				.put("venue", new JSONObject().put("name", e.venue("name")).put("address", e.venue("street"))
						.put("extended_address", e.venue("city") + ", " + e.venue("state") + " " + e.venue("postcode"))
						.put("country", e.venue("country"))
						.put("location", new JSONObject().put("lat", e.venue.opt("lat")).put("lon", e.venue.opt("lng"))))
				.put("performers", new JSONArray().put(new JSONObject().put("image", e.get("image"))));
	}
}
