// Part of the stand-in API server (see ApiServer): Sympla's event search (a JSON query POSTed to /api/v1/search).
package apiserver;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

class SymplaApi implements ApiServer.Service {

	@Override
	public String handle(ApiServer.Request r, List<Event> events) throws Exception {
		if (!r.method.equals("POST") || !r.path.equals("/api/v1/search") || !"application/json".equals(r.header("Content-Type"))) {
			return null;
		}
		JSONObject q = new JSONObject(r.body).getJSONObject("params");
		List<Event> found = Event.select(events, q.optString("q"), q.optString("city"), q.optString("collections"), null, null, null, null);
		Event.sortByDate(found, "date".equals(q.optString("sort")));
		int limit = q.getInt("limit");
		JSONArray data = new JSONArray();
		for (Event e : Event.page(found, (q.getInt("page") - 1) * limit, limit)) {
			JSONObject start = new JSONObject(), end = new JSONObject();
			for (String lang : new String[] { "pt", "en", "es" }) {
				start.put(lang, reformat(e.get("start"), "EEE, dd MMM yyyy - HH:mm", new Locale(lang)));
				end.put(lang, reformat(e.get("end"), "EEE, dd MMM yyyy - HH:mm", new Locale(lang)));
			}
			data.put(new JSONObject().put("id", e.get("id")).put("name", e.get("title")).put("url", e.get("url"))
					.put("start_date", e.get("start").replace(' ', 'T') + ":00").put("images", new JSONObject().put("xs", e.get("image")))
					.put("location", new JSONObject().put("name", e.venue("name")).put("address", e.venue("street"))
							.put("city", e.venue("city")).put("zip_code", e.venue("postcode")).put("state", e.venue("state"))
							.put("lat", e.venue.opt("lat")).put("lon", e.venue.opt("lng")))
					.put("organizer", new JSONObject().put("name", e.get("organizer")))
					.put("start_date_formats", start).put("end_date_formats", end));
		}
		return new JSONObject().put("result", new JSONObject().put("events", new JSONObject().put("total", found.size()).put("data", data)))
				.toString();
	}

	/** A "yyyy-MM-dd HH:mm" time of the data file in another pattern. */
	static String reformat(String time, String pattern, Locale locale) throws Exception {
		return new SimpleDateFormat(pattern, locale).format(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).parse(time));
	}
}
