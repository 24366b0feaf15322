package core;

import com.lanrevo.android.tickets.R;

/**
 * Layout resource ids used by the screens.
 */
public final class LayoutIds {
	public static final int settingsLayout = R.layout.settings;
	public static final int sourceRowLayout = R.layout.source_row;
	public static final int search = R.layout.search;
	public static final int results = R.layout.results;
	public static final int result_item = R.layout.result_item;
	public static final int ticketDetail = R.layout.ticket_detail;
	public static final int map = R.layout.map;
	public static final int info_window = R.layout.info_window;
	public static final int videoLayout = R.layout.video;
	public static final int pager = R.layout.pager;
	public static final int pagerMenu = R.menu.pager;
	public static final int searchMenu = R.menu.search;
}
