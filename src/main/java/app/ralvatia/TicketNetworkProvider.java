/*
 * Sets up the affiliate search for one seller in the Americas region, with home country "us;ca",
 * partner ID 2288710 and map zoom 9.
 */
package app.ralvatia;

import config.ConfigDefaults;

public class TicketNetworkProvider extends AffiliateSearchProvider {
	public TicketNetworkProvider() {
		name = "TicketNetwork";
		sourceType = ConfigDefaults.SOURCE_TICKET_NETWORK;
		region = ConfigDefaults.REGION_AMERICAS;
		homeCountry = "us;ca";
		homeUrl = "https://www.ticketnetwork.com";
		partnerId = "2288710";
		defaultZoom = 9;		
		trackingUrl = "https://www.kqzyfj.com/click-YOUR_CJ_PID-11277309";
	}
}
