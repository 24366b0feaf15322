// Part of the stand-in API server (see ApiServer): Reservix's event search (10 events a page) and its
// event pages on www.reservix.de with their JSON-LD block. An event without prices has no minPrice amount.
package apiserver;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ReservixApi implements ApiServer.Service {

	@Override
	public String handle(ApiServer.Request r, List<Event> events) throws Exception {
		if (r.host.equals("www.reservix.de")) {
			Event e = r.path.startsWith("/event/") ? Event.byId(events, r.path.substring(7)) : null;
			// A page here holds only the title and the JSON-LD block in div.c-compact-info; real
			// event pages carry much more markup around them.
			return e == null ? null : "<html><body><h1>" + e.get("title") + "</h1><div class=\"c-compact-info\">"
					+ "<script type=\"application/ld+json\">" + new JSONObject().put("@type", "Event").put("name", e.get("title"))
							.put("description", e.get("description")).put("location", new JSONObject().put("name", e.venue("name"))
									.put("address", new JSONObject().put("streetAddress", e.venue("street"))
											.put("addressLocality", e.venue("city")).put("postalCode", e.venue("postcode"))
											.put("addressCountry", e.venue("country")))
									.put("geo", new JSONObject().put("latitude", e.venue.opt("lat")).put("longitude", e.venue.opt("lng"))))
					+ "</script></div></body></html>";
		}
		if (!r.path.equals("/event")) {
			return null;
		}
		List<Event> found = Event.select(events, r.param("q"), r.param("city"), r.param("genre"), r.param("start_date"),
				r.param("end_date"), null, null);
		JSONArray list = new JSONArray();
		for (Event e : Event.page(found, (Integer.parseInt(r.param("page")) - 1) * 10, 10)) {
			String start = e.get("start").replace(' ', 'T') + ":00";
			list.put(new JSONObject().put("id", e.get("id")).put("name", e.get("title")).put("imageUrl", e.get("image"))
					.put("urlPath", "/event/" + e.get("id")).put("startDateTime", start).put("originallyDateTime", start)
					.put("endDateTime", e.get("end").replace(' ', 'T') + ":00").put("city", e.venue("city"))
					.put("venue", e.venue("name")).put("minPrice", new JSONObject()
							.put("amount", e.json.has("price_min") ? Math.round(e.json.optDouble("price_min") * 100) : null).put("currency", e.get("currency"))));
		}
		return new JSONObject().put("total", found.size()).put("data", new JSONObject().put("events", list)).toString();
	}
}
