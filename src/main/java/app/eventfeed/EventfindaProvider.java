/*
 * Configures the XML event search for Australia in AUD, with a fixed request URL and a Basic
 * authorization header that getHeaders supplies to each search.
 */
package app.eventfeed;

import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import config.ConfigDefaults;

public class EventfindaProvider extends XmlEventProvider {
	public EventfindaProvider() {		
		region = ConfigDefaults.REGION_AUSTRALIA;
		homeCountry = "au";
		currency = "AUD";
		name = "Eventfinda " + homeCountry.toUpperCase(Locale.ENGLISH);		
				
		// pageSize is already 6 here, because the XmlEventProvider constructor runs first, so the
		// URL ends in rows=6.
		baseUrl = "https://api.eventfinda.com.au/v2/events.xml?fields=event:(url,name,category,location_summary,location,description,address,point,datetime_start,ticket_types,images),ticket_type:(price),location:(name),category:(name),image:(transforms),transform:(url)&rows=" + pageSize;
		homeUrl = "https://www.eventfinda.com.au/";
		headers.put("Authorization", 
			    "Basic " + Base64.getEncoder().encodeToString(("YOUR_EVENTFINDA_USERNAME" + ":" + "YOUR_EVENTFINDA_PASSWORD").getBytes()));
	}
	
	/**
	 * Field initializers run before the constructor body, so this map exists when the constructor
	 * puts the header into it.
	 */
	protected final Map headers = new HashMap();

	@Override
	protected Map getHeaders() {
		return headers;
	}
}
