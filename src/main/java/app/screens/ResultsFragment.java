/*
 * Shows search results as a grid of cards and opens a details screen when a card is tapped.
 * Results either arrive ready-made in the "response" argument or are fetched by ResultsLoadTask
 * through the source's searchWithBundle, using the fragment arguments as search parameters. Both
 * paths end in showResults, which installs a ResultAdapter. The adapter fills a recycled
 * ResultHolder per cell and tags the cell and its text views with it. onClick reads the posting
 * back from that tag and starts DetailsActivity with "item", "sourceKey" and "location".
 */
package app.screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lanrevo.android.tickets.activity.DetailsActivity;

import java.util.List;

import core.LayoutIds;
import core.SourceFactory;
import core.StringIds;
import core.ViewIds;
import jobs.JobList;
import jobs.JobPosting;
import app.events.providers.EventSource;
import app.util.AppUtils;

public class ResultsFragment extends Fragment implements OnClickListener {

	private View rootView;
	private Activity activity;
	private EventSource source;
	private String location;
    private int itemHeight;

	static final String[] SEARCH_KEYS = {"category", "subcat", "date", "price"};
	
	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        rootView = inflater.inflate(LayoutIds.results, container, false);		
		activity = getActivity();
		Bundle args = getArguments();
		location = args.getString("location");
        source = SourceFactory.getSource(args.getString("sourceKey"));
        JobList response = (JobList) args.getSerializable("response");
        // With no preloaded response the search runs in the background, and showResults is called
        // when it finishes.
        if (response == null)
        {
        	new ResultsLoadTask(args).execute(source);
        }
        else
        {
            showResults(response);
        }
        
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        // Grid cells are created at layout, after this method returns, so itemHeight is set before
        // getView reads it.
        int columns = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 3;
        // For example, portrait at 1920 px high gives 1920 × 0.7 / 3 = 448 px per item, and
        // landscape at 1080 px gives 1080 × 0.7 / 2 = 378 px.
        itemHeight = (int) (screenHeight * 0.7 / columns);
        
