/*
 * Base class for event providers. Each subclass supplies a parameter map and a search, and
 * inherits URL building, paging arithmetic, lazily loaded name lists and ordering by name.
 * searchWithBundle turns a Bundle into a String map for search. buildUrl, buildUrlWithEncoding and
 * buildQueryString turn that map into a request URL using the terms from getParamMap. toPage and
 * toOffset split one fetched page of pageSize items into display pages of perPage items each.
 */
package app.events.providers;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import config.ConfigDefaults;
import config.SearchModes;
import jobs.JobList;
import jobs.JobPosting;
import app.util.AppUtils;
import app.util.GeocodeHelper;

public abstract class EventSource implements Comparable {

	protected String trackingUrl, baseUrl, homeUrl, name, homeCountry, defaultCity, defaultCategory;
	/**
	 * pageSize is how many items one request fetches and perPage how many are shown at once.
	 * Subclass constructors must set pageSize before building any baseUrl that embeds it.
	 */
	protected int defaultZoom, sourceType, sourceKind, perPage, region, maxResults, pageSize = 6;
	protected final int defaultSorts[] = new int[] { 0 };
	protected final int extraSorts[] = new int[] { 0 };
	protected final int filterFlags[] = new int[] { SearchModes.PRIMARY, SearchModes.SECONDARY };

	protected final Map categoryMap = new HashMap();
	protected String categoryNames[], areaNames[];

	/**
	 * Returns the text after the first occurrence of start, cut at the first following end. If end
	 * is null or not found, the whole remainder is returned; if text is null or start is absent,
	 * the result is null. For example, a[b]c with start [ and end ] gives b.
	 */
	protected static String extractBetween(String text, String start, String end) {
		if (text == null) {
			return null;
		}
		int pos = text.indexOf(start);
		if (pos >= 0) {
			text = text.substring(pos + start.length());
			if (end != null) {
				pos = text.indexOf(end);
				if (pos >= 0) {
					text = text.substring(0, pos);
				}
			}
			return text;
		}
		return null;
	}

	protected EventSource() {
		perPage = 6;
		categoryNames = new String[0];
		areaNames = new String[0];
		defaultZoom = 16;
		defaultCategory = "Concert";
		region = ConfigDefaults.REGION_DEFAULT;
	}

	public String[] getAreaNames() {
		if (areaNames == null || areaNames.length == 0) {
			loadAreaNames();
		}
		return areaNames;
	}

	public String getTrackingUrl() {
		return trackingUrl;
	}

	/**
	 * PRIMARY is always kept. SECONDARY is dropped when usingLocation is false or the job's
	 * location is null or empty, so such a job gets an array holding only PRIMARY.
	 */
	public int[] getApplicableModes(JobPosting job, boolean usingLocation) {
		List l = new ArrayList();
		String loc;
		for (int flag : filterFlags) {
			loc = job.getValue("location");
			// mode 1 is only offered when a location is in use
			if (flag == SearchModes.SECONDARY && (!usingLocation || loc == null || loc.isEmpty()))
				continue;
			l.add(flag);
		}
		int arr[] = new int[l.size()];
		for (int i = 0; i < l.size(); i++) {
			arr[i] = (Integer) l.get(i);
		}
		return arr;
	}

	public String[] getCategoryNames() {
		if (categoryNames == null || categoryNames.length == 0) {
			loadCategoryNames();
		}
		return categoryNames;
	}

	public int[] getDefaultSorts() {
		return defaultSorts;
	}

	public JobPosting enrichEvent(JobPosting event) {
		GeocodeHelper.getInstance().addLocationParams(event);
		return event;
	}

	public int[] getExtraSorts() {
		return extraSorts;
	}

	public String getHomeUrl() {
		return homeUrl;
	}

	public int getMaxResults() {
		return maxResults;
	}

	public int getDefaultZoom() {
		return defaultZoom;
	}

	public String getName() {
		return name;
	}

	public abstract Map getParamMap();

	public int getPerPage() {
		return perPage;
	}

