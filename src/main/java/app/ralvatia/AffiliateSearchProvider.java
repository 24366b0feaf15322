/*
 * Queries an affiliate product API by POSTing a GraphQL-style query and turns each result into a
 * JobPosting. search builds the query with buildQuery, which adds keywords, the subclass's
 * partnerId and a normalized price range. It sends the query with the shared bearer headers and
 * reads totalCount and resultList. Each product is mapped through mapProduct, which with
 * formatAddress derives location, coordinates and zoom. Subclasses only set display fields and
 * partnerId, while productType picks both the query root and the extra travel fields.
 */
package app.ralvatia;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.events.providers.EventSource;
import app.util.NetworkClient;
import jobs.JobList;
import jobs.JobPosting;

public abstract class AffiliateSearchProvider extends EventSource {
	protected String productType = "travelExperienceProducts";
	protected String partnerId = null;	
	protected static final Map paramMap = new HashMap();
	/**
	 * Both maps are static, so every subclass shares the same authorization header and parameter
	 * names.
	 */
	protected static final Map headers = new HashMap();
	static {
		headers.put("Authorization", "Bearer YOUR_CJ_API_TOKEN");
		paramMap.put("query", "keywords");
		paramMap.put("price", "low-price");
		paramMap.put("max_price", "high-price");
	}
	public AffiliateSearchProvider() {
		baseUrl = "https://ads.api.cj.com/query";
		pageSize = 48;
		perPage = 6;
	}
	/**
	 * Each value is copied under the posting's key name from the JSON path given last; image is
	 * removed if its URL contains "mapcomingsoon".
	 */
	protected JobPosting mapProduct(JobPosting job, JSONObject data) {
		if (job == null) job = new JobPosting();		
		job.putJsonValue(data, "title");
		job.putJsonValue(data, "id");
		job.putJsonValueAs(data, "original_url", "mobileLink");
		job.putJsonValueAs(data, "original_url", "link");
		job.putJsonValueAs(data, "original_url", "linkCode.clickUrl");
		job.putJsonValueAs(data, "overview", "description");
		job.putJsonValueAs(data, "html_desc", "description");
		job.putJsonValueAs(data, "image", "imageLink");
		job.putJsonValueAs(data, "image", "linkCode.imageUrl");
		String image = job.getThumbnailOrImage();
		if (image != null && image.contains("mapcomingsoon")) {
			job.removeValue("image");
		}
		job.putJsonValueAs(data, "currency", "price.currency");
		job.putJsonValueAs(data, "price", "price.amount");
		job.putJsonValueAs(data, "company", "locationName");
		job.putJsonValueAs(data, "category", "categoryName");
		// combine all location data
		String loc1 = data.optString("originCity");
		String loc2 = data.optString("destinationCity");
		// optString returns "" for missing keys. Distinct cities, such as "Denver" and "Aspen",
		// give "Denver - Aspen"; otherwise the address object is used, if there is one.
		if (!loc2.isEmpty() && !loc1.isEmpty() && !loc2.equals(loc1)) {
			job.putValue("location", loc1 + " - " + loc2);
			job.putValue("loc1", loc1);
			job.putValue("loc2", loc2);		
		} else {
			JSONObject address = data.optJSONObject("address");
			if (address != null) {
				String location = formatAddress(job, address);
				job.putValue("location", location);
				job.putValue("loc1", location);
				job.putValue("lat1", address.optString("latitude"));
				job.putValue("lng1", address.optString("longitude"));
			} 
		}
		// replace the 'T' date-time separator with a space
		job.putValue("date", data.optString("travelStartDate").replace("T", " "));
		return job;
	}
	/**
	 * Joins the parts that are not empty in street, city, state, country order. Empty parts and
	 * the literal "null" are skipped, so a street "1 Main St", a city "Denver" and the country
	 * "US" give "1 Main St, Denver, US". A street part also sets zoom 14.
	 */
	private static String formatAddress(JobPosting job, JSONObject address) {
		if (address == null) return null;
		String[] keys = { "streetAddress", "city", "provinceState", "country" };
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < keys.length; i++) {
			String key = keys[i];
			String value = address.optString(key);
			if (value == null || value.isEmpty() || "null".equals(value)) continue;
			if (sb.length() > 0) sb.append(", ");
			sb.append(value);
			if ("streetAddress".equals(key)) {
				job.putValue("zoom", "14");
			}
		}
		return sb.toString();
	}
	/**
	 * Keywords are escaped with JSONObject.quote. Pages count from 1, so page 2 with pageSize 48
	 * asks for offset 48.
	 */
	private String buildQuery(Map params, String partnerIds) {
		String keywords = (String) params.get("query");
		String loprice = (String) params.get("price");
		String hiprice = (String) params.get("max_price");
		int page = toPage((String) params.get("position"));
		int offset = pageSize * (page-1);
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append(productType);
		sb.append("(");
		sb.append("companyId: \"").append("YOUR_CJ_COMPANY_ID").append("\",");
		if (keywords != null && !keywords.isEmpty()) sb.append("keywords: ").append(JSONObject.quote(keywords)).append(",");
		if (partnerIds != null && !partnerIds.isEmpty()) sb.append("partnerIds: \"").append(partnerIds).append("\",");
		if (loprice != null && loprice.isEmpty()) loprice = null;
		if (hiprice != null && hiprice.isEmpty()) hiprice = null;
		// Empty or non-numeric bounds become null and are left out of the query, while " 20.50 "
		// becomes 20.50 and "1E3" becomes 1000.
		loprice = toNumber(loprice);
		hiprice = toNumber(hiprice);
		if (loprice != null) sb.append("lowPrice: ").append(loprice).append(",");
		if (hiprice != null) sb.append("highPrice: ").append(hiprice).append(",");
		sb.append("partnerStatus: JOINED,");
		sb.append("limit: ").append(pageSize).append(",offset: ").append(offset).append(")");
		sb.append("{resultList {advertiserId,catalogId,id,title,description,price {amount,currency},adId,advertiserName,advertiserCountry,brand,mobileLink,imageLink,itemListName,link,targetCountry,");
		// Address, dates and city fields are requested only for travel experience products, which
		// mapProduct reads for location and date.
		if ("travelExperienceProducts".equals(productType)) sb.append("address{city,provinceState,streetAddress,country,regionName,latitude,longitude}, travelStartDate, travelEndDate, travelType, duration, locationName, categoryName, originCity, destinationName, destinationCity, stops, ");
		sb.append("linkCode(pid: \"").append("YOUR_CJ_PID").append("\"){clickUrl,imageUrl}},totalCount}").append("}");
		return sb.toString();
	}

	private static String toNumber(String value) {
		if (value == null) return null;
		try {
			return new BigDecimal(value.trim()).toPlainString();
		} catch (NumberFormatException e) {
			return null;
		}
	}
	
	@Override
	public JobList search(Map params) {
		String position = (String) params.get("position");
		String query = buildQuery(params, partnerId);
		String content = NetworkClient.getInstance().post(baseUrl, query, headers);
		JobList list = null;
		// A body of two characters or fewer, such as "{}", is not parsed, so the method returns
		// null.
		if (content != null && content.length() > 2) {
			try {
				JSONObject result = new JSONObject(content);
				JSONObject data = result.optJSONObject("data").optJSONObject(productType);			
				int totalCount = data.optInt("totalCount");
				JSONArray products = data.optJSONArray("resultList");
				if (products != null) {
					list = new JobList(totalCount);
					for (int i=0; i < products.length(); i++)  {
						JSONObject item = products.getJSONObject(i);
						JobPosting job = mapProduct(null, item);								
						list.add(job);
					}
				}			
			} catch (Exception e) {					
				e.printStackTrace();
			}
		}
		// As in the XML provider, only perPage of the 48 fetched products are returned, starting
		// at the index that toOffset derives from the position.
		int startIx = toOffset(position);
		return list != null ? list.slice(startIx, perPage) : null;
	}

	@Override
	public Map getParamMap() {
		return paramMap;
	}

}
