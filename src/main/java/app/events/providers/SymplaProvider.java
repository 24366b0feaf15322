/*
 * Queries the Sympla search service for events and turns each result into a JobPosting. search
 * builds a JSON request body with buildSearchBody, posts it with a JSON content type, walks
 * result.events.data through parseEvent, and slices the list down to one display page. Parameter
 * names are translated through the shared paramKeys table, which getParamMap also exposes.
 * loadCategoryNames fills the inherited category arrays that supply the collection id.
 */
package app.events.providers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import config.ConfigDefaults;
import jobs.JobList;
import jobs.JobPosting;
import app.util.AppUtils;
import app.util.NetworkClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class SymplaProvider extends EventSource {

    /**
     * Maps app parameter names to Sympla names. buildSearchBody also uses it to turn an orderby
     * value into a sort key, so "relevance" becomes "global-score" and "distance" becomes
     * "location-score".
     */
    private static final Map paramKeys = new HashMap();
    static {
	paramKeys.put("query", "q");
	paramKeys.put("city", "city");
	paramKeys.put("category", "collections");
	paramKeys.put("orderby", "ordem");
	paramKeys.put("date", "date");
	paramKeys.put("distance", "location-score");
	paramKeys.put("relevance", "global-score");
    }
    private static final Map HEADERS = new HashMap();
    static {
	HEADERS.put("Content-Type", "application/json");
    }

    public SymplaProvider(){
	name = "Sympla BR";
	// pageSize is sent as the request's limit field, while perPage is the count passed to slice at
	// the end of search.
	pageSize = 24;
	sourceType = ConfigDefaults.SYMPLA_SOURCE_TYPE;
	region = ConfigDefaults.SYMPLA_REGION;
	homeCountry = "br";
	baseUrl = "https://www.sympla.com.br/api/v1/search";
	homeUrl = "https://www.sympla.com.br";
	perPage = 6;
	defaultCity="Rio de Janeiro";
    }

    private JobPosting parseEvent(JobPosting job, JSONObject eventObj){
	if(job == null){
	    job = new JobPosting();
	}
	job.putJsonValue(eventObj, "id");
	job.putJsonValueAs(eventObj,  "title", "name");
	job.putValue("date", eventObj.optString("start_date").replace("T", " "));
	job.putJsonValueAs(eventObj, "image", "images.xs");
	job.putJsonValueAs(eventObj, "original_url", "url");	
	JSONObject locObj = eventObj.optJSONObject("location");
	if(locObj != null){
	    job.putValue("company", locObj.optString("name"));
	    String addr = locObj.optString("address");
	    String addrNum = locObj.optString("address_num");
	    // The street number is added only when street and number are both present and the number
	    // is not "0", so an address numbered 0 keeps just the street.
	    if(!addr.isEmpty()  &&  !addrNum.isEmpty()  &&  !"0".equals(addrNum)){
		addr += " " + addrNum;
	    }
	    String locStr = AppUtils.joinNonEmpty(addr, locObj.optString("city"), locObj.optString("zip_code"), locObj.optString("state"), null);
	    if(!locStr.isEmpty()){
		// location carries a ", BR" suffix, while loc1 below keeps the bare joined string.
		job.putValue("location", locStr + ", BR");
		//map loc only if coords exist
		String lat = locObj.optString("lat");
		String lng = locObj.optString("lon");
		// loc1 is set together with lat1/lng1 only here, so an event whose lat or lon is "0" gets
		// a location but no loc1.
		if(!"0".equals(lat)  &&  !"0".equals(lng)){
		    job.putValue("loc1", locStr);
		    job.putValue("lat1", lat);
		    job.putValue("lng1", lng);
		}
	    }
	}
	StringBuilder overviewB = new StringBuilder();
	String oname = JobPosting.getJsonString(eventObj, "organizer.name");
	if(oname != null  &&  !oname.isEmpty()){
	    overviewB.append("Organizer: ").append(oname);
	}
	String oemail = JobPosting.getJsonString(eventObj, "organizer.email");
	if(oemail != null  &&  !oemail.isEmpty()){
	    // The email follows the name after a comma. The block ends with a line break only if
	    // something was written.
	    overviewB.append(", ").append(oemail);
	}
	if(overviewB.length() > 0){
	    overviewB.append("<br/>");
	}
	String lang = AppUtils.language;
	// The language is kept only when it occurs as a substring of "pt#es". Anything else, including
	// null, falls back to "en", which selects the matching start_date_formats/end_date_formats
	// entry.
	if(lang == null  ||  !"pt#es".contains(lang)){
	    lang = "en";
	}
	String val = JobPosting.getJsonString(eventObj, "start_date_formats." + lang);
	if(val != null  &&  !val.isEmpty()){
	    overviewB.append("Start Date: ").append(val).append("<br/>");
	}
	val = JobPosting.getJsonString(eventObj, "end_date_formats." + lang);
	if(val != null  &&  !val.isEmpty()){
	    overviewB.append("End Date: ").append(val).append("<br/>");
	}

	// overview gets the entity-decoded text, and html_desc gets the same markup undecoded.
	job.putValue("overview", AppUtils.decodeHtmlEntities(overviewB.toString()));
	job.putValue("html_desc", overviewB.toString());
	return job;
    }

    //escapes a value for use inside a JSON string literal
    private static String jsonEscape(String value){
	// JSONObject.quote returns the value wrapped in double quotes, with inner quotes, backslashes
	// and control characters escaped. Dropping the first and last characters leaves only the
	// escaped body, which is spliced between the template's own quotes.
	String quoted = JSONObject.quote(value);
	return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Builds the request body by string concatenation. Each user value passes through jsonEscape,
     * and missing values become empty strings, so the body stays valid JSON. position is converted
     * by the inherited toPage into the page field, and limit is pageSize.
     */
    private String buildSearchBody(Map params){
	String query = (String)params.get("query");
	if(query == null){ query = ""; }
	String city = (String)params.get("city");
	if(city == null){ city = ""; }
	String category = (String)params.get("category");
	if(category == null){ category = ""; }
	// orderby is used as a key into paramKeys, not copied directly: "date" gives "date", while an
	// unknown or absent value gives null and then an empty sort.
	String orderby = (String)paramKeys.get(params.get("orderby"));
	if(orderby == null){ orderby = ""; }

	String posStr = (String)params.get("position");
	int page = toPage(posStr);

	return "{\"service\":\"/v4/mapsearch\",\"params\":{" + 
	    "\"q\":\"" + jsonEscape(query) + 
	    "\",\"collections\":\"" + jsonEscape(category) +
	    "\",\"range\":\"\"" +
	    ",\"need_pay\":\"\"" +
	    ",\"include_organizers\":\"1\"" +
	    ",\"only\":\"name,start_date,end_date,images,event_type,duration_type,location,id,global_score,start_date_formats,end_date_formats,url,company,type,organizer\"" +
	    ",\"city\":\"" + jsonEscape(city) +
	    "\",\"limit\":\"" + pageSize +
	    "\",\"sort\":\"" + jsonEscape(orderby) +
	    "\",\"page\":\"" + page + "\"}}";
    }

    @Override
    public JobList search(Map params){
	String body = buildSearchBody(params);
	String jsonStr = NetworkClient.getInstance().post(baseUrl, body, HEADERS);

	JobList jobList = null;
	// A response of two characters or fewer, such as "{}", is treated as empty, and null is
	// returned.
	if(jsonStr != null  &&  jsonStr.length() > 2){
	    try{
		JSONObject fullObj = new JSONObject(jsonStr);
		JSONObject resultObj = fullObj.optJSONObject("result");
		// A missing result, a total below 1, or a missing data array each end the search with null
		// before any list is built.
		if(resultObj == null){
		    return null;
		}
		JSONObject eventsObj = resultObj.optJSONObject("events");
		int totalCount = eventsObj.optInt("total");
		if(totalCount < 1){
		    return null;
		}
		JSONArray eventArray = eventsObj.optJSONArray("data");
		if(eventArray == null){
		    return null;
		}
		// JobList receives the server's total count rather than the number of events in this
		// response.
		jobList = new JobList(totalCount);

		JSONObject eventObj;
		for(int i=0; i<eventArray.length(); i++){
		    eventObj = eventArray.optJSONObject(i);
		    JobPosting job = parseEvent(null, eventObj);
		    jobList.add(job);
		}
	    }catch(Exception e){
		// If parsing fails after the list was created, the events added so far are still sliced
		// and returned.
		e.printStackTrace();
	    }
	}

	String posStr = (String)params.get("position");
	int pos = toOffset(posStr);
	if(jobList != null){
	    // Trims the fetched page using the offset from toOffset(position) and perPage.
	    jobList = jobList.slice(pos, perPage);
	}
	return jobList;
    }

    @Override
    protected void loadCategoryNames(){
	List catList = new ArrayList();
	catList.add("/ ");
	catList.add("17/Festas e shows");
	catList.add("8/Cursos e Workshops");
	catList.add("4/Congressos e Palestras");
	catList.add("2/Esportes");
	catList.add("1/Gastronomia");
	catList.add("10/Arte, Cinema e Lazer");
	catList.add("9/Saúde e Bem-Estar");
	catList.add("15/Infantil");
	catList.add("13/Religião e Espiritualidade");
	catList.add("12/Games e Geek");
	catList.add("11/Moda e Beleza");
	catList.add("14/Pride");
	// Sorting uses plain string order. The blank "/ " entry comes first because the slash sorts
	// before digits, and ids order as text: "1/", "10/", "11/", and so on, before "2/".
	Collections.sort(catList);
	categoryNames = (String[]) catList.toArray(new String[catList.size()]);

	categoryMap.clear();
	String[] parts;
	for(Object catItem : catList){
	    parts = ((String)catItem).split("/");
	    // Each entry splits at the slash into id and label: "17/Festas e shows" maps "17" to
	    // "Festas e shows", and "/ " maps "" to " ". An entry without a slash would map to itself.
	    categoryMap.put(parts[0], parts[parts.length>1?1:0]);
	}
    }

    @Override
    public Map getParamMap(){
	return paramKeys;
    }

}
