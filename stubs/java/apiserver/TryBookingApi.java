// Part of the stand-in API server (see ApiServer): TryBooking's event search.
package apiserver;

import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

class TryBookingApi implements ApiServer.Service {

	@Override
	public String handle(ApiServer.Request r, List<Event> events) throws Exception {
		if (!r.path.equals("/events/api/v1/search")) {
			return null;
		}
		JSONArray list = new JSONArray();
		for (Event e : Event.select(events, r.param("keyword"), r.param("location"), null, r.param("date"), null, null, null)) {
			JSONObject item = new JSONObject().put("id", e.get("id")).put("name", e.get("title"))
					.put("description", e.get("description")).put("thumbnailImage", e.get("image"))
					.put("eventStartDate", e.get("start").replace(' ', 'T') + ":00").put("venueName", e.venue("name"));
			for (String zone : TimeZone.getAvailableIDs()) {
				if (zone.endsWith("/" + e.venue("city").replace(' ', '_'))) {
					item.put("timeZoneId", zone);
				}
			}
			list.put(item);
		}
		return new JSONObject().put("results", list).toString();
	}
}
