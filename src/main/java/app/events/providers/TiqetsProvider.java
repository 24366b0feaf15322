/*
 * Searches the Tiqets offerings API and turns each returned offering card into a JobPosting.
 * buildUrlWithEncoding first resolves a place name into destination ids through a separate
 * autocomplete request, fills in a default query and the page number, then replaces the language
 * placeholder. search fetches that URL, reads the total and the card list, and parses each card
 * with parseOffering. enrichEvent adds geocoded location fields to a single posting afterwards.
 */
package app.events.providers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.AppUtils;
import app.util.GeocodeHelper;
import app.util.NetworkClient;
import config.ConfigDefaults;
import jobs.JobList;
import jobs.JobPosting;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Fetch events from Tiqets: https://www.tiqets.com
public class TiqetsProvider extends EventSource {

    /**
     * Language codes the URLs may carry; any other app language falls back to "en" when URLs are
     * built.
     */
    private static final List LANGUAGES = Arrays.asList("en", "de", "es", "fr", "it", "nl", "pt", "zh", "ja", "ru", "pl", "ca", "el", "he", "ko");
    /**
     * Maps app parameter keys to the API's parameter names, so the "city" value, once turned into
     * ids, is sent as cityIds.
     */
    private static final Map PARAM_MAP = new HashMap();
    static {
        PARAM_MAP.put("query", "query");
        PARAM_MAP.put("city", "cityIds");
    }

    private final String autocompleteUrl;

    public TiqetsProvider() {
        name = "Tiqets";
        sourceType = ConfigDefaults.TIQETS_SOURCE_TYPE;
        pageSize = 6;
        // pageSize must be set before this line because its value is copied into the string here;
        // with 6 the URL carries pageSize=6. The [LLL] placeholder stays in place until
        // buildUrlWithEncoding replaces it.
        baseUrl = "https://www.tiqets.com/web_api/search/offerings?salesChannel=tiqets.com&offeringType=product%2Cpackage&pageSize=" + pageSize + "&language=[LLL]&currency=EUR";
        // [CCC] takes the encoded location text and [LLL] the language.
        autocompleteUrl = "https://www.tiqets.com/web_api/destinations/autocomplete?query=[CCC]&language=[LLL]";
        homeUrl = "https://www.tiqets.com";
        perPage = 6;
        defaultCategory = "Museum";
        defaultCity = "London";
        trackingUrl = "https://www.awin1.com/cread.php?s=2945191&v=12430&q=418593&r=YOUR_AWIN_PUBLISHER_ID";
    }

    /**
     * Copies fields from one offering card into event, creating a new posting when event is null,
     * and returns it. Keys read with optString give empty strings when missing rather than
     * throwing.
     */
    private JobPosting parseOffering(JobPosting event, JSONObject JEvent) {
        if (event == null) {
            event = new JobPosting();
        }
        event.putJsonValue(JEvent, "title");
        String url = JEvent.optString("url");
        if (!url.isEmpty()) {
            // Relative links are made absolute against homeUrl; a value that already starts with
            // http is kept as is.
            event.putValue("original_url", url.startsWith("http")? url : homeUrl + url);
        }

        String city = JobPosting.getJsonString(JEvent, "city.name");
        String country = JobPosting.getJsonString(JEvent, "country.name");
        // Joins city and country and skips empty parts: "Rome" and "Italy" give "Rome, Italy", a
        // country alone gives "Italy", and neither gives an empty string.
        StringBuilder loc = new StringBuilder();
        if (city != null && !city.isEmpty()) {
            loc.append(city);
        }
        if (country != null && !country.isEmpty()) {
            if (loc.length() > 0) loc.append(", ");
            loc.append(country);
        }
        event.putValue("location", loc.toString());
        event.putValue("loc1", loc.toString());
        event.putJsonValueAs(JEvent, "lng1", "lng");
        event.putJsonValueAs(JEvent, "lat1", "lat");
        String image = JEvent.optString("imageOrPlaceholder");
        if (!image.isEmpty()) {
            // Relative image paths are prefixed with the image CDN host.
            event.putValue("image", image.startsWith("http")? image: "https://aws-tiqets-cdn.imgix.net" + image);
        }
        JSONArray images = JEvent.optJSONArray("images");
        if (images != null && images.length() > 0) {
            // The first entry's url in the images array is stored under "image" after the
            // imageOrPlaceholder value was stored.
            event.putJsonValueAs(images.optJSONObject(0), "image", "url");
        }
        event.putJsonValueAs(JEvent, "overview", "shortDescription");
        event.putJsonValueAs(JEvent, "html_desc", "summary");
        String amount = JobPosting.getJsonString(JEvent, "displayPrice.amount");
        String currency = JobPosting.getJsonString(JEvent, "displayPrice.currency");
        // Price is the amount then the currency, with one space only when both exist: "25.00" and
        // "EUR" give "25.00 EUR".
        StringBuilder price = new StringBuilder();
        if (amount != null && !amount.isEmpty()) {
            price.append(amount);
        }
        if (currency != null && !currency.isEmpty()) {
            if (price.length() > 0) price.append(" ");
            price.append(currency);
        }
        event.putValue("price", price.toString());
        event.putJsonValueAs(JEvent, "company", "venue.name");
        return event;
    }