        AppUtils.addAdBanner(getActivity(), (FrameLayout) rootView.findViewById(ViewIds.ad_view));
		return rootView;
	}

	/**
	 * Shows the loaded results in the grid, or a message if nothing was loaded.
	 */
	private void showResults(JobList response)
	{
        // A null response, such as one from the background search, shows a load-error toast and
        // leaves the grid empty.
        if (response == null)
        {
        	Toast.makeText(activity, StringIds.load_error, Toast.LENGTH_SHORT).show();
        	return;
        }
        
        GridView grid = (GridView) rootView.findViewById(ViewIds.gridResults);
		List<JobPosting> items = response.getItems();
		ResultAdapter arrayAdapter = new ResultAdapter(activity, items);
		grid.setAdapter(arrayAdapter);
	}
	
	/**
	 * Caches a cell's child views so they are looked up once per inflated cell. It also stores the
	 * posting currently shown, for onClick to read.
	 */
	static class ResultHolder
	{
		public TextView categoryView, titleView, dateView, timeView, locationView;
		public TextView venueView, companyView, priceView, ticketsView, durationView;
        public LinearLayout dateContainer;
        public View dateSeparator;
    	public JobPosting ticket;
	}
	
	/**
	 * Runs the search off the main thread and hands the result to showResults on the main thread.
	 * Inside doInBackground the name params refers to the EventSource varargs, which shadow the
	 * Bundle field of the same name.
	 */
	private class ResultsLoadTask extends AsyncTask<EventSource, Void, JobList>
	{
		private final Bundle params;
		
		public ResultsLoadTask(Bundle params)
		{
			this.params = params;
		}

		@Override
		protected JobList doInBackground(EventSource... params)
		{
			return loadResults(params);
		}
		
		protected JobList loadResults(EventSource... sources)
		{
			// Only the first source is searched, and the Bundle field is the query.
			return sources[0].searchWithBundle(params); 
		}
		
		@Override
		protected void onPostExecute(JobList result)
		{
			deliverResults(result);
		}
		
		protected void deliverResults(JobList response)
		{
	        showResults(response);
		}
	}

    protected class ResultAdapter extends ArrayAdapter<JobPosting>
    {

        public ResultAdapter(Context context, List<JobPosting> items)
        {
            super(context, LayoutIds.result_item, items);
        }

		@Override
        public View getView(int position, View convertView, ViewGroup parent)
		{
			JobPosting model = getItem(position);
			ResultHolder holder = null;
			// A new cell is inflated, given the computed minimum height, fitted with a holder and
			// made clickable. A recycled cell reuses the holder kept in its tag.
			if (convertView == null)
			{
				LayoutInflater inflater = activity.getLayoutInflater();
				convertView = inflater.inflate(LayoutIds.result_item, parent, false);
				convertView.setMinimumHeight(itemHeight);
				holder = new ResultHolder();
				holder.categoryView = (TextView) convertView.findViewById(ViewIds.textCategory);
				holder.titleView = (TextView) convertView.findViewById(ViewIds.textTitle);
				holder.dateView = (TextView) convertView.findViewById(ViewIds.textDate);
				holder.timeView = (TextView) convertView.findViewById(ViewIds.textTime);
				holder.venueView = (TextView) convertView.findViewById(ViewIds.textVenue);
				holder.durationView = (TextView) convertView.findViewById(ViewIds.textDuration);
				holder.companyView = (TextView) convertView.findViewById(ViewIds.textCompany);
				holder.locationView = (TextView) convertView.findViewById(ViewIds.textLocation);
				holder.priceView = (TextView) convertView.findViewById(ViewIds.textPrice);
				holder.ticketsView = (TextView) convertView.findViewById(ViewIds.textTickets);
		        holder.dateContainer = (LinearLayout) convertView.findViewById(ViewIds.layoutDate);
		        holder.dateSeparator = convertView.findViewById(ViewIds.dateSeparator);
				convertView.setTag(holder);
				convertView.setOnClickListener(ResultsFragment.this);
			}
			else
			{
				holder = (ResultHolder) convertView.getTag();
			}
			
			// Reset on every bind because a recycled cell may previously have shown a different
			// posting.
			holder.ticket = model;
			String value;

			value = model.getValue("category");
			bindText(holder.categoryView, value, holder);

			value = model.getValue("title");
			bindText(holder.titleView, value, holder);
			
			value = model.getValue("date");
			// The date block appears only when the "date" value has at least 10 characters, as a
			// full yyyy-MM-dd value does.
			if (value != null && value.length() > 9)
			{
			    holder.dateContainer.setVisibility(View.VISIBLE);
			    holder.dateSeparator.setVisibility(View.VISIBLE);
				bindText(holder.dateView, model.getDateText(), holder);
				bindText(holder.timeView, model.getTime(), holder);
				bindText(holder.venueView, model.getCompanyLocation(), holder);
				bindText(holder.durationView, model.getDurationText(), holder);
			}
			else
			{
			    // Hidden date views keep whatever text a recycled cell had, but nothing of it is
			    // shown.
			    holder.dateContainer.setVisibility(View.GONE);
			    holder.dateSeparator.setVisibility(View.GONE);
			}
			
		    value = model.getValue("company");
			bindText(holder.companyView, value, holder);

		    value = model.getValue("location");
			bindText(holder.locationView, value, holder);

			value = model.getValue("price");
			// Builds the price text. Price "10", max_price "25" and currency "EUR" give "10 - 25
			// EUR", while an equal or "0" max_price gives "10 EUR". A null or "0" price clears the
			// field.
			if (value != null && !"0".equals(value))
			{
				String value2 = model.getValue("max_price");
				if (value2 != null && !"0".equals(value2) && !value2.equals(value))
					value += " - " + value2;
				value2 = model.getValue("currency");
				if (value2 != null)
					value += " " + value2;
				bindText(holder.priceView, value, holder);
			}
			else
				holder.priceView.setText(null);

			value = model.getValue("num_tickets");
			if (value != null && !"0".equals(value))
			{
				// The count and three localized word forms are passed to AppUtils.formatCount to
				// build the label.
				String res = AppUtils.formatCount(value,
						getString(StringIds.ticket_one),
						getString(StringIds.ticket_few),
						getString(StringIds.ticket_many));
				bindText(holder.ticketsView, res, holder);
			}
			else
				holder.ticketsView.setText(null);

            return convertView;
        }
    }
    
	/**
	 * Each bound text view gets the click listener and the holder tag, so tapping any field of a
	 * card opens the same details screen.
	 */
	private void bindText(TextView view, String value, ResultHolder holder)
	{
		view.setOnClickListener(this);
		view.setTag(holder);
		view.setText(value);
	}

	@Override
	public void onClick(View view)
	{
		ResultHolder holder = (ResultHolder) view.getTag();
		// Views without a holder, or holders not yet bound to a posting, are ignored.
		if (holder == null) return;
		JobPosting ticket = holder.ticket;
		if (ticket == null) return;
		
		Intent intent = new Intent(activity, DetailsActivity.class);
		Bundle params = new Bundle();
		params.putSerializable("item", ticket);
		params.putString("sourceKey", source.getName());
		params.putString("location", location);
		intent.putExtras(params);
		startActivity(intent);
	}
}
