/*
 * Reads Ticketleap's public events API and maps its events into JobPosting objects.
 * buildUrlWithEncoding picks one of three endpoints (by location, by search text, or all events).
 * search fetches that URL, reads total_count and the events array, parses each event and slices
 * the result to one display page. parseEvent records a details_url built from the event's UTC
 * start; enrichEvent later fetches it to derive minimum and maximum on-sale ticket prices before
 * geocoding. The two date formats are static, so every instance parses and formats through the
 * same objects.
 */
package app.events.providers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import config.ConfigDefaults;
import jobs.JobList;
import jobs.JobPosting;
import app.util.AppUtils;
import app.util.GeocodeHelper;
import app.util.NetworkClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class TicketleapProvider extends EventSource {

    /**
     * FULL_DATE_FORMAT parses both the local and the UTC start strings. SHORT_DATE_FORMAT renders
     * month-day-year with a 12-hour time and AM/PM marker for the performance path segment.
     * Locale.US fixes English month names whatever the default locale is.
     */
    public static final SimpleDateFormat FULL_DATE_FORMAT = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.US);
    public static final SimpleDateFormat SHORT_DATE_FORMAT = new SimpleDateFormat("MMM-dd-yyyy hhmma", Locale.US);

    private static final Map PARAM_MAP = new HashMap();
    static {
	PARAM_MAP.put("query", "query");
	PARAM_MAP.put("datefrom", "dates_after");
	PARAM_MAP.put("dateto", "dates_before");
	PARAM_MAP.put("category", "event_filters");
	PARAM_MAP.put("region", "region_id");
	PARAM_MAP.put("city", "city");
	PARAM_MAP.put("orderby", "sort_by");
	PARAM_MAP.put("orderby_name", "alpha");
	PARAM_MAP.put("date", "date");
    }

    /**
     * allEventsUrl is used when neither a region nor a query is given, and locationUrl whenever a
     * region is given.
     */
    private final String allEventsUrl;
    private final String locationUrl;

    public TicketleapProvider(){
	name = "Ticketleap";
	pageSize = 60;
	sourceType = ConfigDefaults.TICKETLEAP_SOURCE_TYPE;
	region = ConfigDefaults.TICKETLEAP_REGION;
	homeCountry = "us;ca";
	// [QQQ] is replaced by the encoded query in buildUrlWithEncoding, and [LLL] below by the
	// region path.
	baseUrl = "https://public-api.ticketleap.com/events/by/search/[QQQ]?key=YOUR_TICKETLEAP_API_KEY&page_size=" + pageSize;
	allEventsUrl = "https://public-api.ticketleap.com/events?key=YOUR_TICKETLEAP_API_KEY&page_size=" + pageSize;
	locationUrl = "https://public-api.ticketleap.com/events/by/location/[LLL]?key=YOUR_TICKETLEAP_API_KEY&page_size=" + pageSize;
	homeUrl = "https://www.ticketleap.com/";
	perPage = 6;
    }

    private JobPosting parseEvent(JobPosting job, JSONObject eventObj){
	if(job == null){
	    job = new JobPosting();
	}
	job.putJsonValue(eventObj, "id");
	job.putJsonValueAs(eventObj,  "title", "name");
	job.putJsonValueAs(eventObj, "original_url", "url");
	// html_description fills html_desc, and the plain description fills overview.
	job.putJsonValueAs(eventObj,  "html_desc", "html_description");
	job.putJsonValueAs(eventObj,  "overview", "description");

	// All five calls write the same image key from different source fields, in order from the hero
	// image to the full-size image. Which value remains depends on how putJsonValueAs treats
	// fields that are absent.
	job.putJsonValueAs(eventObj, "image", "hero_image_url");
	job.putJsonValueAs(eventObj, "image", "image_url_small");
	job.putJsonValueAs(eventObj, "image", "image_url_search");
	job.putJsonValueAs(eventObj, "image", "image_url_medium");
	job.putJsonValueAs(eventObj, "image", "image_url_full");

	String sdate = eventObj.optString("earliest_start_local");
	// Strings of ten characters or fewer cannot hold a time, so they are skipped. A parse failure
	// is printed and leaves date unset.
	if(sdate != null  &&  sdate.length() > 10){
	    try{
		Date datetime = FULL_DATE_FORMAT.parse(sdate);
		// The local start is rewritten in JobPosting's shared DATE_TIME_FORMAT.
		String sdate2 = JobPosting.DATE_TIME_FORMAT.format(datetime);
		job.putValue("date", sdate2);
	    }catch(ParseException e){
		e.printStackTrace();
	    }
	}

	// Both calls target company, and the venue name call runs second.
	job.putJsonValueAs(eventObj, "company", "organization_name");
	job.putJsonValueAs(eventObj, "company", "venue_name");

	String locStr;
	// The same joined venue address fills location and loc1. No lat1/lng1 are set by this parser.
	locStr = AppUtils.joinNonEmpty(eventObj.optString("venue_street"), eventObj.optString("venue_city"), eventObj.optString("venue_postal_code"), eventObj.optString("venue_region_name"), eventObj.optString("venue_country_code"));
	job.putValue("location", locStr);
	job.putValue("loc1", locStr);

	//build detail url from the performance start time in UTC
	sdate = eventObj.optString("earliest_start_utc");
	if(sdate != null  &&  sdate.length() > 10){
	    try{
		// Parsing and formatting both use the JVM default time zone, so the UTC clock fields carry
		// over unchanged into the short form.
		Date datetime = FULL_DATE_FORMAT.parse(sdate);
		String perfymd = SHORT_DATE_FORMAT.format(datetime);
		// The space between date and time becomes "_at_", giving a segment shaped like
		// month-day-year_at_hhmmAM/PM, to which "_UTC" is appended below.
		String perfStr = perfymd.replace(" ", "_at_");
		// locStr is reused here to hold the details URL and no longer holds the location.
		locStr = "https://public-api.ticketleap.com/organizations/" + eventObj.optString("organization_slug") + "/events/" + eventObj.optString("slug") + "/performances/" + perfStr + "_UTC?key=YOUR_TICKETLEAP_API_KEY";
		job.putValue("details_url", locStr);
	    }catch(ParseException e){
		e.printStackTrace();
	    }
	}

	return job;
    }

    @Override
    public JobPosting enrichEvent(JobPosting simpleJob){
	String url = simpleJob.getValue("details_url");
	if(url != null){
	    String detailsStr = NetworkClient.getInstance().fetch(url);
	    if(detailsStr != null  &&  detailsStr.length() > 2){
		try{
		    JSONObject dObj = new JSONObject(detailsStr);
		    JSONArray typesArray = dObj.optJSONArray("ticket_types");
		    Double minPrice = null;
		    Double maxPrice = null;
		    String curr = null;
		    String currMax = null;
		    JSONObject ticketObj;
		    String priceStr;
		    Double price;
		    // A ticket type counts only when its status is "on_sale" and its price text contains a
		    // decimal point. The currency is tracked separately for the cheapest and the dearest
		    // ticket.
		    for(int i=0; i<typesArray.length(); i++){
			ticketObj = typesArray.optJSONObject(i);
			if( !"on_sale".equals(ticketObj.optString("status"))){
			    continue;
			}
			priceStr = ticketObj.optString("price");
			if(priceStr != null  &&  priceStr.contains(".")){
			    price = Double.parseDouble(priceStr);
			    // With prices 10.5 then 25.0, the first sets both min and max, and the second
			    // replaces only max.
			    if(minPrice==null || price.compareTo(minPrice) < 0){
				curr = ticketObj.optString("currency");
				minPrice = price;
			    }
			    if(maxPrice==null || price.compareTo(maxPrice) > 0){
				currMax = ticketObj.optString("currency");
				maxPrice = price;
			    }
			}
		    }
		    if(minPrice != null){
			priceStr = minPrice.toString();
			// Double.toString writes whole numbers with ".0", so 25.0 becomes "25" while 12.5
			// stays as is. The currency code is then appended after a space.
			if(priceStr.endsWith(".0")){
			    priceStr = priceStr.substring(0, priceStr.length()-2);
			}
			simpleJob.putValue("price", priceStr + " " + curr);
		    }
		    if(maxPrice != null){
			priceStr = maxPrice.toString();
			if(priceStr.endsWith(".0")){
			    priceStr = priceStr.substring(0, priceStr.length()-2);
			}
			simpleJob.putValue("max_price", priceStr + " " + currMax);
		    }
		}catch(Exception e){
		    e.printStackTrace();
		}
	    }
	}
	// Geocoding runs even when no details were fetched.
	GeocodeHelper.getInstance().addLocationParams(simpleJob);
	return simpleJob;
    }

    @Override
    public JobList search(Map params){
	String url = buildUrl(params);
	String data = NetworkClient.getInstance().fetch(url);

	JobList jobList = null;
	if(data != null  &&  data.length() > 2){
	    try{
		JSONObject fullObj = new JSONObject(data);
		// getInt and getJSONArray throw when total_count or events is missing. The exception is
		// caught below and search returns null.
		int totalCount = fullObj.getInt("total_count");
		JSONArray eventArray = fullObj.getJSONArray("events");

		jobList = new JobList(totalCount);
		JSONObject eventObj;
		for(int i=0; i<eventArray.length(); i++){
		    eventObj = eventArray.optJSONObject(i);
		    JobPosting job = parseEvent(null, eventObj);
		    jobList.add(job);
		}
	    }catch(Exception e){
		e.printStackTrace();
	    }
	}

	String posStr = (String)params.get("position");
	int pos = toOffset(posStr);
	if(jobList != null){
	    // The request asks for pageSize (60) events, and slice then trims the list using
	    // toOffset(position) and perPage.
	    jobList = jobList.slice(pos, perPage);
	}
	return jobList;
    }

    @Override
    protected void loadAreaNames(){
	List catList = new ArrayList();
	catList.add("/ ");
	catList.add("AUS/Australia");
	catList.add("CAN/Canada");
	catList.add("GBR/Great Britain");
	catList.add("IRL/Ireland");
	catList.add("MEX/Mexico");
	catList.add("NZL/New Zealand");
	catList.add("USA/United States");
	catList.add("AL/   Alabama");
	catList.add("AK/   Alaska");
	catList.add("AZ/   Arizona");
	catList.add("AR/   Arkansas");
	catList.add("CA/   California");
	catList.add("CO/   Colorado");
	catList.add("CT/   Connecticut");
	catList.add("DE/   Delaware");
	catList.add("FL/   Florida");
	catList.add("GA/   Georgia");
	catList.add("HI/   Hawaii");
	catList.add("ID/   Idaho");
	catList.add("IL/   Illinois");
	catList.add("IN/   Indiana");
	catList.add("IA/   Iowa");
	catList.add("KS/   Kansas");
	catList.add("KY/   Kentucky[E]");
	catList.add("LA/   Louisiana");
	catList.add("ME/   Maine");
	catList.add("MD/   Maryland");
	catList.add("MA/   Massachusetts[E]");
	catList.add("MI/   Michigan");
	catList.add("MN/   Minnesota");
	catList.add("MS/   Mississippi");
	catList.add("MO/   Missouri");
	catList.add("MT/   Montana");
	catList.add("NE/   Nebraska");
	catList.add("NV/   Nevada");
	catList.add("NH/   New Hampshire");
	catList.add("NJ/   New Jersey");
	catList.add("NM/   New Mexico");
	catList.add("NY/   New York");
	catList.add("NC/   North Carolina");
	catList.add("ND/   North Dakota");
	catList.add("OH/   Ohio");
	catList.add("OK/   Oklahoma");
	catList.add("OR/   Oregon");
	catList.add("PA/   Pennsylvania[E]");
	catList.add("RI/   Rhode Island[F]");
	catList.add("SC/   South Carolina");
	catList.add("SD/   South Dakota");
	catList.add("TN/   Tennessee");
	catList.add("TX/   Texas");
	catList.add("UT/   Utah");
	catList.add("VT/   Vermont");
	catList.add("VA/   Virginia[E]");
	catList.add("WA/   Washington");
	catList.add("WV/   West Virginia");
	catList.add("WI/   Wisconsin");
	catList.add("WY/   Wyoming");
	catList.add("DC/   District of Columbia");

	areaNames = (String[]) catList.toArray(new String[catList.size()]);
    }

    @Override
    protected String buildUrlWithEncoding(Map params, String enc){
	String region = (String)params.get("region");
	String url;
	String query;
	// A region takes precedence: when one is present, any query text is ignored and the location
	// endpoint is used.
	if(region != null  &&  !region.isEmpty()){
	    // A two-letter state code gains the country prefix, so "CA" becomes "USA/CA". Three-letter
	    // country codes such as "CAN" are used as given.
	    if(region.length() == 2){
		region = "USA/" + region;
	    }
	    String city = (String)params.get("city");
	    if(city != null  &&  !city.isEmpty()){
		// The city becomes a further path segment. Any '+' the encoder produces for a space is
		// turned into "%20", because a plus is not a space in a path: "USA/CA" with city "San
		// Jose" gives "USA/CA/San%20Jose".
		region += "/" + AppUtils.urlEncode(city, enc).replace("+", "%20");
	    }
	    url = locationUrl.replace("[LLL]", region);
	}else{
	    query = (String)params.get("query");
	    if(query != null  &&  !query.isEmpty()){
		url = baseUrl.replace("[QQQ]", AppUtils.urlEncode(query, enc).replace("+", "%20"));
	    }else{
		url = allEventsUrl;
	    }
	}

	//these are already part of the url path
	params.remove("query");
	// The removals change the caller's map, so query, region and city are absent from it after
	// this call.
	params.remove("region");
	params.remove("city");
	// Every endpoint URL already has a "?key=" query string, so the remaining parameters follow an
	// "&".
	StringBuilder sb1 = new StringBuilder(url)
	    .append("&").append(buildQueryString(params, enc));

	String posStr = (String)params.get("position");
	int page = toPage(posStr);
	// page_num comes from toPage(position) and is appended last.
	sb1.append("&page_num=").append(page);

	url = sb1.toString();
	return url;
    }

    @Override
    public Map getParamMap(){
	return PARAM_MAP;
    }

}
