/*
 * Gathers the app's string resource ids as int constants, so screen code reads them through one
 * class; each field only copies the value of one R.string field.
 */
package core;

import com.lanrevo.android.tickets.R;

/**
 * String resource ids used by the screens.
 */
public final class StringIds {
	public static final int settingsTitle = R.string.settings_title;
	public static final int pageLabel = R.string.page_label;
	public static final int ticketSingular = R.string.ticket_one;
	public static final int ticketPlural = R.string.ticket_many;
	public static final int ticketFew = R.string.ticket_few;
	/**
	 * These three snake_case fields hold the same R.string ids as ticketSingular, ticketFew and
	 * ticketPlural, so either name reaches the same string.
	 */
	public static final int ticket_one = R.string.ticket_one;
	public static final int ticket_few = R.string.ticket_few;
	public static final int ticket_many = R.string.ticket_many;
	public static final int locationPrefix = R.string.location_prefix;
	public static final int loadFailedMessage = R.string.load_failed_message;
	public static final int loadingMessage = R.string.loading_message;
	public static final int load_error = R.string.load_error;
	public static final int query_hint = R.string.query_hint;
}
