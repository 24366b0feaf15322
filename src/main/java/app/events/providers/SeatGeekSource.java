/*
 * Queries an event search API and maps each JSON event onto a JobPosting. search builds the URL
 * from the base class plus a page number, takes the total from meta.total, parses each events
 * entry with parseEvent and returns one perPage slice of the fetched page. enrichEvent refetches a
 * single event by id, parses it into the same posting, then geocodes it. Category text comes from
 * the taxonomies array, reformatted by joinCategoryNames and its two helpers.
 */
package app.events.providers;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import config.ConfigDefaults;
import config.ProviderFlags;
import jobs.JobList;
import jobs.JobPosting;
import app.util.GeocodeHelper;
import app.util.NetworkClient;

public class SeatGeekSource extends EventSource {
    /**
     * Maps the app's parameter names to this API's query terms; params whose key is absent here
     * are left out of the URL.
     */
    private static final Map paramMap = new HashMap();

    static {
        paramMap.put("query", "q");
        paramMap.put("category", "taxonomies.name");
        paramMap.put("price", "lowest_price.gte");
        paramMap.put("max_price", "highest_price.lte");
        paramMap.put("datefrom", "datetime_local.gte");
        paramMap.put("dateto", "datetime_local.lte");
    }

    public SeatGeekSource() {
        name = "SeatGeek";

        // pageSize is assigned before baseUrl, which embeds it as per_page; with perPage 6 one
        // fetch of 60 covers 10 display pages.
        pageSize = 60;
        sourceType = ConfigDefaults.SEATGEEK;
        region = ConfigDefaults.REGION_US;
        homeCountry = "us;ca";
        baseUrl = "https://api.seatgeek.com/2/events?client_id=YOUR_CLIENT_ID" + "&per_page=" + pageSize + "&listing_count.gt=0";
        homeUrl = "https://seatgeek.com";
        perPage = 6;
        sourceKind = ProviderFlags.SEATGEEK_CATEGORIES;
    }

    /**
     * Fills the given posting, or a new one when it is null; enrichEvent passes an existing
     * posting so detail data lands in it. Currency is set to USD only when a stats object is
     * present.
     */
    private JobPosting parseEvent(JobPosting job, JSONObject obj) {
        if (job == null) {
            job = new JobPosting();
        }
        job.putJsonValue(obj, "id");
        job.putJsonValue(obj, "title");
        job.putJsonValueAs(obj, "original_url", "url");
        JSONObject stats = obj.optJSONObject("stats");
        if (stats != null) {
            job.putValue("currency", "USD");
            job.putValue("price", stats.optString("lowest_price"));
            job.putValue("max_price", stats.optString("highest_price"));
            job.putValue("num_tickets", stats.optString("listing_count"));
        }

        JSONArray cats = obj.optJSONArray("taxonomies");
        job.putValue("category", joinCategoryNames(cats));

        // Keeps at most the first 16 characters and swaps T for a space; an empty value leaves
        // date unset.
        String val = obj.optString("datetime_local");
        if (val != null && !val.isEmpty()) {
            val = val.length() > 16 ? val.substring(0, 16) : val;
            job.putValue("date", val.replace("T", " "));
        }

        JSONObject venue = obj.optJSONObject("venue");
        if (venue != null) {
            job.putJsonValueAs(venue, "company", "name");
            String cnty = venue.optString("country");
            // address, extended address and country are joined with commas, and the same text goes
            // to loc1 alongside lat1 and lng1.
            StringBuilder loc = new StringBuilder(venue.optString("address"));
            loc.append(", ").append(venue.optString("extended_address"));
            loc.append(", ").append(cnty);
            job.putValue("location", loc.toString());
            job.putValue("loc1", loc.toString());
            job.putValue("lng1", JobPosting.getJsonString(venue, "location.lon"));
            job.putValue("lat1", JobPosting.getJsonString(venue, "location.lat"));
        }
        JSONArray perfs = obj.optJSONArray("performers");
        if (perfs != null) {
            for (int ii = 0; ii < perfs.length(); ii++) {
                job.putJsonValue(perfs.optJSONObject(ii), "image");
            }
        }
        return job;
    }

    private static String capitalizeFirst(String s) {
        if (s == null || s.isEmpty()) {
            return s;
        }
        if (s.length() == 1) {
            return s.toUpperCase(Locale.ENGLISH);
        }
        return s.substring(0, 1).toUpperCase(Locale.ENGLISH) + s.substring(1);
    }

    /**
     * Splits on underscores and capitalises each piece, so hip_hop becomes Hip Hop.
     */
    private static String capitalizeWords(String s) {
        if (s == null || s.isEmpty()) {
            return s;
        }
        String w[] = s.split("_");
        StringBuilder sb = new StringBuilder();
        for (String w2 : w) {
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append(capitalizeFirst(w2));
        }
        return sb.toString();
    }

    /**
     * Joins the reformatted taxonomy names with a vertical bar, so concert and music_festival give
     * Concert | Music Festival. A null array gives null and an empty one an empty string.
     */
    private static String joinCategoryNames(JSONArray cats) {
        if (cats == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        JSONObject obj;
        for (int ii = 0; ii < cats.length(); ii++) {
            obj = cats.optJSONObject(ii);
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(capitalizeWords(obj.optString("name")));
        }
        return sb.toString();
    }

    @Override
    public JobPosting enrichEvent(JobPosting job) {
        String id = job.getValue("id");
        if (id != null) {
            String url = "https://api.seatgeek.com/2/events/" + id + "?client_id=YOUR_CLIENT_ID";
            String json = NetworkClient.getInstance().fetch(url);
            if (json != null && json.length() > 2) {
                try {
                    JSONObject obj = new JSONObject(json);
                    parseEvent(job, obj);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        GeocodeHelper.getInstance().addLocationParams(job);
        return job;
    }

    @Override
    public JobList search(Map params) {
        String url = buildUrl(params);
        String json = NetworkClient.getInstance().fetch(url);
        JobList jl = null;
        if (json != null && json.length() > 2) {
            try {
                JSONObject obj = new JSONObject(json);

                jl = new JobList(obj.optJSONObject("meta").getInt("total"));

                JSONArray arr = obj.getJSONArray("events");
                for (int ii = 0; ii < arr.length(); ii++) {
                    jl.add(parseEvent(null, arr.optJSONObject(ii)));
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                jl = null;
            }
        }
        // position picks both the fetch page in buildUrl and the slice here: position 13 fetches
        // page 2 and returns 6 items from offset 18.
        int offset = toOffset((String) params.get("position"));
        return jl != null ? jl.slice(offset, perPage) : null;
    }

    @Override
    public String buildUrl(Map params) {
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
