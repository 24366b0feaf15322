/*
 * Queries the Ticketmaster Discovery API and converts each event into a JobPosting. buildUrl
 * widens date-only filters to full timestamps, builds the inherited query URL and adds a page
 * index. search reads page.totalElements and _embedded.events, parses each event and slices the
 * list for display. enrichEvent re-fetches a single event by id, runs the same parseEvent over the
 * existing posting, then hands it to the geocoder.
 */
package app.events.providers;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import config.ConfigDefaults;
import config.ProviderFlags;
import jobs.JobList;
import jobs.JobPosting;
import app.util.AppUtils;
import app.util.GeocodeHelper;
import app.util.NetworkClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class TicketmasterProvider extends EventSource {

    private static final Map PARAM_MAP = new HashMap();
    static {
	PARAM_MAP.put("query", "keyword");
	PARAM_MAP.put("city", "city");
	PARAM_MAP.put("country", "countryCode");
	PARAM_MAP.put("category", "classificationName");
	PARAM_MAP.put("datefrom", "localStartDateTime");
	PARAM_MAP.put("dateto", "localStartEndDateTime");
	PARAM_MAP.put("orderby", "sort");
	// The last three entries hold sort values, each with an ascending direction.
	PARAM_MAP.put("relevance", "relevance,asc");
	PARAM_MAP.put("date", "date,asc");
	PARAM_MAP.put("distance", "distance,asc");
    }

    public TicketmasterProvider(){
	name = "Ticketmaster";
	pageSize = 60;
	sourceType = ConfigDefaults.TICKETMASTER_SOURCE_TYPE;
	baseUrl = "https://app.ticketmaster.com/discovery/v2/events.json?apikey=YOUR_TICKETMASTER_API_KEY&size=" + pageSize;
	homeUrl = "https://www.ticketmaster.com/";
	perPage = 6;
	sourceKind = ProviderFlags.TICKETMASTER_CATEGORIES;
    }

    private JobPosting parseEvent(JobPosting job, JSONObject eventObj){
	if(job == null){
	    job = new JobPosting();
	}
	job.putJsonValue(eventObj, "id");
	job.putJsonValueAs(eventObj,  "title", "name");
	job.putJsonValueAs(eventObj, "original_url", "url");

	JSONArray imagesArray = eventObj.optJSONArray("images");
	if(imagesArray != null){
	    JSONObject jobj;
	    String imgUrl;
	    int width;
	    int height;
	    int dimSum;
	    int dimSumMax = 0;
	    for(int i=0; i<imagesArray.length(); i++){
		jobj = imagesArray.optJSONObject(i);
		width = jobj.optInt("width");
		height = jobj.optInt("height");
		dimSum = width+height;
		//want largest image < 1200
		if(dimSum > dimSumMax  &&  dimSum < 1200){
		    imgUrl = jobj.optString("url");
		    job.putValue("image", imgUrl);
		    dimSumMax = dimSum;
		}
	    }
	}

	String dateBit = JobPosting.getJsonString(eventObj, "dates.start.localDate");
	// Date and an optional time are joined with a space. With no localDate, date is left
	// untouched.
	if(dateBit != null){
	    String timeBit = JobPosting.getJsonString(eventObj, "dates.start.localTime");
	    if(timeBit != null){
		dateBit += " " + timeBit;
	    }
	    job.putValue("date", dateBit);
	}

	JSONArray classifsArray = eventObj.optJSONArray("classifications");
	if(classifsArray != null  &&  classifsArray.length() > 0){
	    // Only the first classification is read, for both category and subcat.
	    JSONObject classifObj = classifsArray.optJSONObject(0);
	    String segment = JobPosting.getJsonString(classifObj, "segment.name");
	    job.putValue("category", segment);
	    String gname = JobPosting.getJsonString(classifObj, "genre.name");
	    if(gname != null){
		String sub = JobPosting.getJsonString(classifObj, "subGenre.name");
		// The subgenre is added unless the genre text already contains it: "Rock" with "Pop" gives
		// "Rock, Pop", and "Rock" with "Rock" stays "Rock".
		if(sub != null  &&  !gname.contains(sub)){
		    gname += ", " + sub;
		}
		job.putValue("subcat", gname);
	    }
	}

	JSONObject embObj = eventObj.optJSONObject("_embedded");
	if(embObj != null){
	    //_embedded.venues
	    JSONArray veArray = embObj.optJSONArray("venues");
	    if(veArray != null  &&  veArray.length() > 0){
		JSONObject veObj = veArray.optJSONObject(0);
		String vcomp = veObj.optString("name");
		// When the venue has no name, one is rebuilt from the venue URL.
		if(vcomp == null  ||  vcomp.isEmpty()){
		    vcomp = venueNameFromUrl(veObj.optString("url"));
		}
		job.putValue("company", vcomp);
		// Missing or empty parts are left out.
		String loc = AppUtils.joinNonEmpty(JobPosting.getJsonString(veObj, "address.line1"),
		    JobPosting.getJsonString(veObj, "city.name"),
		    veObj.optString("postalCode"),
		    JobPosting.getJsonString(veObj, "state.name"),
		    JobPosting.getJsonString(veObj, "country.countryCode"));
		job.putValue("location", loc);
		job.putValue("loc1", loc);
		// Coordinates are copied as strings straight from location.latitude and
		// location.longitude.
		job.putValue("lat1", JobPosting.getJsonString(veObj, "location.latitude"));
		job.putValue("lng1", JobPosting.getJsonString(veObj, "location.longitude"));
	    }
	}

	JSONArray priceArray = eventObj.optJSONArray("priceRanges");
	if(priceArray != null  &&  priceArray.length() > 0){
	    JSONObject priceObj = priceArray.optJSONObject(0);
	    if(priceObj != null){
		job.putValue("currency", priceObj.optString("currency"));
		String priceStr = priceObj.optString("min");
		// A price of "0" is left out, and a trailing ".0" is removed, so "25.0" is stored as "25".
		// The currency goes in its own field rather than being appended.
		if( !"0".equals(priceStr)){
		    if(priceStr.endsWith(".0")){
			priceStr = priceStr.substring(0, priceStr.length()-2);
		    }
		    job.putValue("price", priceStr);
		}
		priceStr = priceObj.optString("max");
		if( !"0".equals(priceStr)){
		    if(priceStr.endsWith(".0")){
			priceStr = priceStr.substring(0, priceStr.length()-2);
		    }
		    job.putValue("max_price", priceStr);
		}
	    }
	}

	return job;
    }

    /**
     * Takes the path segment after "/venue/" up to the next slash, splits it on hyphens, drops
     * each "tickets" word, capitalises the first letter of each remaining word, and joins them
     * with spaces. For example, "city-arena-tickets" gives "City Arena". Returns null for a null
     * URL or when extractBetween finds no segment.
     */
    private String venueNameFromUrl(String url){
	if(url == null){
	    return null;
	}
	String vname = EventSource.extractBetween(url, "/venue/", "/");
	if(vname == null){
	    return null;
	}
	String[] bits = vname.split("-");
	StringBuilder sb = new StringBuilder();
	for(String bit : bits){
	    if("tickets".equals(bit)){
		continue;
	    }
	    if(sb.length() > 0){
		sb.append(" ");
	    }
	    // Single-letter words are simply uppercased.
	    if(bit.length() < 2){
		sb.append(bit.substring(0, 1).toUpperCase(Locale.US));
	    }else{
		sb.append(bit.substring(0, 1).toUpperCase(Locale.US))
		  .append(bit.substring(1));
	    }
	}
	return sb.toString();
    }

    @Override
    public JobPosting enrichEvent(JobPosting simpleJob){
	String eid = simpleJob.getValue("id");
	if(eid != null){
	    String url = "https://app.ticketmaster.com/discovery/v2/events/" + eid + "?apikey=YOUR_TICKETMASTER_API_KEY";
	    String detailsStr = NetworkClient.getInstance().fetch(url);
	    if(detailsStr != null  &&  detailsStr.length() > 2){
		try{
		    JSONObject dObj = new JSONObject(detailsStr);
		    parseEvent(simpleJob, dObj);
		}catch(Exception e){
		    e.printStackTrace();
		}
	    }
	}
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
		JSONObject pageObj = fullObj.optJSONObject("page");
		JSONObject embObj = fullObj.optJSONObject("_embedded");
		// getInt throws when page or totalElements is missing; the exception is caught and search
		// returns null. Without an _embedded block the list is never created, and null is returned
		// as well.
		int totalCount = pageObj.getInt("totalElements");
		if(embObj != null){
		    JSONArray eventArray = embObj.getJSONArray("events");

		    jobList = new JobList(totalCount);
		    JSONObject eventObj;
		    for(int i=0; i<eventArray.length(); i++){
			eventObj = eventArray.optJSONObject(i);
			JobPosting job = parseEvent(null, eventObj);
			if(job != null){
			    jobList.add(job);
			}
		    }
		}
	    }catch(Exception e){
		e.printStackTrace();
	    }
	}

	String posStr = (String)params.get("position");
	int pos = toOffset(posStr);
	if(jobList != null){
	    // Trims the fetched page using toOffset(position) and perPage.
	    jobList = jobList.slice(pos, perPage);
	}
	return jobList;
    }

    @Override
    public String buildUrl(Map params){
	String datef = (String)params.get("datefrom");
	// A ten-character value is treated as a bare date and widened to the whole day: start at
	// 00:00:00 and end at 23:59:59. The map is updated in place, so super.buildUrl sees the full
	// values and the caller's map keeps them.
	if(datef != null  &&  datef.length() == 10){
	    datef += "T00:00:00";
	    params.put("datefrom", datef);
	}
	String datet = (String)params.get("dateto");
	if(datet != null  &&  datet.length() == 10){
	    datet += "T23:59:59";
	    params.put("dateto", datet);
	}
	StringBuilder sb = new StringBuilder(super.buildUrl(params));

	String posStr = (String)params.get("position");
	// For example, a toPage result of 1 is sent as page=0.
	int page = toPage(posStr)-1;//zero-based page index
	sb.append("&page=").append(page);
	return sb.toString();
    }

    @Override
    public Map getParamMap(){
	return PARAM_MAP;
    }

}
