package core;

import java.util.Map;
import java.util.TreeMap;

import app.eventfeed.EventfindaProvider;
import app.events.providers.EventSource;
import app.events.providers.EventimSearchProvider;
import app.events.providers.ReservixSearchProvider;
import app.events.providers.SeatGeekSource;
import app.events.providers.ShowClixSource;
import app.events.providers.ShowpassSource;
import app.events.providers.SkiddleSource;
import app.events.providers.SymplaProvider;
import app.events.providers.TicketleapProvider;
import app.events.providers.TicketmasterProvider;
import app.events.providers.TiqetsProvider;
import app.events.providers.TryBookingProvider;
import app.ralvatia.GrouponEmeaSource;
import app.ralvatia.IsangoLocator;
import app.ralvatia.SuperBoleteriaProvider;
import app.ralvatia.TicketLiquidatorProvider;
import app.ralvatia.TicketNetworkProvider;

/**
 * Holds one instance of every event source, keyed and sorted by its name.
 */
public final class SourceFactory {

	private static final Map<String, EventSource> SOURCES = new TreeMap<String, EventSource>();
	static {
		EventSource[] all = { new TicketmasterProvider(), new SeatGeekSource(), new TryBookingProvider(),
				new EventimSearchProvider(), new ReservixSearchProvider(), new ShowClixSource(), new ShowpassSource(),
				new SkiddleSource(), new SymplaProvider(), new TicketleapProvider(), new TiqetsProvider(),
				new EventfindaProvider(), new IsangoLocator(), new GrouponEmeaSource(), new SuperBoleteriaProvider(),
				new TicketLiquidatorProvider(), new TicketNetworkProvider() };
		for (EventSource source : all) {
			SOURCES.put(source.getName(), source);
		}
	}

	public static Map<String, EventSource> getSources() {
		return SOURCES;
	}

	public static EventSource getSource(String name) {
		return SOURCES.get(name);
	}
}
