// Part of the stand-in API server (see ApiServer): ShowClix's event search and an event's price levels.
package apiserver;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ShowClixApi implements ApiServer.Service {

	@Override
	public String handle(ApiServer.Request r, List<Event> events) throws Exception {
		if (r.path.endsWith("/price_levels")) {
			Event e = Event.byId(events, r.path.replace("/rest.api/Event/", "").replace("/price_levels", ""));
			return e == null ? null : new JSONObject().put(e.get("id") + "-1", new JSONObject().put("price", e.json.opt("price_min"))).toString();
		}
		if (!r.path.equals("/rest.api/Event/search")) {
			return null;
		}
		int size = Integer.parseInt(r.param("limit"));
		JSONArray list = new JSONArray();
		for (Event e : Event.page(Event.select(events, r.param("keyword"), r.param("city"), null, null, null, null, null),
				(Integer.parseInt(r.param("page")) - 1) * size, size)) {
			list.put(new JSONObject().put("event_id", e.get("id")).put("event", e.get("title"))
					.put("raw_description", e.get("description")).put("image", e.get("image")).put("event_start", e.get("start") + ":00")
					.put("listing_url", e.get("url")).put("organization_name", e.get("organizer"))
					.put("price_levels", "https://www.showclix.com/rest.api/Event/" + e.get("id") + "/price_levels")
					.put("venue", new JSONObject().put("venue_name", e.venue("name")).put("address", e.venue("street"))
							.put("city", e.venue("city")).put("zip", e.venue("postcode")).put("state", e.venue("state"))
							.put("country", e.venue("country")).put("lat", e.venue.opt("lat")).put("lng", e.venue.opt("lng"))));
		}
		return list.toString();
	}
}
