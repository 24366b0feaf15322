// Part of the stand-in API server (see ApiServer): Ticketleap's event lists (all, by search, by location) and performance details.
package apiserver;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

class TicketleapApi implements ApiServer.Service {

	@Override
	public String handle(ApiServer.Request r, List<Event> events) throws Exception {
		if (r.path.startsWith("/organizations/")) {
			return performance(r.path.split("/"), events);
		}
		String keyword = r.path.startsWith("/events/by/search/") ? r.path.substring(18) : null;
		String[] place = r.path.startsWith("/events/by/location/") ? r.path.substring(20).split("/") : null;
		if (keyword == null && place == null && !r.path.equals("/events")) {
			return null;
		}
		List<Event> found = Event.select(events, keyword, null, r.param("event_filters"), r.param("dates_after"), r.param("dates_before"), null, null);
		found.removeIf(e -> place != null && !(new Locale("", e.venue("country")).getISO3Country().equalsIgnoreCase(place[0])
				&& (place.length < 2 || place[1].equalsIgnoreCase(e.venue("state"))) && (place.length < 3 || e.inCity(place[2]))));
		Event.sortByDate(found, "date".equals(r.param("sort_by")));
		int size = Integer.parseInt(r.param("page_size"));
		JSONArray list = new JSONArray();
		for (Event e : Event.page(found, (Integer.parseInt(r.param("page_num")) - 1) * size, size)) {
			String start = SymplaApi.reformat(e.get("start"), "dd MMM yyyy HH:mm:ss", Locale.US);
			list.put(new JSONObject().put("id", e.get("id")).put("slug", e.get("id")).put("organization_slug", slug(e))
					.put("name", e.get("title")).put("url", e.get("url")).put("hero_image_url", e.get("image"))
					.put("html_description", e.get("description")).put("description", e.get("description").replaceAll("<[^>]*>", ""))
					.put("earliest_start_local", start).put("earliest_start_utc", start)
					.put("organization_name", e.get("organizer")).put("venue_name", e.venue("name"))
					.put("venue_street", e.venue("street")).put("venue_city", e.venue("city")).put("venue_postal_code", e.venue("postcode"))
					.put("venue_region_name", e.venue("state")).put("venue_country_code", e.venue("country")));
		}
		return new JSONObject().put("total_count", found.size()).put("events", list).toString();
	}

	/** /organizations/ORG/events/SLUG/performances/MMM-dd-yyyy_at_hhmmaa_UTC: the ticket types of the event's performance. */
	private static String performance(String[] part, List<Event> events) throws Exception {
		Event e = part.length == 7 ? Event.byId(events, part[4]) : null;
		if (e == null || !part[2].equals(slug(e))
				|| !part[6].equals(SymplaApi.reformat(e.get("start"), "MMM-dd-yyyy'_at_'hhmma'_UTC'", Locale.US))) {
			return null;
		}
		JSONArray types = new JSONArray();
		for (String price : new String[] { "price_min", "price_max" }) {
			types.put(new JSONObject().put("status", e.json.optInt("tickets") > 0 ? "on_sale" : "sold_out")
					.put("price", String.format(Locale.ROOT, "%.2f", e.json.optDouble(price))).put("currency", e.get("currency")));
		}
		return new JSONObject().put("ticket_types", types).toString();
	}

	private static String slug(Event e) {
		return e.get("organizer").toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-");
	}
}
