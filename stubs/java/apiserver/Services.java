// Part of the stand-in API server (see ApiServer): which service answers for which API host.
package apiserver;

final class Services {
	static void registerAll() {
		// event services, group one
		ApiServer.register("app.ticketmaster.com", new TicketmasterApi());
		ApiServer.register("api.seatgeek.com", new SeatGeekApi());
		ApiServer.register("www.trybooking.com", new TryBookingApi());
		ApiServer.register("api.eventim.com", new EventimApi());
		ApiServer.register("search.prod.portal.reservix.cloud", new ReservixApi());
		ApiServer.register("www.reservix.de", new ReservixApi());
		ApiServer.register("www.showclix.com", new ShowClixApi());
		ApiServer.register("www.showpass.com", new ShowpassApi());
		ApiServer.register("www.skiddle.com", new SkiddleApi());

		// (keep this gap: the two groups are written apart)

		// event services, group two
		ApiServer.register("www.sympla.com.br", new SymplaApi());
		ApiServer.register("public-api.ticketleap.com", new TicketleapApi());
		ApiServer.register("www.tiqets.com", new TiqetsApi());
		ApiServer.register("api.eventfinda.com.au", new EventfindaApi());
		ApiServer.register("ads.api.cj.com", new CjAffiliateApi());
	}
}
