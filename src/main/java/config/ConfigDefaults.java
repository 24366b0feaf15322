package config;

import com.lanrevo.android.tickets.R;

/**
 * Regions and the drawable ids of the sources' icons.
 */
public final class ConfigDefaults {
	public static final int REGION_DEFAULT = 0;
	public static final int REGION_US = 1;
	public static final int REGION_CA = 2;
	public static final int REGION_AMERICAS = 3;
	public static final int REGION_UK = 4;
	public static final int REGION_EMEA = 5;
	public static final int REGION_AUSTRALIA = 6;
	public static final int SYMPLA_REGION = REGION_AMERICAS;
	public static final int TICKETLEAP_REGION = REGION_US;
	public static final int TRYBOOKING_REGION = REGION_AUSTRALIA;

	public static final int TICKETMASTER_SOURCE_TYPE = R.drawable.icon_ticketmaster;
	public static final int SEATGEEK = R.drawable.icon_seatgeek;
	public static final int TRYBOOKING_SOURCE_TYPE = R.drawable.icon_trybooking;
	public static final int SOURCE_TYPE_EVENTIM = R.drawable.icon_eventim;
	public static final int SOURCE_TYPE_RESERVIX = R.drawable.icon_reservix;
	public static final int SHOWCLIX = R.drawable.icon_showclix;
	public static final int SHOWPASS = R.drawable.icon_showpass;
	public static final int SKIDDLE = R.drawable.icon_skiddle;
	public static final int SYMPLA_SOURCE_TYPE = R.drawable.icon_sympla;
	public static final int TICKETLEAP_SOURCE_TYPE = R.drawable.icon_ticketleap;
	public static final int TIQETS_SOURCE_TYPE = R.drawable.icon_tiqets;
	public static final int SOURCE_XML_EVENTS = R.drawable.icon_eventfinda;
	public static final int SOURCE_TYPE_ISANGO = R.drawable.icon_isango;
	public static final int SOURCE_TYPE_GROUPON = R.drawable.icon_groupon;
	public static final int SOURCE_SUPER_BOLETERIA = R.drawable.icon_superboleteria;
	public static final int SOURCE_TICKET_LIQUIDATOR = R.drawable.icon_ticketliquidator;
	public static final int SOURCE_TICKET_NETWORK = R.drawable.icon_ticketnetwork;
	public static final int imagePlaceholder = R.drawable.image_placeholder;
}
