package com.lanrevo.android.tickets.activity;

import android.os.AsyncTask;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import core.SourceFactory;

import app.screens.MapFragment;
import app.screens.TicketDetailFragment;
import app.util.GeocodeHelper;

import jobs.JobPosting;

/**
 * One posting: its details (page 0) and its map (page 1), shown once the source has enriched it.
 */
public class DetailsActivity extends BaseTicketActivity {

    private Bundle extras;

    private boolean enriched;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        extras = getIntent().getExtras();
        super.onCreate(savedInstanceState);
        JobPosting item = (JobPosting) extras.getSerializable("item");
        setTitle(item.getValue("title"));
        GeocodeHelper.getInstance().setContext(getApplicationContext());
        new EnrichTask().execute(item);
    }

    @Override
    protected FragmentStateAdapter createAdapter() {
        return new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return enriched ? 2 : 0;
            }

            @Override
            public Fragment createFragment(int position) {
                Fragment fragment = position == 0 ? new TicketDetailFragment() : new MapFragment();
                fragment.setArguments(new Bundle(extras));
                return fragment;
            }
        };
    }

    private class EnrichTask extends AsyncTask<JobPosting, Void, JobPosting> {
        @Override
        protected JobPosting doInBackground(JobPosting... items) {
            return SourceFactory.getSource(extras.getString("sourceKey")).enrichEvent(items[0]);
        }

        @Override
        protected void onPostExecute(JobPosting item) {
            if (item != null) {
                extras.putSerializable("item", item);
            }
            enriched = true;
            refreshAdapter();
            updateMenu();
        }
    }
}
