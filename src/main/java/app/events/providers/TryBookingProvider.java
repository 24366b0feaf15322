/*
 * Queries the TryBooking event search API, maps each result to a JobPosting, then pages through
 * the results locally. The whole result array from one request is parsed, its size becomes the
 * total count, and a slice of perPage items is returned from the requested position.
 */
package app.events.providers;

import java.util.HashMap;
import java.util.Map;

import jobs.JobList;
import jobs.JobPosting;
import app.util.NetworkClient;
import config.ConfigDefaults;
import org.json.JSONArray;
import org.json.JSONObject;

// Fetch events from TryBooking: https://www.trybooking.com/
public class TryBookingProvider extends EventSource {

    private static final Map PARAM_MAP = new HashMap();
    static {
        PARAM_MAP.put("query", "keyword");
        PARAM_MAP.put("city", "location");
        // The date filter is sent under the API's "date" parameter.
        PARAM_MAP.put("datefrom", "date");
    }

    public TryBookingProvider() {
        name = "TryBooking AU";
        pageSize = 15;
        sourceType = ConfigDefaults.TRYBOOKING_SOURCE_TYPE;
        region = ConfigDefaults.TRYBOOKING_REGION;
        homeCountry = "au;nz;uk;gb";
        baseUrl = "https://www.trybooking.com/events/api/v1/search";
        homeUrl = "https://www.trybooking.com";
        perPage = 5;
        defaultCity = "Sydney";
    }

    private JobPosting parseEvent(JobPosting event, JSONObject JEvent) {
        if (event == null) {
            event = new JobPosting();
        }

        event.putJsonValue(JEvent, "id");
        event.putJsonValueAs(JEvent, "title", "name");
        String descr = JEvent.optString("description");
        event.putValue("overview", descr);
        // Turns the literal text backslash-r-backslash-n into line breaks for the HTML copy only;
        // overview keeps the raw text.
        descr = descr.replace("\\r\\n", "<br/>");
        event.putValue("html_desc", descr);
        String image = JEvent.optString("thumbnailImage");
        if (!image.isEmpty()) {
            event.putValue("image", image.startsWith("http")? image : homeUrl + image);
        }
        String date = JEvent.optString("eventStartDate");
        // The ISO "T" between date and time becomes a space.
        event.putValue("date", date.replace("T", " "));
        event.putJsonValueAs(JEvent, "company", "venueName");
        String loc = JEvent.optString("timeZoneId");
        if (!loc.isEmpty()) {
            // The time zone id is used as the location: "Australia/Sydney" becomes "Australia,
            // Sydney".
            event.putValue("location", loc.replace("/", ", "));
        }
        // The landing link is built from the id; a missing id leaves the URL ending at the slash.
        event.putValue("original_url", "https://www.trybooking.com/events/landing/" + JEvent.optString("id"));

        return event;
    }

    @Override
    public JobList search(Map paramMap) {
        // Starts empty, so a missing or too-short response yields an empty page rather than null.
        JobList jl = new JobList(0);
        String url = buildUrl(paramMap);
        String response = NetworkClient.getInstance().fetch(url);
        if (response != null && response.length() > 2) {
            try {
                JSONObject json = new JSONObject(response);
                // getJSONArray throws when "results" is absent, and the catch turns that into a
                // null return.
                JSONArray events = json.getJSONArray("results");
                for (int i = 0; i < events.length(); i++) {
                    JSONObject JEvent = events.optJSONObject(i);
                    jl.add(parseEvent(null, JEvent));
                }
            } catch (Exception e) {
                e.printStackTrace();
                jl = null;
            }
        }
        if (jl == null) {
            return null;
        }

        // Paginate results
        jl.setTotalCount(jl.getItems().size());
        int offset = toOffset((String) paramMap.get("position"));
        return jl.slice(offset, perPage);
    }

    @Override
    public Map getParamMap() {
        return PARAM_MAP;
    }
}
