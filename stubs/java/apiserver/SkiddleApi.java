// Part of the stand-in API server (see ApiServer): Skiddle's event search.
package apiserver;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

class SkiddleApi implements ApiServer.Service {

	@Override
	public String handle(ApiServer.Request r, List<Event> events) throws Exception {
		if (!r.path.equals("/api/v1/events/search/")) {
			return null;
		}
		List<Event> found = Event.select(events, r.param("keyword"), r.param("city"), null, r.param("minDate"), null, null, null);
		Event.sortByDate(found, "date".equals(r.param("order")));
		JSONArray list = new JSONArray();
		for (Event e : Event.page(found, Integer.parseInt(r.param("offset")), Integer.parseInt(r.param("limit")))) {
			list.put(new JSONObject().put("id", e.get("id")).put("eventname", e.get("title"))
					.put("EventCode", e.get("category").toUpperCase(Locale.ROOT)).put("xlargeimageurl", e.get("image"))
					.put("link", e.get("url")).put("date", e.startDate()).put("startdate", e.get("start").replace(' ', 'T') + ":00")
					.put("enddate", e.get("end").replace(' ', 'T') + ":00").put("description", e.get("description"))
					.put("entryprice", String.format(Locale.ROOT, "%.2f", e.json.optDouble("price_min")))
					.put("venue", new JSONObject().put("name", e.venue("name")).put("address", e.venue("street"))
							.put("town", e.venue("city")).put("postcode", e.venue("postcode")).put("country", e.venue("country"))
							.put("latitude", e.venue.opt("lat")).put("longitude", e.venue.opt("lng"))));
		}
		return new JSONObject().put("totalcount", found.size()).put("results", list).toString();
	}
}
