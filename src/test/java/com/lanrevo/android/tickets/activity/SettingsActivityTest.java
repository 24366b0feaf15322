/*
 * Checks SettingsActivity, which lists the ticket sources with a check box each. Rows reflect the
 * stored active and negative sets, and toggling boxes and then finishing writes both sets back and
 * returns RESULT_OK. With nothing stored, the checks follow SettingsActivity.resolveActiveSources.
 * The last test calls resolveActiveSources directly with a pinned AppUtils.country to show that a
 * stored choice wins over availability.
 */
package com.lanrevo.android.tickets.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.util.AppUtils;
import core.SourceFactory;
import core.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	/**
	 * Opens the same preferences file the activity uses, which is named after the package.
	 */
	private static SharedPreferences prefs() {
		Context context = RuntimeEnvironment.getApplication();
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	@Test
	public void listsEverySourceAndStoresTheChoice() {
		Set<String> others = new TreeSet<String>(SourceFactory.getSources().keySet());
		others.removeAll(Arrays.asList("Ticketmaster", "Tiqets"));
		// Only Ticketmaster and Tiqets are stored as active, and every other source is stored as
		// negative, so nothing else should show checked.
		prefs().edit().putStringSet("active", new TreeSet<String>(Arrays.asList("Ticketmaster", "Tiqets"))).putStringSet("negative", others).commit();
		ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		SettingsActivity activity = controller.get();
		ListAdapter adapter = activity.getListView().getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built fresh from the adapter, with no recycled view.
			View row = adapter.getView(i, null, activity.getListView());
			CheckBox box = (CheckBox) row.findViewById(ViewIds.sourceCheckBox);
			names.add(box.getText().toString());
			assertEquals(box.getText().equals("Ticketmaster") || box.getText().equals("Tiqets"), box.isChecked());
			// Every row must carry a source icon.
			assertTrue(row.findViewById(ViewIds.sourceIcon).getBackground() != null);
			if (box.getText().equals("Ticketmaster") || box.getText().equals("SeatGeek")) {
				// Ticketmaster is unticked and SeatGeek ticked, so each stored set should change
				// by one source in each direction.
				box.setChecked(!box.isChecked());
			}
		}
		assertEquals(17, names.size());
		// Rows come in the sorted order of the source names, the order a TreeSet gives.
		assertEquals(new ArrayList<String>(new TreeSet<String>(SourceFactory.getSources().keySet())), names);

		// Finishing the activity is when the choice is stored and RESULT_OK is set.
		activity.finish();
		assertEquals(Activity.RESULT_OK, shadowResult(activity));
		// Tiqets is kept, Ticketmaster dropped and SeatGeek added, which leaves SeatGeek and
		// Tiqets.
		assertEquals(new HashSet<String>(Arrays.asList("SeatGeek", "Tiqets")), prefs().getStringSet("active", null));
		Set<String> negative = prefs().getStringSet("negative", null);
		// The 17 sources minus the 2 active ones leave 15 negative ones.
		assertEquals(15, negative.size());
		assertTrue(negative.contains("Ticketmaster"));
		assertFalse(negative.contains("SeatGeek"));
	}

	@Test
	public void withNothingStoredTheAvailableSourcesShowCheckedAndStayActive() {
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// With both stored sets empty, the expected checks are those of the sources available by
		// country alone.
		Set<String> expected = new TreeSet<String>(SettingsActivity.resolveActiveSources(new TreeSet<String>(), new TreeSet<String>()));
		ListAdapter adapter = activity.getListView().getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			CheckBox box = (CheckBox) adapter.getView(i, null, activity.getListView()).findViewById(ViewIds.sourceCheckBox);
			assertEquals(expected.contains(box.getText().toString()), box.isChecked());
		}
		CheckBox first = (CheckBox) adapter.getView(0, null, activity.getListView()).findViewById(ViewIds.sourceCheckBox);
		first.setChecked(!first.isChecked());
		// remove returns false when the name was not expected, and then the toggle is mirrored by
		// adding the name instead.
		if (!expected.remove(first.getText().toString())) {
			expected.add(first.getText().toString());
		}
		activity.finish();
		// Only the active set is compared; the toggled source has moved into it or out of it.
		assertEquals(expected, prefs().getStringSet("active", null));
	}

	private static int shadowResult(Activity activity) {
		return org.robolectric.Shadows.shadowOf(activity).getResultCode();
	}

	@Test
	public void resolveActiveSourcesPrefersTheStoredChoiceThenAvailability() {
		// AppUtils.country is shared static state, so it is restored in the finally block for the
		// tests that run later.
		String saved = AppUtils.country;
		AppUtils.country = "de";
		try {
			Set<String> active = new HashSet<String>(Arrays.asList("SeatGeek"));
			Set<String> negative = new HashSet<String>(Arrays.asList("Eventim DE"));
			Set result = SettingsActivity.resolveActiveSources(active, negative);
			assertTrue(result.contains("SeatGeek"));            // stored as active, though not a "de" source
			assertFalse(result.contains("Eventim DE"));         // stored as negative, though a "de" source
			assertTrue(result.contains("Reservix DE"));         // neither: available in "de"
			assertFalse(result.contains("Showpass"));           // "ca;us" is not "de"
			assertTrue(result.contains("Super Boleteria"));     // no home country: available everywhere
		} finally {
			AppUtils.country = saved;
		}
	}
}
