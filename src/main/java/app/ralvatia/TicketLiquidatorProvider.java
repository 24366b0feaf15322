/*
 * Sets up the affiliate search for one US seller, using partner ID 2916100, map zoom 9 and its own
 * tracking URL.
 */
package app.ralvatia;

import config.ConfigDefaults;

public class TicketLiquidatorProvider extends AffiliateSearchProvider {
	public TicketLiquidatorProvider() {
		name = "Ticket Liquidator";
		sourceType = ConfigDefaults.SOURCE_TICKET_LIQUIDATOR;
		region = ConfigDefaults.REGION_US;
		partnerId = "2916100";
		defaultZoom = 9;
		homeUrl = "https://www.ticketliquidator.com";
		trackingUrl = "https://www.anrdoezrs.net/click-YOUR_CJ_PID-13369670";
	}
}
