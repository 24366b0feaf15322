/*
 * Searches an event API whose response is a bare JSON array, maps each entry with parseEvent and
 * returns one perPage slice. The total is the number of parsed entries. Paging is added by
 * overriding buildUrlWithEncoding, which the base buildUrl calls, so the page number follows the
 * base query string. parseEvent stores the price_levels value as price_url, and enrichEvent
 * fetches it to fill in prices.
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

public class ShowClixSource extends EventSource {
	private static final Map paramMap = new HashMap();

	static {
		paramMap.put("query", "keyword");
		paramMap.put("city", "city");
	}

	public ShowClixSource() {
		name = "ShowClix";

		pageSize = 100;
		sourceType = ConfigDefaults.SHOWCLIX;
		region = ConfigDefaults.REGION_US;
		homeCountry = "us;uk;gb";
		// One fetch of up to 100 events counts as 17 display pages of 6, the last holding the
		// final 4. follow[]=venue asks for venue data inside each event.
		baseUrl = "https://www.showclix.com/rest.api/Event/search?partner=-1&follow[]=venue&limit=" + pageSize + "&format=json";
		homeUrl = "https://www.showclix.com";
		perPage = 6; // default
	}

	private JobPosting parseEvent(JobPosting job, JSONObject obj) {
		if (job == null) {
			job = new JobPosting();
		}
		job.putJsonValue(obj, "event_id");
		job.putJsonValueAs(obj, "title", "event");
		job.putJsonValueAs(obj, "html_desc", "raw_description");
		job.putJsonValueAs(obj, "overview", "description");
		// A non-empty image that does not start with http gets https: prepended; thumbnail_url and
		// image_url are then applied to the same image key.
		String val = obj.optString("image");
		if (!val.isEmpty()) {
			job.putValue("image", !val.startsWith("http") ? "https:" + val : val);
		}
		job.putJsonValueAs(obj, "image", "thumbnail_url");
		job.putJsonValueAs(obj, "image", "image_url");
		job.putJsonValueAs(obj, "date", "event_start");
		job.putJsonValueAs(obj, "original_url", "listing_url");
		job.putJsonValueAs(obj, "company", "organization_name");
		job.putJsonValueAs(obj, "price_url", "price_levels");

		JSONObject venue = obj.optJSONObject("venue");
		if (venue != null) {
			job.putJsonValueAs(venue, "company", "venue_name");
			String loc = AppUtils.joinNonEmpty(venue.optString("address"), venue.optString("city"),
					venue.optString("zip"), venue.optString("state"), venue.optString("country"));
			job.putValue("location", loc);
			job.putValue("loc1", loc);
			job.putJsonValueAs(venue, "lat1", "lat");
			job.putJsonValueAs(venue, "lng1", "lng");
		}
		return job;
	}

	@Override
	public JobPosting enrichEvent(JobPosting job) {
		// Only the object under the first key returned by keys() is read, with min_price and then
		// price written to the price field. An empty object makes next() throw, which is caught
		// and logged, leaving the posting unchanged. Unlike the base method, no geocoding is done.
		String purl = job.getValue("price_url");
		if (purl != null) {
			String json = NetworkClient.getInstance().fetch(purl);
			if (json != null && json.length() > 2) {
				try {
					JSONObject obj = new JSONObject(json);
					String key = obj.keys().next();
					if (key != null) {
						obj = obj.optJSONObject(key);
						if (obj != null) {
							job.putValue("currency", "USD");
							job.putJsonValueAs(obj, "price", "min_price");
							job.putJsonValueAs(obj, "price", "price");
						}
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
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
				JSONArray arr = new JSONArray(json);
				jl = new JobList(0);
				for (int ii = 0; ii < arr.length(); ii++) {
					jl.add(parseEvent(null, arr.optJSONObject(ii)));
				}
				jl.setTotalCount(jl.getItems().size());
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		int offset = toOffset((String) params.get("position"));
		return jl != null ? jl.slice(offset, perPage) : null;
	}


	@Override
	protected String buildUrlWithEncoding(Map params, String encoding) {
		StringBuilder sb = new StringBuilder(super.buildUrlWithEncoding(params, encoding));
		int page = toPage((String) params.get("position"));
		sb.append("&page=").append(page);
		return sb.toString();
	}

	@Override
	public Map getParamMap() {
		return paramMap;
	}
}