	public int getRegion() {
		return region;
	}

	public int getSourceKind() {
		return sourceKind;
	}

	public int getSourceType() {
		return sourceType;
	}

	public boolean hasParam(String param) {
		return getParamMap().get(param) != null;
	}

	/**
	 * The check is a substring test, so with homeCountry us;ca a country of ca matches; if either
	 * value is null the provider counts as available.
	 */
	public boolean isAvailable() {
		if (homeCountry != null && AppUtils.country != null) {
			return homeCountry.contains(AppUtils.country);
		}
		return true;
	}

	protected void loadAreaNames() {
		// to be overridden by subclasses
	}

	protected void loadCategoryNames() {
		// to be overridden by subclasses
	}

	public abstract JobList search(Map params);

	/**
	 * Only entries whose getString result is non-null are copied, so non-String values never reach
	 * search.
	 */
	public JobList searchWithBundle(Bundle b) {
		Map params = new HashMap();
		String val;
		for (String key : b.keySet()) {
			val = b.getString(key);
			if (val != null) {
				params.put(key, val);
			}
		}
		return search(params);
	}

	/**
	 * position is a zero-based display-page index, and (pageSize - 1) / perPage + 1 is how many
	 * display pages one fetch holds. With pageSize 60 and perPage 6 that is 10, so position 13
	 * gives offset 3 * 6 = 18, and toPage gives fetch page 2. A null position counts as 0; a
	 * non-numeric one throws NumberFormatException.
	 */
	public int toOffset(String position) {
		int n = position == null ? 0 : Integer.parseInt(position);
		return (n % ((pageSize - 1) / perPage + 1)) * perPage;
	}

	public int toPage(String position) {
		int n = position == null ? 0 : Integer.parseInt(position);
		return 1 + (n / ((pageSize - 1) / perPage + 1));
	}

	@Override
	public String toString() {
		return "Source [name=" + name + ", homeCountry=" + homeCountry + "]";
	}

	/**
	 * getParamMap is used twice per entry: the param key finds the API term, and the encoded value
	 * is looked up as a key to find a code. Keys without a term and empty values are skipped, and
	 * output order follows the params map's iteration.
	 */
	protected String buildQueryString(Map params, String encoding) {
		Map paramMap = getParamMap();
		StringBuilder url = new StringBuilder();
		String term, key, val;
		for (Object k : params.keySet()) {
			key = (String) k;
			term = (String) paramMap.get(key);
			val = AppUtils.urlEncode((String) params.get(key), encoding);
			if (term == null || val == null || val.length() == 0)
				continue;

			String code = (String) paramMap.get(val);
			// A term of 1 or true marks a flag: the value's code becomes the parameter name, set
			// to 1 or true, and a value without a code adds nothing.
			if ("1".equals(term)) {
				if (code != null) {
					url.append("&").append(code).append("=1");
				}
			}
			else if ("true".equals(term)) {
				if (code != null) {
					url.append("&").append(code).append("=true");
				}
			}
			else {
				// For orderby the value is always swapped for its code, so an unlisted sort value
				// becomes null and is dropped; for other keys a code replaces the raw value only
				// when one exists.
				if (code != null || "orderby".equals(key)) {
					val = code;
				}
				if (val != null) {
					url.append("&").append(term).append("=").append(val);
				}
			}
		}
		String q = url.length() > 1 ? url.substring(1) : url.toString();
		return q.replace(" ", "+");
	}

	protected String buildUrl(Map params) {
		return buildUrlWithEncoding(params, "UTF-8");
	}

	protected String buildUrlWithEncoding(Map params, String encoding) {
		char sep = baseUrl.contains("?") ? '&' : '?';
		return baseUrl + sep + buildQueryString(params, encoding);
	}

	@Override
	public int compareTo(Object item) {
		return compareByName((EventSource) item);
	}

	public int compareByName(EventSource other) {
		if (other == null) {
			return 1;
		}
		return name.compareTo(other.name);
	}
}
