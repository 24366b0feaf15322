// Part of the stand-in API server (see ApiServer): CJ's product query (/query), POSTed by the affiliate sources (app.ralvatia).
package apiserver;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

class CjAffiliateApi implements ApiServer.Service {

	/** What each advertiser (partner id) offers: tours, or the events in its countries. */
	private static final Map<String, Predicate<Event>> PARTNERS = Map.of(
			"1878825", e -> e.inCategory("tour"),
			"5987690", e -> in(e, "GB IE FR DE AT CH NL BE LU ES PT IT PL CZ DK SE NO FI GR TR IL AE SA EG MA ZA"),
			"3137024", e -> in(e, "US CA MX BR AR CL CO PE"),
			"2916100", e -> in(e, "US"),
			"2288710", e -> in(e, "US CA"));

	private static final String STRING = "\"(?:[^\"\\\\]|\\\\.)*\"";

	@Override
	public String handle(ApiServer.Request r, List<Event> events) throws Exception {
		// {productType(name: "value",name: 12,...){fields}}; a value in quotes is a JSON string
		Matcher call = Pattern.compile("\\{(\\w+)\\(((?:" + STRING + "|[^\")])*)\\)(.*)\\}", Pattern.DOTALL).matcher(r.body);
		if (!r.path.equals("/query") || !call.matches()) {
			return null;
		}
		Map<String, String> args = new HashMap<String, String>();
		for (Matcher arg = Pattern.compile("(\\w+): (" + STRING + "|[^,]*)").matcher(call.group(2)); arg.find();) {
			args.put(arg.group(1), arg.group(2).startsWith("\"") ? (String) new JSONTokener(arg.group(2)).nextValue() : arg.group(2));
		}
		String fields = call.group(3), partners = args.get("partnerIds");
		Matcher pid = Pattern.compile("pid: \"([^\"]*)\"").matcher(fields);
		pid.find();
		List<Event> found = Event.select(events, args.getOrDefault("keywords", ""), null, null, null, null,
				args.get("lowPrice"), args.get("highPrice"));
		found.removeIf(e -> partners != null && Arrays.stream(partners.split(",")).noneMatch(p -> PARTNERS.getOrDefault(p, x -> false).test(e)));
		JSONArray list = new JSONArray();
		for (Event e : Event.page(found, Integer.parseInt(args.get("offset")), Integer.parseInt(args.get("limit")))) {
			JSONObject item = new JSONObject().put("id", e.get("id")).put("title", e.get("title")).put("description", e.get("description"))
					.put("price", new JSONObject().put("amount", e.get("price_min")).put("currency", e.get("currency")))
					.put("link", e.get("url")).put("imageLink", e.get("image"))
					.put("linkCode", new JSONObject().put("clickUrl", "https://www.jdoqocy.com/click-" + pid.group(1) + "-" + e.get("id")
							+ "?url=" + URLEncoder.encode(e.get("url"), "UTF-8")))
					.put("address", new JSONObject().put("streetAddress", e.venue("street")).put("city", e.venue("city"))
							.put("provinceState", e.venue("state")).put("country", e.venue("country"))
							.put("latitude", e.venue.opt("lat")).put("longitude", e.venue.opt("lng")))
					.put("travelStartDate", e.get("start").replace(' ', 'T') + ":00").put("locationName", e.venue("name"))
					.put("categoryName", e.get("category"));
			JSONArray names = item.names();
			for (int i = 0; i < names.length(); i++) {
				// only the fields the query selects
				if (!Pattern.compile("\\b" + names.getString(i) + "\\b").matcher(fields).find()) {
					item.remove(names.getString(i));
				}
			}
			list.put(item);
		}
		return new JSONObject().put("data", new JSONObject().put(call.group(1), new JSONObject().put("totalCount", found.size())
				.put("resultList", list))).toString();
	}

	private static boolean in(Event e, String countries) {
		return Arrays.asList(countries.split(" ")).contains(e.venue("country"));
	}
}
