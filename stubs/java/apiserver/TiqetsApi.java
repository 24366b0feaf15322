// Part of the stand-in API server (see ApiServer): Tiqets' destination autocomplete and offerings search.
package apiserver;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

class TiqetsApi implements ApiServer.Service {

	@Override
	public String handle(ApiServer.Request r, List<Event> events) throws Exception {
		if (r.path.equals("/web_api/destinations/autocomplete")) {
			Set<Integer> ids = new LinkedHashSet<Integer>();
			for (Event e : events) {
				if (e.venue("city").toLowerCase(Locale.ROOT).contains(r.param("query").toLowerCase(Locale.ROOT))) {
					ids.add(cityId(e));
				}
			}
			JSONArray destinations = new JSONArray();
			for (int id : ids) {
				destinations.put(new JSONObject().put("id", id));
			}
			return new JSONObject().put("destinations", destinations).toString();
		}
		if (!r.path.equals("/web_api/search/offerings")) {
			return null;
		}
		String cities = r.param("cityIds");
		List<Event> found = Event.select(events, r.param("query"), null, null, null, null, null, null);
		found.removeIf(e -> cities != null && !("," + cities + ",").contains("," + cityId(e) + ","));
		int size = Integer.parseInt(r.param("pageSize"));
		Locale language = new Locale(r.param("language"));
		JSONArray cards = new JSONArray();
		for (Event e : Event.page(found, (Integer.parseInt(r.param("page")) - 1) * size, size)) {
			cards.put(new JSONObject().put("title", e.get("title")).put("url", e.get("url")).put("imageOrPlaceholder", e.get("image"))
					.put("city", new JSONObject().put("name", e.venue("city")))
					.put("country", new JSONObject().put("name", new Locale("", e.venue("country")).getDisplayCountry(language)))
					.put("lat", e.venue.opt("lat")).put("lng", e.venue.opt("lng")).put("venue", new JSONObject().put("name", e.venue("name")))
					.put("shortDescription", e.get("description").replaceAll("<[^>]*>", "")).put("summary", e.get("description"))
					.put("displayPrice", new JSONObject().put("amount", e.json.opt("price_min")).put("currency", e.get("currency"))));
		}
		return new JSONObject().put("pagination", new JSONObject().put("total", found.size()))
				.put("lists", new JSONObject().put("offeringCards", cards)).toString();
	}

	/** The destination id of the event's city. */
	private static int cityId(Event e) {
		return e.venue("city").toLowerCase(Locale.ROOT).hashCode() & Integer.MAX_VALUE;
	}
}
