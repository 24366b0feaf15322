// Part of the stand-in API server (see ApiServer): Eventim's product search (20 products a page).
package apiserver;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class EventimApi implements ApiServer.Service {

	@Override
	public String handle(ApiServer.Request r, List<Event> events) throws Exception {
		if (!r.path.equals("/websearch/search/api/exploration/v1/products")) {
			return null;
		}
		List<Event> found = Event.select(events, r.param("search_term"), r.param("city_names"), r.param("categories"),
				r.param("date_from"), r.param("date_to"), null, null);
		found.removeIf(e -> "true".equals(r.param("in_stock")) && e.json.optInt("tickets") == 0);
		JSONArray list = new JSONArray();
		for (Event e : Event.page(found, (Integer.parseInt(r.param("page")) - 1) * 20, 20)) {
			list.put(new JSONObject().put("productId", e.get("id")).put("name", e.get("title")).put("link", e.get("url"))
					.put("imageUrl", e.get("image")).put("description", e.get("description"))
					.put("attractions", new JSONArray().put(new JSONObject().put("name", e.get("organizer"))))
					.put("price", e.json.opt("price_min")).put("currency", e.get("currency"))
					.put("categories", new JSONArray().put(new JSONObject().put("name", e.get("category")))
							.put(new JSONObject().put("name", e.get("subcategory"))))
					.put("typeAttributes", new JSONObject().put("liveEntertainment", new JSONObject()
							.put("startDate", e.get("start").replace(' ', 'T') + ":00")
							.put("location", new JSONObject().put("name", e.venue("name")).put("city", e.venue("city"))
									.put("geoLocation", new JSONObject().put("latitude", e.venue.opt("lat"))
											.put("longitude", e.venue.opt("lng")))))));
		}
		return new JSONObject().put("totalResults", found.size()).put("products", list).toString();
	}
}
