/*
 * Re-exposes view ids from the generated R.id class as int constants, mostly under the same names,
 * so screen code can look views up through one class. Each field holds the value of one R.id
 * field. A view id must exist in the layouts, or the reference to it here does not compile.
 * Removing or renaming a layout id therefore means removing or renaming its field here as well.
 */
package core;

import com.lanrevo.android.tickets.R;

/**
 * View ids looked up by the screens.
 */
public final class ViewIds {
	/**
	 * adContainer and ad_view are two distinct R.id fields under different spellings, so a lookup
	 * must use the one the layout declares.
	 */
	public static final int adContainer = R.id.adContainer;
	public static final int ad_view = R.id.ad_view;
	public static final int bookmarkView = R.id.bookmarkView;
	public static final int btnSearch = R.id.btnSearch;
	public static final int categoryView = R.id.categoryView;
	public static final int companyView = R.id.companyView;
	public static final int dateLabelView = R.id.dateLabelView;
	public static final int dateSeparator = R.id.dateSeparator;
	public static final int dateView = R.id.dateView;
	public static final int dayView = R.id.dayView;
	public static final int descriptionView = R.id.descriptionView;
	/**
	 * The edit, row, spin and text prefixes group ids by name only; the class gives them no other
	 * structure, and the order of fields has no effect.
	 */
	public static final int editCity = R.id.editCity;
	public static final int editDateFrom = R.id.editDateFrom;
	public static final int editDateTo = R.id.editDateTo;
	public static final int editMaxPrice = R.id.editMaxPrice;
	public static final int editPrice = R.id.editPrice;
	public static final int editQuery = R.id.editQuery;
	public static final int gridResults = R.id.gridResults;
	public static final int headerView = R.id.headerView;
	public static final int imageView = R.id.imageView;
	public static final int infoTitle = R.id.infoTitle;
	public static final int layoutDate = R.id.layoutDate;
	public static final int locationView = R.id.locationView;
	public static final int mapView = R.id.mapView;
	public static final int monthView = R.id.monthView;
	public static final int priceView = R.id.priceView;
	public static final int rowCategories = R.id.rowCategories;
	public static final int rowCity = R.id.rowCity;
	public static final int rowCountry = R.id.rowCountry;
	public static final int rowDateFrom = R.id.rowDateFrom;
	public static final int rowDateTo = R.id.rowDateTo;
	public static final int rowMaxPrice = R.id.rowMaxPrice;
	public static final int rowOrderSort = R.id.rowOrderSort;
	public static final int rowPrice = R.id.rowPrice;
	public static final int rowQuery = R.id.rowQuery;
	public static final int rowRegion = R.id.rowRegion;
	public static final int shareView = R.id.shareView;
	public static final int sourceCheckBox = R.id.sourceCheckBox;
	public static final int sourceIcon = R.id.sourceIcon;
	public static final int sourceView = R.id.sourceView;
	public static final int spinCategories = R.id.spinCategories;
	public static final int spinCountry = R.id.spinCountry;
	public static final int spinRegion = R.id.spinRegion;
	public static final int spinSort = R.id.spinSort;
	public static final int textCategory = R.id.textCategory;
	public static final int textCompany = R.id.textCompany;
	public static final int textDate = R.id.textDate;
	public static final int textDuration = R.id.textDuration;
	public static final int textLocation = R.id.textLocation;
	public static final int textPrice = R.id.textPrice;
	public static final int textTickets = R.id.textTickets;
	public static final int textTime = R.id.textTime;
	public static final int textTitle = R.id.textTitle;
	public static final int textVenue = R.id.textVenue;
	public static final int ticketsView = R.id.ticketsView;
	public static final int timeView = R.id.timeView;
	public static final int titleView = R.id.titleView;
	public static final int yearView = R.id.yearView;
	public static final int youtubePlayer = R.id.youtubePlayer;
	/**
	 * pager, previousPage, nextPage and settings sit after the alphabetical run but are plain
	 * constants like the rest, so their place changes nothing.
	 */
	public static final int pager = R.id.pager;
	public static final int previousPage = R.id.previousPage;
	public static final int nextPage = R.id.nextPage;
	public static final int settings = R.id.settings;
}
