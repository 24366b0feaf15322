/*
 * Searches an event API, maps each result to a JobPosting with parseEvent and returns one perPage
 * slice of the fetched page, with count as the total. Before the base class encodes the caller's
 * params, buildUrl rewrites them: city replaces query, bare dates gain a time, and the page number
 * is appended. parseEvent also reduces the ticket types to a lowest and highest non-zero price.
 * loadCategoryNames supplies a fixed, sorted category list and fills categoryMap from it.
 */
package app.events.providers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import config.ConfigDefaults;
import jobs.JobList;
import jobs.JobPosting;
import app.util.AppUtils;
import app.util.NetworkClient;

public class ShowpassSource extends EventSource {
	private static final Map paramMap = new HashMap();

	static {
		// query and city both map to the q term, so buildUrl keeps only one of them. The date
		// terms select events that end on or after datefrom and start on or before dateto, which
		// is any event overlapping the range.
		paramMap.put("query", "q");
		paramMap.put("city", "q");
		paramMap.put("datefrom", "ends_on__gte");
		paramMap.put("dateto", "starts_on__lte");
		paramMap.put("category", "categories");
	}

	public ShowpassSource() {
		name = "Showpass";

		// pageSize 12 with perPage 6 makes two display pages per fetch; it is set before baseUrl
		// embeds it as page_size.
		pageSize = 12;
		sourceType = ConfigDefaults.SHOWPASS;
		region = ConfigDefaults.REGION_CA;
		homeCountry = "ca;us";
		baseUrl = "https://www.showpass.com/api/public/events/?only_parents=true&source_channel=non_discovery" + "&page_size=" + pageSize + "&payment_type=2&purchase_platform=psp_web&show_attractions=true";
		homeUrl = "https://www.showpass.com";
		perPage = 6; // default

		defaultCity = "Toronto";
	}

	private JobPosting parseEvent(JobPosting job, JSONObject obj) {
		if (job == null) {
			job = new JobPosting();
		}
		job.putJsonValue(obj, "id");
		job.putJsonValueAs(obj, "title", "name");
		job.putJsonValueAs(obj, "overview", "description_without_html");
		job.putJsonValueAs(obj, "html_desc", "description");
		job.putJsonValueAs(obj, "image", "thumbnail");
		job.putJsonValueAs(obj, "original_url", "frontend_details_url");
		// optString returns an empty string when starts_on is missing, so date is then stored
		// empty.
		String val = obj.optString("starts_on").replace("T", " ");
		job.putValue("date", val);
		job.putJsonValue(obj, "currency");

		JSONObject venue = obj.optJSONObject("location");
		if (venue != null) {
			job.putValue("company", venue.optString("name"));
			String loc = AppUtils.joinNonEmpty(venue.optString("street_name"), venue.optString("city"),
					venue.optString("postal_code"), venue.optString("province"), venue.optString("country"));
			job.putValue("location", loc);
			String pos = venue.optString("position");
			if (pos.contains(",")) {
				// position is given as lng,lat
				String coords[] = pos.split(",");
				// loc1 and the coordinates are written only when a comma-separated position
				// exists, while location is set for any location object.
				job.putValue("loc1", loc);
				job.putValue("lat1", coords[1]);
				job.putValue("lng1", coords[0]);
			}
		}

		// Skips empty and 0.00 prices and keeps the lowest and highest of the rest. Prices 0.00,
		// 25.00 and 10.00 give price 10.00 and max_price 25.00; when all kept prices are equal,
		// only price is set.
		JSONArray arr = obj.optJSONArray("ticket_types");
		if (arr != null && arr.length() > 0) {
			String min = null, max = null, temp;
			for (int ii = 0; ii < arr.length(); ii++) {
				temp = arr.optJSONObject(ii).optString("price");
				if (!temp.isEmpty() && !"0.00".equals(temp)) {
					if (min == null || comparePrices(temp, min) < 0) {
						min = temp;
					}
					if (max == null || comparePrices(temp, max) > 0) {
						max = temp;
					}
				}
			}
			if (min != null) {
				job.putValue("price", min);
			}
			if (max != null && !max.equals(min)) {
				job.putValue("max_price", max);
			}
		}
		return job;
	}

	// compares numerically where both prices parse, else as text
	private static int comparePrices(String a, String b) {
		try {
			// Numeric order puts 9.5 before 10, where text order would put 10 first.
			return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
		}
		catch (NumberFormatException e) {
			return a.compareTo(b);
		}
	}

	@Override
	public JobList search(Map params) {
		String url = buildUrl(params);
		String json = NetworkClient.getInstance().fetch(url);
		JobList jl = null;
		if (json != null && json.length() > 2) {
			try {
				JSONObject obj = new JSONObject(json);
				// A missing count or results field is caught and gives null.
				jl = new JobList(obj.getInt("count"));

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
	protected void loadCategoryNames() {
		List l = new ArrayList();
		l.add("/ ");
		l.add("arts_and_theatres/Arts and Theatres");
		l.add("automotive_boats_air/Automotive, Boats, Air");
		l.add("business_and_professional/Business and Professional");
		l.add("charity_and_causes/Charity and Causes");
		l.add("community_and_culture/Community and Culture");
		l.add("comedy/Comedy");
		l.add("education/Education");
		l.add("fairs_and_festivals/Fairs and Festivals");
		l.add("fashion_and_beauty/Fashion and Beauty");
		l.add("film_media_and_entertainment/Film, Media and Entertainment");
		l.add("food_and_beverage/Food and Beverage");
		l.add("government_and_politics/Government and Politics");
		l.add("health_and_wellness/Health and Wellness");
		l.add("hobbies_and_special_interests/Hobbies and Special Interests");
		l.add("home_and_lifestyle/Home and Lifestyle");
		l.add("music/Music");
		l.add("other/Other");
		l.add("religion_and_spirituality/Religion and Spirituality");
		l.add("school_activities/School Activities");
		l.add("science_and_technology/Science and Technology");
		l.add("seasonal_and_holiday/Seasonal and Holiday");
		l.add("sports_and_fitness/Sports and Fitness");
		l.add("travel_and_outdoor/Travel and Outdoor");
		l.add("family_friendly/Family friendly");
		l.add("racing/Racing");

		Collections.sort(l);
		categoryNames = (String[]) l.toArray(new String[l.size()]);

		// parse into map
		categoryMap.clear();
		for (Object obj : l) {
			String key[] = ((String) obj).split("/");
			categoryMap.put(key[0], key.length > 1 ? key[1] : key[0]);
		}
	}

	@Override
	public String buildUrl(Map params) {
		String temp = (String) params.get("city");
		if (temp != null && !temp.isEmpty()) {
			params.remove("query");
		}
		temp = (String) params.get("datefrom");
		if (temp != null && temp.length() == 10) {
			params.put("datefrom", temp + "T00:00:00.000Z");
		}
		temp = (String) params.get("dateto");
		if (temp != null && temp.length() == 10) {
			params.put("dateto", temp + "T23:59:00.000Z");
		}
		StringBuilder sb = new StringBuilder(super.buildUrl(params));
		int page = toPage((String) params.get("position"));
		sb.append("&page=").append(page);
		return sb.toString();
	}

	@Override
	public Map getParamMap() {
		return paramMap;
	}
}
