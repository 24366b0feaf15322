package config;

import com.lanrevo.android.tickets.R;

/**
 * String-array ids of "value/Name" entries: the category lists that a source's sourceKind names,
 * and the sort and country lists of the search form.
 */
public final class ProviderFlags {
	public static final int EVENTIM_CATEGORIES = R.array.eventim_categories;
	public static final int RESERVIX_CATEGORIES = R.array.reservix_categories;
	public static final int SEATGEEK_CATEGORIES = R.array.seatgeek_categories;
	public static final int TICKETMASTER_CATEGORIES = R.array.ticketmaster_categories;
	public static final int countries = R.array.countries;
	public static final int sort_orders = R.array.sort_orders;
}
