/*
 * Prints a screen's visible text for a chosen source and query, which it reads from system
 * properties, and asserts nothing. It stores the source as active before SearchActivity starts,
 * pages to that source and dumps the window's view tree. With a query it fills the form, builds
 * the TicketpagerActivity that the search started, and dumps that screen or reports the toast it
 * closed with.
 */
package com.lanrevo.android.tickets.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import core.ViewIds;

/**
 * Not part of the suite (see README): starts the launcher in Robolectric and prints what is on
 * screen; -Dsource=NAME turns to that source's page, and -Dquery=... searches and prints the
 * results page too.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowLauncher {

	@Test
	public void show() throws Exception {
		String source = System.getProperty("source");
		if (source != null) { // ticked in Settings, as a source of another country must be
			Context context = RuntimeEnvironment.getApplication();
			// Only the active set is written, and the negative set is left as it was.
			context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
					.putStringSet("active", new TreeSet<String>(Arrays.asList(source))).commit();
		}
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// Turns pages one at a time, without animation, until the shown source is the named one.
		for (int page = 0; source != null && !source.equals(search.getSourceKey()); page++) {
			search.getViewPager().setCurrentItem(page + 1, false);
		}
		// Reuses ScreensTest.waitUntil so the form exists before it is printed.
		ScreensTest.waitUntil(() -> search.findViewById(ViewIds.btnSearch) != null);
		print(search);
		String query = System.getProperty("query");
		if (query != null) {
			((EditText) search.findViewById(ViewIds.editQuery)).setText(query);
			search.findViewById(ViewIds.btnSearch).performClick();
			// Robolectric records the started intent rather than launching it, so the pager is
			// built from that intent here.
			TicketpagerActivity pager = Robolectric.buildActivity(TicketpagerActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
			// Waits for either outcome: the pager closing on a failure, or a result cell
			// appearing.
			ScreensTest.waitUntil(() -> pager.isFinishing() || pager.findViewById(ViewIds.textTitle) != null);
			print(pager);
			// A closed pager prints its toast; otherwise a blank line ends the output.
			System.out.println(pager.isFinishing() ? "closed: " + ShadowToast.getTextOfLatestToast() : "");
		}
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
		dump(activity.getWindow().getDecorView(), "");
	}

	private static void dump(View view, String indent) {
		// A hidden view is skipped together with everything inside it.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// EditText fields and buttons are TextViews too, so their text prints; a spinner prints
		// its selected item.
		CharSequence text = view instanceof TextView ? ((TextView) view).getText()
				: view instanceof Spinner ? String.valueOf(((Spinner) view).getSelectedItem()) : null;
		if (text != null && text.length() > 0) {
			System.out.println(indent + view.getClass().getSimpleName() + ": " + text.toString().replace("\n", " "));
		}
		// A spinner's child is the view of its selection, which is already printed, so the dump
		// does not descend into it.
		if (view instanceof ViewGroup && !(view instanceof Spinner)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				dump(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