    @Override
    public JobPosting enrichEvent(JobPosting event) {
        GeocodeHelper.getInstance().addLocationParams(event);
        return event;
    }

    @Override
    public JobList search(Map paramMap) {
        JobList jl = null;
        String url = buildUrl(paramMap);
        String response = NetworkClient.getInstance().fetch(url);
        // The length check skips bodies such as "{}" or "[]" that hold no data.
        if (response != null && response.length() > 2) {
            try {
                JSONObject json = new JSONObject(response);
                String resultCount = JobPosting.getJsonString(json, "pagination.total");
                if (resultCount != null && !resultCount.isEmpty()) {
                    // The list is sized by the server's total count, not by the number of cards in
                    // this page.
                    jl = new JobList(Integer.parseInt(resultCount));
                    JSONObject resultSet = json.optJSONObject("lists");
                    if (resultSet != null) {
                        JSONArray events = resultSet.optJSONArray("offeringCards");
                        if (events != null) {
                            jl = new JobList(Integer.parseInt(resultCount));
                            for (int i = 0; i < events.length(); i++) {
                                JSONObject JEvent = events.optJSONObject(i);
                                jl.add(parseOffering(null, JEvent));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Paginate results
        int offset = toOffset((String) paramMap.get("position"));
        // A null list is returned as is instead of being sliced.
        return jl != null? jl.slice(offset, perPage): jl;
    }

    @Override
    protected String buildUrlWithEncoding(Map paramMap, String encoding) {
        String lang = LANGUAGES.contains(AppUtils.language) ? AppUtils.language: "en";

        String query = (String) paramMap.get("query");
        if (query == null || query.isEmpty()) {
            // This writes into the caller's map, so the default query stays there after the call.
            paramMap.put("query", "a"); // Fall back to a one-letter query term when none is given
        }

        // Change single location name to comma-separated location ids
        String location = (String) paramMap.get("city");
        if (location == null) {
            location = (String) paramMap.get("location");
        }
        if (location != null && !location.isEmpty()) {
            String url = autocompleteUrl.replace("[CCC]", AppUtils.urlEncode(location, encoding)).replace("[LLL]", lang);
            String response = NetworkClient.getInstance().fetch(url);
            // When the lookup returns nothing, the map is left untouched.
            if (response != null) {
                StringBuilder ids = new StringBuilder();
                try {
                    JSONObject json = new JSONObject(response);
                    JSONArray items = json.optJSONArray("destinations");
                    if (items != null) {
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject item = items.optJSONObject(i);
                            // Ids are joined with commas: destinations with ids 12 and 34 give
                            // "12,34". An item without an id adds 0 through optInt.
                            if (ids.length() > 0) ids.append(",");
                            ids.append(item.optInt("id"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // After a parse error or an empty destinations array this stores an empty string
                // in place of the place name.
                paramMap.put("city", ids.toString());
            }
        }

        // The parent builds the query from the updated map; the page is appended after it and the
        // language placeholder is replaced last, since baseUrl still holds [LLL].
        StringBuilder sb = new StringBuilder(super.buildUrlWithEncoding(paramMap, encoding));
        // Page number for the requested position
        int page = toPage((String) paramMap.get("position"));
        sb.append("&page=").append(page);

        return sb.toString().replace("[LLL]", lang);
    }

    @Override
    public Map getParamMap() {
        // The same static map is returned to every caller and every instance.
        return PARAM_MAP;
    }
}
