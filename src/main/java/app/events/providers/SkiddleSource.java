/*
 * Searches a UK event API and maps each result to a JobPosting, returning one perPage slice of the
 * fetched page with totalcount as the total. Paging is sent as an item offset computed from the
 * page toPage gives, and a search radius is added for location searches. Sort order goes through
 * the shared parameter map, whose value entries translate sort names into the API's codes.
 */
package app.events.providers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import config.ConfigDefaults;
import jobs.JobList;
import jobs.JobPosting;
import app.util.AppUtils;
import app.util.NetworkClient;

public class SkiddleSource extends EventSource {
	private static final Map paramMap = new HashMap();

	static {
		paramMap.put("query", "keyword");
		paramMap.put("city", "city");
		paramMap.put("datefrom", "minDate");
		// Through buildQueryString, orderby relevance becomes order=trending and orderby_name
		// becomes order=2, while an unlisted sort value drops the parameter.
		paramMap.put("orderby", "order");
		paramMap.put("date", "date");
		paramMap.put("orderby_name", "2");
		paramMap.put("relevance", "trending");
	}

	public SkiddleSource() {
		name = "Skiddle UK";

		// 48 items per fetch make 8 display pages of 6.
		pageSize = 48;
		sourceType = ConfigDefaults.SKIDDLE;
		region = ConfigDefaults.REGION_UK;
		homeCountry = "uk;gb";
		baseUrl = "https://www.skiddle.com/api/v1/events/search/?limit=" + pageSize + "&hidecancelled=1&showVirtualEvents=0&api_key=YOUR_SKIDDLE_API_KEY&platform=web&collapse=uniquelistingidentifier";
		homeUrl = "https://www.skiddle.com";
		perPage = 6; // default
		defaultCity = "London";
	}

	private JobPosting parseEvent(JobPosting job, JSONObject obj) {

		if (job == null) {
			job = new JobPosting();
		}
		job.putJsonValue(obj, "id");
		job.putJsonValueAs(obj, "title", "eventname");
		job.putJsonValueAs(obj, "category", "EventCode");
		job.putJsonValueAs(obj, "image", "imageurl");
		job.putJsonValueAs(obj, "image", "largeimageurl");
		job.putJsonValueAs(obj, "image", "xlargeimageurl");
		job.putJsonValueAs(obj, "original_url", "link");
		job.putJsonValueAs(obj, "date", "date");
		job.putJsonValueAs(obj, "datefrom", "startdate");
		job.putJsonValueAs(obj, "dateto", "enddate");
		job.putJsonValueAs(obj, "overview", "description");
		job.putJsonValueAs(obj, "html_desc", "description");
		// A pound sign is added unless the text already names the currency, and .00 is removed, so
		// 12.00 becomes £12.
		String val = obj.optString("entryprice");
		if (!val.isEmpty()) {
			job.putValue("price", (!val.contains("£") && !val.contains("GBP") ? "£" + val : val).replace(".00", ""));
		}

		JSONObject venue = obj.optJSONObject("venue");
		if (venue != null) {
			job.putJsonValueAs(venue, "company", "name");
			// No region field is read, so null fills that slot in the joined location.
			String loc = AppUtils.joinNonEmpty(venue.optString("address"), venue.optString("town"),
					venue.optString("postcode"), null, venue.optString("country"));
			job.putValue("location", loc);
			job.putValue("loc1", loc);
			job.putValue("lat1", venue.optString("latitude"));
			job.putValue("lng1", venue.optString("longitude"));
		}
		return job;
	}

	@Override
	public JobList search(Map params) {
		String url = buildUrl(params);
		String json = NetworkClient.getInstance().fetch(url);
		JobList jl = null;
		if (json != null && json.length() > 2) {
			try {
				JSONObject obj = new JSONObject(json);
				jl = new JobList(obj.getInt("totalcount"));

				JSONArray arr = obj.getJSONArray("results");
				for (int ii = 0; ii < arr.length(); ii++) {
					jl.add(parseEvent(null, arr.optJSONObject(ii)));
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				jl = null;
			}
		}
		int offset = toOffset((String) params.get("position"));
		return jl != null ? jl.slice(offset, perPage) : null;
	}

	@Override
	public String buildUrl(Map params) {
		StringBuilder sb = new StringBuilder(super.buildUrl(params));
		int page = toPage((String) params.get("position"));
		page = (page - 1) * pageSize;
		String loc = (String) params.get("location");
		if (loc != null && !loc.isEmpty()) {
			sb.append("&radius=5");
		}
		sb.append("&offset=").append(page);
		return sb.toString();
	}

	@Override
	public Map getParamMap() {
		return paramMap;
	}
}
