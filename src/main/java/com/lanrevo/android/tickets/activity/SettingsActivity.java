/*
 * Lets the user choose which event sources are active, and keeps that choice in the app's private
 * SharedPreferences as the string sets "active" and "negative". loadSources builds one
 * SourceElement for each source from SourceFactory, sorts them, and takes each checked state from
 * resolveActiveSources. Each row's checkbox writes its state back into its element through
 * onCheckedChanged. saveSelection compares the elements with the stored "active" set and writes
 * both sets only when they differ; it runs from finish and onSaveInstanceState, while loads happen
 * in onCreate, onRestoreInstanceState and after request 123 returns OK.
 */
package com.lanrevo.android.tickets.activity;

import android.app.ActionBar;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import core.LayoutIds;
import core.SourceFactory;
import core.StringIds;
import core.ViewIds;

import app.events.providers.EventSource;

import app.util.AppUtils;

import jobs.Orderable;
import jobs.SourceElement;

public class SettingsActivity extends ListActivity implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Opened in onCreate before the first loadSources call; both loadSources and saveSelection
	 * read it, so neither can run earlier.
	 */
	private SharedPreferences preferences;

	/**
	 * Read only from the intent extras and used only to extend the title.
	 */
	private String sourceKey;

	/**
	 * Takes two sets and returns the intersection between all sources and the
	 * first or second set. The first set is dominant. The second set is only
	 * evaluated if a source is not contained in the first set. If a source is
	 * also not contained in the second set so that no evaluation is possible,
	 * then it will be evaluated by its isAvailable()-method.
	 */
	public static Set resolveActiveSources(Set activeSources, Set negativeSources) {
		// The TreeSet keeps the returned keys in sorted order.
		Set<String> result = new TreeSet<String>();
		Map<String, EventSource> map = SourceFactory.getSources();
		for (String key : map.keySet()) {
			boolean active = false;
			// The first set is checked first, so a key stored in both sets still counts as active.
			if (activeSources.contains(key)) {
				active = true;
			}
			else if (negativeSources.contains(key)) {
				active = false;
			}
			else {
				EventSource source = map.get(key);
				active = source.isAvailable();
			}
			if (active) {
				result.add(key);
			}
		}
		return result;
	}

	/**
	 * Speichert ab.
	 */
	private void saveSelection() {
		// Copies into a new set because the set returned by getStringSet must not be modified, and
		// the copy is the one written back below.
		Set<String> activeSet = new TreeSet<String>(this.preferences.getStringSet("active", new TreeSet<String>()));
		Adapter adapter = getListAdapter();
		boolean changed = false;
		for (int i = 0; i < adapter.getCount(); i++) {
			Orderable orderable = (Orderable) adapter.getItem(i);
			// Rows that are not SourceElement are skipped.
			if (orderable instanceof SourceElement) {
				SourceElement element = (SourceElement) orderable;
				String key = element.getSourceName();
				boolean contained = activeSet.contains(key);
				// Only a mismatch counts. For example, an element enabled but missing from the
				// stored set is added, and an element disabled but present is removed.
				if (element.enabled != contained) {
					if (element.enabled) {
						activeSet.add(element.getSourceName());
					}
					else {
						activeSet.remove(element.getSourceName());
					}
					changed = true;
				}
			}
		}

		// When nothing changed, nothing is written, so sources that were never stored keep falling
		// back on isAvailable.
		if (!changed) {
			return;
		}

		// The negative set is every currently known source minus the active ones. After a save,
		// each known source sits in exactly one set, so isAvailable no longer decides for it.
		Set<String> negativeSet = new TreeSet<String>(SourceFactory.getSources().keySet());
		negativeSet.removeAll(activeSet);

		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putStringSet("active", activeSet);
		editor.putStringSet("negative", negativeSet);
		// apply updates the in-memory preferences at once and writes to disk in the background.
		editor.apply();
	}

	/*
	 * LOAD SOURCES:
	 */
	private void loadSources() {
		// Checkbox state follows resolveActiveSources, so a source stored in neither set shows
		// checked when it is available.
		Set<String> activeSet = resolveActiveSources(this.preferences.getStringSet("active", new TreeSet<String>()),
				this.preferences.getStringSet("negative", new TreeSet<String>()));
		List<Orderable> items = new ArrayList<Orderable>();
		Map<String, EventSource> sources = SourceFactory.getSources();
		for (String key : sources.keySet()) {
			EventSource source = sources.get(key);
			boolean enabled = activeSet.contains(key);
			SourceElement element = new SourceElement(source, enabled);
			items.add(element);
		}
		// Sorted by the elements' natural ordering before the adapter is built.
		Collections.sort(items);
		SettingsAdapter adapter = new SettingsAdapter(SettingsActivity.this, items);
		setListAdapter(adapter);
	}

	public void finish() {
		// Saving here also covers the home button, which calls finish.
		saveSelection();
		// RESULT_OK is returned on every finish, even when saveSelection wrote nothing.
		setResult(RESULT_OK);
		super.finish();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Sources are reloaded only when request 123 returns RESULT_OK.
			case 123:
				if (resultCode == RESULT_OK) {
					loadSources();
				}
				break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The tag is the row's SourceElement, set in getView. Only the in-memory flag changes
		// until saveSelection runs.
		SourceElement element = (SourceElement) buttonView.getTag();
		element.enabled = isChecked;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.settingsLayout);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			this.sourceKey = extras.getString("sourceKey");
		}
		String title = getString(StringIds.settingsTitle);
		if (this.sourceKey != null) {
			title = title + " " + this.sourceKey;
		}
		setTitle(title);

		// The result stays RESULT_CANCELED until finish replaces it.
		setResult(RESULT_CANCELED);

		this.preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
		loadSources();

		AppUtils.getAdContainer(this);

		ActionBar actionbar = getActionBar();
		if (actionbar != null) {
			actionbar.setDisplayHomeAsUpEnabled(true);
		}
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Reloads from preferences, which onSaveInstanceState has just updated through
		// saveSelection, so unsaved ticks survive recreation.
		loadSources();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveSelection();
	}

	/**
	 * Renders one row for each SourceElement, with its icon, name and checkbox.
	 */
	private class SettingsAdapter extends ArrayAdapter {

		private final List items;

		public SettingsAdapter(Context context, List items) {
			super(context, LayoutIds.sourceRowLayout, items);
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Object object = this.items.get(position);
			// A null item returns convertView unchanged.
			if (object != null) {
				SourceElement element = (SourceElement) object;
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Every call inflates a new row; convertView is not reused.
				View view = inflater.inflate(LayoutIds.sourceRowLayout, parent, false);
				ImageView image = (ImageView) view.findViewById(ViewIds.sourceIcon);
				image.setBackgroundResource(element.source.getSourceType());
				CheckBox checkbox = (CheckBox) view.findViewById(ViewIds.sourceCheckBox);
				checkbox.setChecked(element.enabled);
				checkbox.setEnabled(true);
				// The listener is attached after setChecked, so setting the initial state does not
				// fire onCheckedChanged.
				checkbox.setOnCheckedChangeListener(SettingsActivity.this);
				checkbox.setText(element.getSourceName());
				checkbox.setTag(object);
				view.setTag(object);
				return view;
			}
			return convertView;
		}
	}
}
