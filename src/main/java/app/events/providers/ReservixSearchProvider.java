/*
 * Queries an event search API, maps each event into a JobPosting, and can fill in a posting's
 * details later from its event web page. search follows the same path as the other provider in
 * this package. buildUrl adds a page from the position entry, the JSON total and the data.events
 * array feed a JobList, and slice trims that list using toOffset and perPage. parseEvent converts
 * three timestamps and a price divided by 100. enrichEvent reads the page's ld+json block for
 * description, venue, address and coordinates, then hands the posting to GeocodeHelper.
 */
package app.events.providers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import config.ConfigDefaults;
import config.ProviderFlags;
import jobs.JobList;
import jobs.JobPosting;
import app.util.AppUtils;
import app.util.GeocodeHelper;
import app.util.NetworkClient;

public class ReservixSearchProvider extends EventSource {

	private final static Map fieldAliases = new HashMap();
	/**
	 * parseEvent divides minPrice.amount by this, so an amount of 4550 becomes 45.50.
	 */
	private final static BigDecimal centDivisor = new BigDecimal(100);

	static {
		fieldAliases.put("query", "q");
		fieldAliases.put("city", "city");
		fieldAliases.put("category", "genre");
		fieldAliases.put("datefrom", "start_date");
		fieldAliases.put("dateto", "end_date");
	}

	public ReservixSearchProvider() {
		super();
		this.name = "Reservix DE";
		this.pageSize = 10;
		this.homeCountry = "de";
		this.sourceType = ConfigDefaults.SOURCE_TYPE_RESERVIX;
		this.region = ConfigDefaults.REGION_DEFAULT;
		this.baseUrl = "https://search.prod.portal.reservix.cloud/event?aggregations=genre,city,date";
		this.homeUrl = "https://www.reservix.de";
		this.perPage = 5;
		this.sourceKind = ProviderFlags.RESERVIX_CATEGORIES;
	}

