/*
 * Sets up the affiliate search for one seller in the Americas region with no home country, using
 * partner ID 3137024 and map zoom 9.
 */
package app.ralvatia;

import config.ConfigDefaults;

public class SuperBoleteriaProvider extends AffiliateSearchProvider {
	public SuperBoleteriaProvider() {
		name = "Super Boleteria";
		sourceType = ConfigDefaults.SOURCE_SUPER_BOLETERIA;
		region = ConfigDefaults.REGION_AMERICAS;
		homeCountry = null;
		partnerId = "3137024";
		defaultZoom = 9;
		homeUrl = "https://www.superboleteria.com/";
		trackingUrl = "https://www.tkqlhce.com/click-YOUR_CJ_PID-10826681";
	}
}
