// Part of the stand-in API server (see ApiServer): which service answers for which API host.
package apiserver;

final class Services {
	static void registerAll() {
		// event services, group one

		// (keep this gap: the two groups are written apart)

		// event services, group two
		ApiServer.register("www.sympla.com.br", new SymplaApi());
		ApiServer.register("public-api.ticketleap.com", new TicketleapApi());
		ApiServer.register("www.tiqets.com", new TiqetsApi());
		ApiServer.register("api.eventfinda.com.au", new EventfindaApi());
		ApiServer.register("ads.api.cj.com", new CjAffiliateApi());
	}
}
