// Part of the stand-in API server (see ApiServer): Eventfinda's events.xml, for Basic-authorized requests only;
// an event without prices or image has no ticket_types or images element.
package apiserver;

import java.util.Base64;
import java.util.List;

class EventfindaApi implements ApiServer.Service {

	@Override
	public String handle(ApiServer.Request r, List<Event> events) throws Exception {
		String auth = r.header("Authorization");
		// Any Basic credential whose decoded text has a colon after its first character passes,
		// and a refused request gets 404; the real API checks the user and password.
		if (!r.path.equals("/v2/events.xml") || auth == null || !auth.startsWith("Basic ")
				|| new String(Base64.getDecoder().decode(auth.substring(6)), "UTF-8").indexOf(':') < 1) {
			return null;
		}
		List<Event> found = Event.select(events, r.param("q"), null, r.param("category"), r.param("start_date"), r.param("end_date"),
				r.param("price_min"), r.param("price_max"));
		Event.sortByDate(found, "date".equals(r.param("order")));
		StringBuilder xml = new StringBuilder("<events count=\"" + found.size() + "\">");
		for (Event e : Event.page(found, Integer.parseInt(r.param("offset")), Integer.parseInt(r.param("rows")))) {
			xml.append(tag("event", text("url", e.get("url")) + text("name", e.get("title")) + text("description", e.get("description"))
					+ tag("category", text("name", e.get("category"))) + tag("location", text("name", e.venue("name")))
					+ text("address", e.venue("name") + ", " + e.venue("street") + ", " + e.venue("city"))
					+ tag("point", text("lat", e.venue("lat")) + text("lng", e.venue("lng"))) + text("datetime_start", e.get("start") + ":00")
					+ (e.json.has("price_min") ? tag("ticket_types", tag("ticket_type", text("price", e.get("price_min")))
							+ tag("ticket_type", text("price", e.get("price_max")))) : "")
					+ (e.get("image").isEmpty() ? "" : tag("images", tag("image", tag("transforms", tag("transform", text("url", e.get("image")))))))));
		}
		return xml.append("</events>").toString();
	}

	private static String tag(String name, String content) {
		return "<" + name + ">" + content + "</" + name + ">";
	}

	private static String text(String name, String value) {
		return tag(name, value.replace("&", "&amp;").replace("<", "&lt;"));
	}
}
