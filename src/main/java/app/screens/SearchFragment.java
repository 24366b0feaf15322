/*
 * Builds a search form whose rows follow what the current source supports and are prefilled from
 * private SharedPreferences. Search opens TicketpagerActivity with the chosen values, which are
 * also saved for next time. Spinner entries come from "value/name" strings, taken from resource
 * arrays or from the source. The spinner shows the names sorted, and storeChoice maps the chosen
 * name back to its value. Categories come from a resource when getSourceKind is positive and are
 * otherwise loaded in the background, like regions always are. onClick creates prefsEditor and
 * params before any save method runs, because each one writes to both.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TableRow;

import androidx.fragment.app.Fragment;

import com.lanrevo.android.tickets.activity.SearchActivity;
import com.lanrevo.android.tickets.activity.TicketpagerActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import core.LayoutIds;
import config.ProviderFlags;
import core.SourceFactory;
import core.StringIds;
import core.ViewIds;
import app.events.providers.EventSource;
import app.util.AppUtils;

public class SearchFragment extends Fragment implements OnClickListener {

	protected SharedPreferences prefs;
	protected Editor prefsEditor;
	protected EventSource source;
	protected View rootView;
	protected Bundle params;
	
	/**
	 * Supplies the default "datefrom" text as today's date in yyyy-MM-dd form, using the US locale
	 * so the digits are ASCII.
	 */
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

	/*
	 * Iterate through the value/name pairs and check the name (or the value if there is no name).
	 * If name matches desired one, replace the name with value and store.
	 */
	private void storeChoice(String key, String[] choices, String desired)
	{
		// An empty list stores nothing. If no pair matches, the desired name itself is stored. For
		// example, "rock/Rock" turns "Rock" into "rock", and a pair without a slash uses its text
		// as both name and value.
		if (choices.length == 0) return;
		for (String pair : choices)
		{
			String nameValue[] = pair.split("/");
			// Only the value part is trimmed, so a name with a leading space will not match a
			// selection without one.
			nameValue[0] = nameValue[0].trim();
			String name = nameValue.length >= 2 ? nameValue[1] : nameValue[0];
			if (name.equals(desired))
			{
				desired = nameValue[0];
				break;
			}
		}
		prefsEditor.putString(key, desired);
		params.putString(key, desired);
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        rootView = inflater.inflate(LayoutIds.search, container, false);
        
        Bundle args = getArguments();
        source = SourceFactory.getSource(args.getString("sourceKey"));
        
        ((Button) rootView.findViewById(ViewIds.btnSearch)).setOnClickListener(this);

    	Context ctx = getActivity();
    	// Preferences live in a private file named after the package, shared by all fields through
    	// their keys.
    	prefs = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);

    	bindTextField(ViewIds.editQuery, ViewIds.rowQuery, "query", null, getString(StringIds.query_hint));
    	bindText(ViewIds.editCity, ViewIds.rowCity, "city");
    	// A positive value is used as a string-array resource id for the categories.
    	int categoriesArrayId = source.getSourceKind();
    	if (categoriesArrayId > 0)
        	bindSpinnerFromResource(ViewIds.spinCategories, ViewIds.rowCategories, "category", categoriesArrayId, false);
    	else // otherwise the category list comes from the source and is loaded in the background
    		new CategoryLoadTask().execute(source);
    	// Regions always come from the source, so their spinner is filled only after the
    	// background task ends.
    	new RegionLoadTask().execute(source);
    	Date now = new Date();
        // Today is only the fallback when no saved "datefrom" exists; the lowercase hint is
        // display text only.
        bindTextField(ViewIds.editDateFrom, ViewIds.rowDateFrom, "datefrom", DATE_FORMAT.format(now), "yyyy-mm-dd");
        bindTextField(ViewIds.editDateTo, ViewIds.rowDateTo, "dateto", null, "yyyy-mm-dd");
        bindText(ViewIds.editPrice, ViewIds.rowPrice, "price");
        bindText(ViewIds.editMaxPrice, ViewIds.rowMaxPrice, "max_price");
        bindSpinnerFromResource(ViewIds.spinSort, ViewIds.rowOrderSort, "orderby", ProviderFlags.sort_orders, true);
    	bindSpinnerFromResource(ViewIds.spinCountry, ViewIds.rowCountry, "country", ProviderFlags.countries, false);
    	AppUtils.addAdBanner(getActivity(), (FrameLayout) rootView.findViewById(ViewIds.ad_view));
    	return rootView;
	}
	
	protected void saveText(int field, String key)
	{
		EditText edit = (EditText) rootView.findViewById(field);
		// Fields for keys the source does not support were hidden, so they are skipped and leave
		// no value in prefs or params.
		if (edit != null && source.hasParam(key))
		{
			String value = edit.getText().toString();
			prefsEditor.putString(key, value);
			params.putString(key, value);
		}
	}
	
	protected void saveSpinnerFromResource(int spinner, String key, int arrayId)
	{
		// Uses the same rule as onCreateView, so the list matches the one the spinner was built
		// from. A non-positive id fetches the category names from the source again.
		String[] values = arrayId > 0 ? getResources().getStringArray(arrayId) : source.getCategoryNames();
		saveSpinner(spinner, key, values);
	}
	
	protected void saveSpinner(int spinner, String key, String[] values)
	{
		Spinner spin = (Spinner) rootView.findViewById(spinner);
		if (spin != null && source.hasParam(key))
		{
			// The selected item is a display name from the adapter's sorted keys, not a stored
			// value.
			String desired = (String) spin.getSelectedItem();
			storeChoice(key, values, desired);
		}
	}
	
	protected void bindText(int field, int container, String key)
	{   
		bindTextField(field, container, key, null, null);
	}
	
	protected void bindTextField(int field, int container, String key, String initial, String hint)
	{
		TableRow row = (TableRow) rootView.findViewById(container);
		if (row == null) return;
		// A row for a key the source does not support is hidden and left unfilled.
		if (source != null && !source.hasParam(key))
		{
			row.setVisibility(View.GONE); // does not apply to this source - hide it
			return;
		}
	
		EditText text = (EditText) rootView.findViewById(field);
		String prev = prefs.getString(key, "");
		// A saved non-empty value wins over the initial text; an empty saved string counts as
		// absent.
		text.setText(!prev.isEmpty() ? prev : initial);
		text.setHint(hint);
	}
	
	protected void bindSpinnerFromResource(int spinner, int container, String key, int arrayId, boolean excludeUnsupported)
	{
		String[] values = getResources().getStringArray(arrayId);
		bindSpinner(spinner, container, key, values, excludeUnsupported);
	}

	protected void bindSpinner(int spinner, int container, String key, String [] values, boolean excludeUnsupported)
	{
		TableRow row = (TableRow) rootView.findViewById(container);
		if (row == null) return;
		// An empty list or an unsupported key hides the whole row.
		if (values.length == 0 || !source.hasParam(key))
		{
			row.setVisibility(View.GONE); // does not apply to this source - hide it
			return;
		}

		// The TreeMap sorts the names alphabetically. When two pairs share a name, the later value
		// replaces the earlier one.
		Map<String, String> valuesByName = new TreeMap<String, String>();
		String prev = prefs.getString(key, ""), current;
		for (String pair : values)
		{
			String[] nameValue = pair.split("/");
			nameValue[0] = nameValue[0].trim();
			current = nameValue.length >= 2 ? nameValue[1] : nameValue[0];
			// With excludeUnsupported set, only entries whose value is a parameter the source
			// supports are kept, though an empty name is always kept.
			if (current.isEmpty() || !excludeUnsupported || source.hasParam(nameValue[0]))
				valuesByName.put(current, nameValue[0]);
		}
		// Picks the first sorted position whose value or name equals the saved preference. The
		// name check also restores entries that storeChoice saved unmapped.
		int selected = -1;
		int index = 0;
		for (String name : valuesByName.keySet())
		{
			if ((valuesByName.get(name).equals(prev)
					|| name.equals(prev)) && selected < 0)
				selected = index;
			index ++;
		}
		Spinner spin = (Spinner) rootView.findViewById(spinner);
		ArrayList<String> keys = new ArrayList<String>(valuesByName.keySet());
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				rootView.getContext(), android.R.layout.simple_spinner_item, keys);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spin.setAdapter(adapter);
		// With no saved match, the first sorted entry is selected.
		spin.setSelection(Math.max(selected, 0));
	}
	
	@Override
	public void onClick(View view)
	{
		if (view.getId() == ViewIds.btnSearch)
		{
			// A fresh editor and bundle are made for each search, so values from an earlier click
			// do not carry over.
			prefsEditor = prefs.edit();
			params = new Bundle();
			saveText(ViewIds.editQuery, "query");
			saveSpinnerFromResource(ViewIds.spinCategories, "category", source.getSourceKind());
			saveText(ViewIds.editCity, "city");
	    	saveSpinnerFromResource(ViewIds.spinCountry, "country", ProviderFlags.countries);
			saveSpinner(ViewIds.spinRegion, "region", source.getAreaNames());
			saveText(ViewIds.editDateFrom, "datefrom");
			saveText(ViewIds.editDateTo, "dateto");
			saveText(ViewIds.editPrice, "price");
			saveText(ViewIds.editMaxPrice, "max_price");
			saveSpinnerFromResource(ViewIds.spinSort, "orderby", ProviderFlags.sort_orders);
			// apply writes the preferences asynchronously, while the activity starts right away
			// with the in-memory params.
			prefsEditor.apply();
	
			// The host activity must be a SearchActivity, or this cast throws ClassCastException.
			SearchActivity searchActivity = (SearchActivity) getActivity();
			params.putString("sourceKey", searchActivity.getSourceKey());
			Context ctx = rootView.getContext();
			Intent intent = new Intent(ctx, TicketpagerActivity.class);
			intent.putExtras(params);
			startActivity(intent);
		}
	}
	
	/**
	 * Fetches the source's category list off the main thread and binds the category spinner with
	 * it on the main thread.
	 */
	protected class CategoryLoadTask extends AsyncTask<EventSource, Void, String[]>
	{
		@Override
		protected String[] doInBackground(EventSource... params)
		{
			return loadCategories(params);
		}
		
		protected String[] loadCategories(EventSource... params)
		{
			return params[0].getCategoryNames();
		}
		
		@Override
		protected void onPostExecute(String[] result)
		{
			showCategories(result);
		}
		
		protected void showCategories(String[] categories)
		{
	    	bindSpinner(ViewIds.spinCategories, ViewIds.rowCategories, "category", categories, false);
		}
	}
	
	/**
	 * Fetches the source's area names off the main thread and fills the region spinner on the main
	 * thread; that spinner stays empty until then.
	 */
	protected class RegionLoadTask extends AsyncTask<EventSource, Void, String[]>
	{
		@Override
		protected String[] doInBackground(EventSource... params)
		{
			return loadRegions(params);
		}
		
		protected String[] loadRegions(EventSource... params)
		{
			return params[0].getAreaNames();
		}
		
		@Override
		protected void onPostExecute(String[] result)
		{
			showRegions(result);
		}
		
		protected void showRegions(String[] regions)
		{
			bindSpinner(ViewIds.spinRegion, ViewIds.rowRegion, "region", regions, false);
		}
	}
}
