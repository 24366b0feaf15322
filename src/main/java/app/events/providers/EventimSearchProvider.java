/*
 * Queries a ticketing search API and turns each returned product into a JobPosting. search builds
 * the request URL from the inherited buildUrl plus a page number taken from the position entry,
 * fetches it through NetworkClient, reads totalResults and the products array, and cuts the
 * resulting JobList with slice. parseEvent maps one product onto a posting: id, title, link,
 * image, joined attraction and category names, price, start time and venue. fieldAliases is
 * static, so every instance shares it, and getParamMap hands it out.
 */
package app.events.providers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import config.ConfigDefaults;
import config.ProviderFlags;
import jobs.JobList;
import jobs.JobPosting;
import app.util.NetworkClient;

public class EventimSearchProvider extends EventSource {

	/**
	 * Maps five request keys to this API's parameter names. It is filled once in the static block
	 * and getParamMap returns this same object, so a change made through it affects every
	 * instance.
	 */
	private final static Map fieldAliases = new HashMap();

	static {
		fieldAliases.put("query", "search_term");
		fieldAliases.put("city", "city_names");
		fieldAliases.put("category", "categories");
		fieldAliases.put("datefrom", "date_from");
		fieldAliases.put("dateto", "date_to");
	}

	public EventimSearchProvider() {
		super();
		this.name = "Eventim DE";
		this.sourceType = ConfigDefaults.SOURCE_TYPE_EVENTIM;
		this.region = ConfigDefaults.REGION_DEFAULT;
		this.baseUrl = "https://api.eventim.com/websearch/search/api/exploration/v1/products?language=de&retail_partner=EVE&in_stock=true";
		this.homeCountry = "de";
		this.homeUrl = "https://www.eventim.de/";
		// search passes perPage, not pageSize, as the length to slice.
		this.pageSize = 20;
		this.perPage = 5;
		this.sourceKind = ProviderFlags.EVENTIM_CATEGORIES;
	}

	@Override
	public JobList search(Map data) {
		String url = this.buildUrl(data);
		String jsonStr = NetworkClient.getInstance().fetch(url);
		JSONObject json;
		JSONArray arr;
		JobPosting job;
		int total, offset;
		JobList list = null;
		try {
			// A null fetch, or a body of two characters or fewer such as an empty object or array,
			// leaves list null without parsing.
			if (jsonStr != null && jsonStr.length() > 2) {
				json = new JSONObject(jsonStr);
				total = json.getInt("totalResults");
				arr = json.getJSONArray("products");
				// The JobList is created with totalResults rather than with the number of products
				// on this page.
				list = new JobList(total);
				for (int i = 0; i < arr.length(); ++i) {
					job = this.parseEvent(null, arr.optJSONObject(i));
					list.add(job);
				}
			}
		} catch (Exception e) {
			// Any parse failure, including a missing totalResults or products key, discards the
			// partial list, so search returns null.
			e.printStackTrace();
			list = null;
		}
		// position is read even when list is null; buildUrl passes the same entry to toPage.
		offset = toOffset((String) data.get("position"));
		if (list != null) {
			list = list.slice(offset, this.perPage);
		}
		return list;
	}

	@Override
	public String buildUrl(Map data) {
		StringBuilder strb = new StringBuilder(100);
		String url = super.buildUrl(data);
		int page = toPage((String) data.get("position"));

		// &page= is appended without a check, so it only forms a valid query when the URL from
		// super.buildUrl already carries a '?'.
		strb.append(url).append("&page=").append(page);

		return strb.toString();
	}

	@Override
	public Map getParamMap() {
		return fieldAliases;
	}

	private JobPosting parseEvent(JobPosting job, JSONObject node) {
		JSONArray arr;
		JSONObject attractionNode, categoryNode;
		Double price;
		String str;
		StringBuilder strb;

		if (job == null) {
			job = new JobPosting();
		}
		job.putJsonValueAs(node, "id", "productId");
		job.putJsonValueAs(node, "title", "name");
		job.putJsonValueAs(node, "original_url", "link");
		job.putJsonValueAs(node, "image", "imageUrl");

		strb = new StringBuilder(100);
		arr = node.optJSONArray("attractions");
		if (arr != null) {
			for (int i = 0; i < arr.length(); ++i) {
				attractionNode = arr.optJSONObject(i);
				str = attractionNode.optString("name");
				// Names are deduplicated by substring: a name already contained anywhere in the
				// joined text, such as 'Band' after 'Band X', is skipped.
				if (str != null && !str.isEmpty() && !strb.toString().contains(str)) {
					if (strb.length() > 0) {
						strb.append(", ");
					}
					strb.append(str);
				}
			}
		}
		str = JobPosting.getJsonString(node, "description");
		if (str != null) {
			// <br/> is added even when no attraction names were found, so the description then
			// starts with it.
			strb.append("<br/>");
			strb.append(str);
		}
		job.putValue("html_desc", strb.toString());
		price = node.optDouble("price");
		str = node.optString("currency");
		// optDouble gives NaN when price is missing or not numeric. For example, 45.0 with EUR
		// gives '45.0 EUR', which becomes '45 EUR', while 45.5 stays '45.5 EUR'.
		if (!price.isNaN() && !str.isEmpty()) {
			job.putValue("price", (price + " " + str).replace(".0 ", " "));
		}
		str = JobPosting.getJsonString(node, "typeAttributes.liveEntertainment.startDate");
		// The value needs more than 16 characters. 'yyyy-MM-ddTHH:mm:ss' becomes 'yyyy-MM-dd
		// HH:mm': T is swapped for a space and only the first 16 characters are kept.
		if (str != null && str.length() > 16) {
			job.putValue("date", str.replace("T", " ").substring(0, 16));
		}
		job.putJsonValueAs(node, "company", "typeAttributes.liveEntertainment.location.name");
		str = JobPosting.getJsonString(node, "typeAttributes.liveEntertainment.location.city");
		// Coordinates are copied only when a city is present, and both location and loc1 get the
		// city name.
		if (str != null) {
			job.putValue("location", str);
			job.putValue("loc1", str);
			job.putJsonValueAs(node, "lng1", "typeAttributes.liveEntertainment.location.geoLocation.longitude");
			job.putJsonValueAs(node, "lat1", "typeAttributes.liveEntertainment.location.geoLocation.latitude");
		}

		strb = new StringBuilder(50);
		arr = node.optJSONArray("categories");
		if (arr != null) {
			for (int i = 0; i < arr.length(); ++i) {
				categoryNode = arr.optJSONObject(i);
				str = categoryNode.optString("name");
				if (str != null && !str.isEmpty() && !strb.toString().contains(str)) {
					if (strb.length() > 0) {
						strb.append(" | ");
					}
					strb.append(str);
				}
			}
			// category is set whenever the array exists, so an empty array gives an empty string.
			// Names are joined with ' | ' and use the same substring check.
			job.putValue("category", strb.toString());
		}
		return job;
	}
}