	@Override
	public JobList search(Map data) {
		JSONArray arr;
		JSONObject root;
		JobPosting job;
		int total, offset;
		String url = this.buildUrl(data);
		String jsonStr = NetworkClient.getInstance().fetch(url);
		JobList list = null;

		try {
			if (jsonStr != null && jsonStr.length() > 2) {
				root = new JSONObject(jsonStr);
				// getInt and getJSONObject throw when total or data is missing, and the catch
				// below turns that into a null result.
				total = root.getInt("total");
				arr = root.getJSONObject("data").getJSONArray("events");
				if (arr == null) {
					return null;
				}
				list = new JobList(total);
				for (int i = 0; i < arr.length(); ++i) {
					job = this.parseEvent(null, arr.optJSONObject(i));
					if (job != null) {
						list.add(job);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		offset = toOffset((String) data.get("position"));
		if (list != null) {
			list = list.slice(offset, this.perPage);
		}
		return list;
	}

	@Override
	public JobPosting enrichEvent(JobPosting job) {
		// url holds the page URL first, then the fetched HTML, then the text extracted from the
		// div.
		String json, url = job.getValue("original_url");
		JSONObject root, node, addressNode, geoNode;
		String address;

		if (url != null) {
			url = NetworkClient.getInstance().fetch(url);
			if (url != null) {
				// The ld+json script is looked for only inside the text extractBetween returns for
				// the c-compact-info div, so a script outside that text is not found.
				url = extractBetween(url, "<div class=\"c-compact-info\">", "</div>");
			}
			if (url != null) {
				json = extractBetween(url, "<script type=\"application/ld+json\">", "</script>");
			} else {
				json = null;
			}
			if (json != null && json.length() > 2) {
				try {
					root = new JSONObject(json);
					// The JSON-LD description is written to html_desc, the key parseEvent filled
					// from name and subtitle.
					job.putJsonValueAs(root, "html_desc", "description");
					node = root.optJSONObject("location");
					if (node != null) {
						job.putJsonValueAs(node, "company", "name");
						if ((addressNode = node.optJSONObject("address")) != null) {
							// Street, locality, postal code and country are passed, with null in
							// the fourth slot. The single formatted string goes into both location
							// and loc1.
							address = AppUtils.formatAddress(addressNode.optString("streetAddress"),
									addressNode.optString("addressLocality"), addressNode.optString("postalCode"), null,
									addressNode.optString("addressCountry"));
							job.putValue("location", address);
							job.putValue("loc1", address);
						}
						if ((geoNode = node.optJSONObject("geo")) != null) {
							// optString returns an empty string for a missing latitude or
							// longitude, so the coordinates are stored as strings even when
							// absent.
							job.putValue("lat1", geoNode.optString("latitude"));
							job.putValue("lng1", geoNode.optString("longitude"));
						}
					}
				} catch (Exception e) {
					// A malformed block is only printed. Any values already put on job before the
					// failure stay.
					e.printStackTrace();
				}
			}
		}
		// This runs even when there is no original_url or nothing could be extracted.
		GeocodeHelper.getInstance().addLocationParams(job);
		return job;
	}

	@Override
	public String buildUrl(Map data) {
		StringBuilder strb = new StringBuilder(100);
		String url = super.buildUrl(data);
		int page = toPage((String) data.get("position"));

		strb.append(url).append("&page=").append(page);

		return strb.toString();
	}

	@Override
	public Map getParamMap() {
		return fieldAliases;
	}

	private JobPosting parseEvent(JobPosting job, JSONObject node) {
		JSONObject priceNode;
		BigDecimal price;
		String str;

		if (job == null) {
			job = new JobPosting();
		}
		job.putJsonValue(node, "id");
		job.putJsonValueAs(node, "title", "name");
		job.putJsonValueAs(node, "overview", "name");
		job.putJsonValueAs(node, "html_desc", "name");
		// subtitle is written after name to the same two keys, so when it is stored it takes their
		// place.
		job.putJsonValueAs(node, "overview", "subtitle");
		job.putJsonValueAs(node, "html_desc", "subtitle");
		job.putJsonValueAs(node, "image", "imageUrl");

		str = node.optString("urlPath");
		if (!str.isEmpty()) {
			// urlPath is appended directly to homeUrl, which has no trailing slash.
			job.putValue("original_url", this.homeUrl + str);
		}

		// Each of the three timestamps is cut to 16 characters, T becomes a space and ' 00:00' is
		// dropped. So 'yyyy-MM-ddT20:00:00' gives 'yyyy-MM-dd 20:00', and a midnight time leaves
		// only the date. originallyDateTime is stored as date, and the other two as datefrom and
		// dateto.
		str = node.optString("startDateTime");
		if (!str.isEmpty()) {
			if (str.length() > 16) {
				str = str.substring(0, 16);
			}
			str = str.replace("T", " ").replace(" 00:00", "");
			job.putValue("datefrom", str);
		}
		str = node.optString("endDateTime");
		if (!str.isEmpty()) {
			if (str.length() > 16) {
				str = str.substring(0, 16);
			}
			str = str.replace("T", " ").replace(" 00:00", "");
			job.putValue("dateto", str);
		}
		str = node.optString("originallyDateTime");
		if (!str.isEmpty()) {
			if (str.length() > 16) {
				str = str.substring(0, 16);
			}
			str = str.replace("T", " ").replace(" 00:00", "");
			job.putValue("date", str);
		}
		job.putJsonValueAs(node, "location", "city");
		job.putJsonValueAs(node, "company", "venue");
		priceNode = node.optJSONObject("minPrice");
		// isNull also catches an amount that is an explicit JSON null.
		if (priceNode != null && !priceNode.isNull("amount")) {
			str = priceNode.optString("amount");
			// A non-numeric amount throws here. The exception reaches the catch in search, which
			// drops the whole list.
			price = new BigDecimal(str);
			// Converts to two decimals, rounding half up: '4550' gives 45.50 and '5' gives 0.05. A
			// zero amount is not stored, and then neither is the currency.
			price = price.divide(centDivisor, 2, RoundingMode.HALF_UP);
			if (price.compareTo(BigDecimal.ZERO) > 0) {
				job.putValue("price", price.toPlainString());
				job.putJsonValueAs(priceNode, "currency", "currency");
			}
		}
		return job;
	}
}
