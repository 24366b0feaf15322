// Part of the stand-in API server (see ApiServer): Showpass's public event search.
package apiserver;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

class ShowpassApi implements ApiServer.Service {

	@Override
	public String handle(ApiServer.Request r, List<Event> events) throws Exception {
		if (!r.path.equals("/api/public/events/")) {
			return null;
		}
		String q = r.param("q"), from = r.param("ends_on__gte");
		List<Event> found = Event.select(events, null, null, r.param("categories"), null, r.param("starts_on__lte"), null, null);
		found.removeIf(e -> !e.hasKeyword(q) && !e.inCity(q) || from != null && e.get("end").compareTo(from.substring(0, 10)) < 0);
		int size = Integer.parseInt(r.param("page_size"));
		JSONArray list = new JSONArray();
		for (Event e : Event.page(found, (Integer.parseInt(r.param("page")) - 1) * size, size)) {
			list.put(new JSONObject().put("id", e.get("id")).put("name", e.get("title"))
					.put("description_without_html", e.get("description").replaceAll("<[^>]*>", "")).put("description", e.get("description"))
					.put("thumbnail", e.get("image")).put("frontend_details_url", e.get("url"))
					.put("starts_on", e.get("start").replace(' ', 'T') + ":00").put("currency", e.get("currency"))
					.put("location", new JSONObject().put("name", e.venue("name")).put("street_name", e.venue("street"))
							.put("city", e.venue("city")).put("postal_code", e.venue("postcode")).put("province", e.venue("state"))
							.put("country", e.venue("country")).put("position", e.venue("lng") + "," + e.venue("lat")))
					.put("ticket_types", new JSONArray()
							.put(new JSONObject().put("price", String.format(Locale.ROOT, "%.2f", e.json.optDouble("price_min"))))
							.put(new JSONObject().put("price", String.format(Locale.ROOT, "%.2f", e.json.optDouble("price_max"))))));
		}
		return new JSONObject().put("count", found.size()).put("results", list).toString();
	}
}
