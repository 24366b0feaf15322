/*
 * Drives the ticket app's screens end to end under Robolectric, with the StandInServer rule in
 * place: the search form leading to the results pager, a result leading to its details and map,
 * the settings round trip, an empty result and the YouTube player. Shared helpers set up state
 * before an activity starts. onlySource writes the stored source choice, results builds the
 * pager's intent, and waitUntil pumps the main looper while loads run on other threads. Screens
 * fill in asynchronously, so every check on a view first waits for that view to exist.
 */
package com.lanrevo.android.tickets.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.screens.MapFragment;
import core.SourceFactory;
import core.StringIds;
import core.ViewIds;
import jobs.JobPosting;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * JUnit needs a rule field to be public; it is created anew with each test instance.
	 */
	@Rule
	public StandInServer server = new StandInServer();

	/** Stores a choice in which the source is the only active one. */
	static void onlySource(String key) {
		Context context = RuntimeEnvironment.getApplication();
		// Every other known source goes into the negative set, so no source counts as active
		// merely because it is available in the device's country.
		TreeSet<String> negative = new TreeSet<String>(SourceFactory.getSources().keySet());
		negative.remove(key);
		// commit writes synchronously, so the activity started next already reads the new choice.
		context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
				.putStringSet("active", new TreeSet<String>(Arrays.asList(key))).putStringSet("negative", negative).commit();
	}

	/** Runs the main looper until the condition holds (background loads finish on other threads). */
	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// 500 rounds of 20 ms cap the wait at about ten seconds, plus the time spent idling.
		for (int i = 0; i < 500; i++) {
			// Idling runs the callbacks that background work posted to the main thread before the
			// condition is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// Sleeping gives the other threads time to finish their work.
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	static Intent results(String query) {
		// The pager always loads from Ticketmaster here; a null query leaves the query extra
		// absent.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketpagerActivity.class);
		intent.putExtra("sourceKey", "Ticketmaster");
		if (query != null) {
			intent.putExtra("query", query);
		}
		return intent;
	}

	@Test
	public void searchOpensTheResultsWithTheFormValues() throws Exception {
		onlySource("SeatGeek");
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// The search form is built after the activity starts, so its button may not exist yet.
		waitUntil(() -> search.findViewById(ViewIds.btnSearch) != null);
		assertEquals("SeatGeek", search.getSourceKey());
		((EditText) search.findViewById(ViewIds.editQuery)).setText("jazz");
		Spinner categories = (Spinner) search.findViewById(ViewIds.spinCategories);
		// The spinner is positioned by its display name, "Concerts".
		categories.setSelection(((android.widget.ArrayAdapter) categories.getAdapter()).getPosition("Concerts"));
		search.findViewById(ViewIds.btnSearch).performClick();

		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals(TicketpagerActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("SeatGeek", next.getStringExtra("sourceKey"));
		assertEquals("jazz", next.getStringExtra("query"));
		// the spinner shows the name, the search gets the value
		assertEquals("concert", next.getStringExtra("category"));
		// rows for parameters the source does not take are hidden, and not sent
		assertEquals(View.GONE, search.findViewById(ViewIds.rowCity).getVisibility());
		assertFalse(next.hasExtra("city"));
	}

	@Test
	public void settingsFromTheMenuReloadTheSearchPages() throws Exception {
		onlySource("SeatGeek");
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		shadowOf(search).clickMenuItem(ViewIds.settings);
		// Settings is started for a result, which lets the search screen react when it returns.
		Intent settings = shadowOf(search).getNextStartedActivityForResult().intent;
		assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
		// The stored choice changes before the result arrives, as ticking boxes in settings would,
		// so the reload has something new to show.
		onlySource("Tiqets");
		// Delivering RESULT_OK makes the search screen rebuild its pages from the stored choice.
		shadowOf(search).receiveResult(settings, android.app.Activity.RESULT_OK, null);
		waitUntil(() -> search.findViewById(ViewIds.btnSearch) != null);
		assertEquals("Tiqets", search.getSourceKey());
	}

	@Test
	public void resultsLoadIntoTheGridAndPageByTheMenu() throws Exception {
		TicketpagerActivity pager = Robolectric.buildActivity(TicketpagerActivity.class, results(null)).setup().get();
		// The pager's pages and the first grid both come from a background load.
		waitUntil(() -> pager.pagerAdapter.getItemCount() > 0 && pager.findViewById(ViewIds.gridResults) != null);
		// The title counts all 14 results, though the first grid holds only 6 of them on the first
		// of 3 pages.
		assertEquals("14 " + pager.getString(StringIds.ticketPlural), pager.getTitle().toString());
		assertEquals(3, pager.pagerAdapter.getItemCount());
		GridView grid = (GridView) pager.findViewById(ViewIds.gridResults);
		assertEquals(6, grid.getAdapter().getCount());

		// The next-page menu item moves the pager by one page, to index 1.
		shadowOf(pager).clickMenuItem(ViewIds.nextPage);
		assertEquals(1, pager.getViewPager().getCurrentItem());
		// The second page's fragment and its grid exist only once that page is created and its
		// load has finished.
		waitUntil(() -> grid(pager, "f1") != null && grid(pager, "f1").getAdapter() != null);
		JobPosting first = (JobPosting) grid(pager, "f1").getAdapter().getItem(0);
		assertEquals("Kabarett Abend Berlin", first.getValue("title"));
	}

	/**
	 * Returns null until the fragment with this tag exists and has a view, so waitUntil can poll
	 * it.
	 */
	private static GridView grid(TicketpagerActivity pager, String tag) {
		Fragment page = pager.getSupportFragmentManager().findFragmentByTag(tag);
		return page == null || page.getView() == null ? null : (GridView) page.getView().findViewById(ViewIds.gridResults);
	}

	@Test
	public void anEmptyResultClosesThePagerWithItsMessage() throws Exception {
		// A query with no match makes the pager finish itself.
		TicketpagerActivity pager = Robolectric.buildActivity(TicketpagerActivity.class, results("nosuchevent")).setup().get();
		waitUntil(pager::isFinishing);
		// The failure is reported to the user as a toast.
		assertEquals(pager.getString(StringIds.loadFailedMessage), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCellOpensTheDetailsAndTheMap() throws Exception {
		// a device starts the manifest's providers; Robolectric leaves that to the test
		Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
		TicketpagerActivity pager = Robolectric.buildActivity(TicketpagerActivity.class, results("jazz night")).setup().get();
		// A result cell appears only after the load has finished.
		waitUntil(() -> pager.findViewById(ViewIds.textTitle) != null);
		// Robolectric records the started intent instead of launching it, so a DetailsActivity is
		// built from that intent below.
		pager.findViewById(ViewIds.textTitle).performClick();
		Intent intent = shadowOf(pager).getNextStartedActivity();
		assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());

		DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
		waitUntil(() -> details.findViewById(ViewIds.titleView) != null);
		assertEquals("Late Jazz Night at the Blue Note", details.getTitle().toString());
		// The title view breaks the line before "at", while the window title keeps it on one line.
		assertEquals("Late Jazz Night\n at the Blue Note", text(details, ViewIds.titleView));
		assertEquals("35 - 90 USD", text(details, ViewIds.priceView));
		assertEquals("15", text(details, ViewIds.dayView));
		assertEquals("JAN", text(details, ViewIds.monthView));
		// The source label stays hidden on this screen.
		assertEquals(View.GONE, details.findViewById(ViewIds.sourceView).getVisibility());

		// Clicking the title opens the event's page with ACTION_VIEW.
		details.findViewById(ViewIds.titleView).performClick();
		Intent browser = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://tickets.example.com/e1", browser.getDataString());

		// Clicking the header switches the details pager to its second page, which holds the map.
		details.findViewById(ViewIds.headerView).performClick();
		assertEquals(1, details.getViewPager().getCurrentItem());
		// The camera is set only once the map is ready, so the wait is on the camera and not just
		// on the view.
		waitUntil(() -> details.findViewById(ViewIds.mapView) != null && map(details).camera != null);
		GoogleMap map = map(details);
		assertEquals(1, map.markers.size());
		// Coordinates are compared within 1e-6 degrees to allow for floating-point rounding.
		assertEquals(40.7309, map.markers.get(0).options.position.latitude, 1e-6);
		assertEquals(-74.0005, map.camera.target.longitude, 1e-6);
		// The zoom must equal the source's default zoom exactly, with a delta of 0.
		assertEquals(SourceFactory.getSource("Ticketmaster").getDefaultZoom(), map.camera.zoom, 0);
		// The info window built for the marker must name the venue.
		View info = map.infoWindowAdapter.getInfoWindow(map.markers.get(0));
		assertTrue(((TextView) info.findViewById(ViewIds.infoTitle)).getText().toString().contains("Blue Note"));
	}

	private static String text(DetailsActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Reads MapView's private map field by reflection. A missing field becomes an AssertionError,
	 * so the test fails at this point and callers need not declare checked exceptions.
	 */
	private static GoogleMap map(DetailsActivity activity) {
		try {
			Field field = MapView.class.getDeclaredField("map");
			field.setAccessible(true);
			return (GoogleMap) field.get(activity.findViewById(ViewIds.mapView));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void theVideoLoadsWhenThePlayerIsReady() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowYoutubeVideoActivity.class)
				.putExtra("title", "Trailer").putExtra("youtubeId", "abc123");
		ShowYoutubeVideoActivity video = Robolectric.buildActivity(ShowYoutubeVideoActivity.class, intent).setup().get();
		// The window title comes from the title extra.
		assertEquals("Trailer", video.getTitle().toString());
		YouTubePlayerView player = (YouTubePlayerView) video.findViewById(ViewIds.youtubePlayer);
		assertNotNull(player);
		// the player starts once the network is up, then its page calls the bridge: do what they do
		android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) video.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Each registered network callback is told that a network is available.
		for (android.net.ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
			callback.onAvailable(org.robolectric.shadows.ShadowNetwork.newInstance(1));
		}
		shadowOf(Looper.getMainLooper()).idle();
		// The player's WebView sits somewhere inside its view tree, so it is searched for.
		android.webkit.WebView web = findWebView(player);
		// The bridge is the JavaScript interface the player registered on the WebView; calling it
		// here plays the page's part.
		YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(web).getJavascriptInterface("YouTubePlayerBridge");
		bridge.sendYouTubeIFrameAPIReady();
		bridge.sendReady();
		// Idling runs the work that the ready calls posted.
		shadowOf(Looper.getMainLooper()).idle();
		// The video is started by a JavaScript call loaded into the WebView, and that call carries
		// the id from the intent.
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("loadVideo('abc123'"));
	}

	/**
	 * Searches depth first and returns the first WebView in child order, or null when the tree
	 * holds none.
	 */
	private static android.webkit.WebView findWebView(View view) {
		if (view instanceof android.webkit.WebView) {
			return (android.webkit.WebView) view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				android.webkit.WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
