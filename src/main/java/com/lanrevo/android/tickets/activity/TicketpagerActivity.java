/*
 * Shows paged search results for one event source. onCreate reads the extras, takes the page size
 * from the source's getPerPage, and starts LoadTicketsTask unless restored state shows that no
 * load was running. The task shows a progress dialog, runs searchWithBundle in the background,
 * then stores the JobList in response and refreshes the adapter, the menu and the title.
 * TicketPagerAdapter derives the page count from the response's total count and gives each
 * ResultsFragment a copy of the extras plus its position. The response, the current page and the
 * running flag are all saved and restored across recreation.
 */
package com.lanrevo.android.tickets.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import core.SourceFactory;
import core.StringIds;

import app.events.providers.EventSource;

import app.screens.ResultsFragment;

import jobs.JobList;

public class TicketpagerActivity extends BaseTicketActivity {

    private Bundle extras;

    private LoadTicketsTask loadTask;

    private JobList response;

    /**
     * This default is replaced in onCreate by the source's getPerPage.
     */
    private int pageSize = 6;

    @Override
    protected FragmentStateAdapter createAdapter() {
        return new TicketPagerAdapter(this);
    }

    @Override
    protected void updateMenu() {
        int pages;
        // Without an adapter, one page is assumed, so the next item is disabled.
        if (pagerAdapter == null) {
            pages = 1;
        } else {
            pages = pagerAdapter.getItemCount();
        }
        int current = viewPager.getCurrentItem();
        if (previousPageItem != null) {
            previousPageItem.setEnabled(false);
            // For example, current index 2 shows "< page 2" and "page 4 >", because labels are
            // one-based and the next page is current + 2.
            if (current > 0) {
                previousPageItem.setEnabled(true);
                previousPageItem.setTitle("< " + getString(StringIds.pageLabel) + " " + current);
            }
        }
        if (nextPageItem != null) {
            nextPageItem.setTitle(getString(StringIds.pageLabel) + " " + (current + 1 + 1) + " >");
            nextPageItem.setEnabled(current < pages - 1);
        }
    }

    private String buildTitle() {
        String query = this.extras.getString("query");
        if (this.response != null) {
            // For 12 tickets, query "java" and a location, the result is
            // "12 java <plural> <prefix> <location>".
            int numberOfTickets = this.response.getTotalCount();
            if (numberOfTickets > 0) {
                StringBuilder builder = new StringBuilder();
                builder.append(numberOfTickets);
                builder.append(" ");
                if (query != null) {
                    builder.append(query);
                    builder.append(" ");
                }
                int resId = StringIds.ticketPlural;
                if (numberOfTickets == 1) {
                    resId = StringIds.ticketSingular;
                }
                builder.append(getString(resId));
                query = builder.toString();
            }
        }
        String location = this.extras.getString("location");
        if (location != null && !location.isEmpty()) {
            if (query == null) {
                query = location;
            } else {
                query = query + " " + getString(StringIds.locationPrefix) + " " + location;
            }
        }
        // With neither a query nor a location, the title is null.
        if (query == null) {
            return null;
        }
        // Collapses double spaces and trims the edges of the built string.
        return query.replace("  ", " ").trim();
    }

    private boolean isTaskRunning() {
        return this.loadTask != null && this.loadTask.getStatus() == AsyncTask.Status.RUNNING;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.extras = getIntent().getExtras();
        setTitle(buildTitle());
        // The source is looked up by the "sourceKey" extra, so the extras must be present.
        EventSource source = SourceFactory.getSource(this.extras.getString("sourceKey"));
        this.pageSize = source.getPerPage();
        // A new load starts on first creation, or when a load was still running at save time.
        // Otherwise the response comes back in onRestoreInstanceState.
        if (savedInstanceState == null || savedInstanceState.getBoolean("taskRunning", false)) {
            this.loadTask = new LoadTicketsTask(this.extras);
            this.loadTask.execute(new Void[0]);
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        if (isTaskRunning()) {
            // After cancel, AsyncTask skips onPostExecute, so a destroyed activity is not updated
            // and its progress dialog is dismissed here.
            this.loadTask.cancel(true);
            if (this.loadTask.progressDialog != null) {
                this.loadTask.progressDialog.dismiss();
            }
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
        // The response must be set before refreshAdapter so that getItemCount sees it. The page is
        // selected last, once the pages exist.
        this.response = (JobList) savedInstanceState.getSerializable("response");
        refreshAdapter();
        updateMenu();
        setTitle(buildTitle());
        viewPager.setCurrentItem(savedInstanceState.getInt("currentItem"));
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("response", this.response);
        outState.putInt("currentItem", viewPager.getCurrentItem());
        // This flag is what onCreate checks to decide whether to restart the load.
        outState.putBoolean("taskRunning", isTaskRunning());
    }

    protected class TicketPagerAdapter extends FragmentStateAdapter {

        public TicketPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public int getItemCount() {
            // No response means no pages.
            if (response == null) {
                return 0;
            }
            // This is ceiling division. For example, 13 tickets with pageSize 6 gives 12 / 6 + 1 =
            // 3 pages. The result is capped at 600.
            int pages = (TicketpagerActivity.this.response.getTotalCount() - 1) / pageSize + 1;
            int maxPages = 600;
            return pages > maxPages ? maxPages : pages;
        }

        @Override
        public Fragment createFragment(int position) {
            ResultsFragment fragment = new ResultsFragment();
            // Copies the extras, so adding per-page values leaves the activity's bundle unchanged.
            Bundle args = new Bundle(TicketpagerActivity.this.extras);
            args.putString("position", "" + position);
            // Only the first page receives the already loaded response; other pages get none.
            if (position == 0) {
                args.putSerializable("response", TicketpagerActivity.this.response);
            }
            fragment.setArguments(args);
            return fragment;
        }
    }

    private class LoadTicketsTask extends AsyncTask {
        private final Bundle args;

        private final EventSource source;

        /**
         * onDestroy reads this field too, so it can dismiss the dialog.
         */
        private ProgressDialog progressDialog;

        public LoadTicketsTask(Bundle args) {
            this.args = args;
            this.source = SourceFactory.getSource(args.getString("sourceKey"));
        }

        protected JobList fetchResponse(Void... voids) {
            return this.source.searchWithBundle(this.args);
        }

        protected void onResponseLoaded(JobList response) {
            // The dialog is dismissed only if it is still showing, then the reference is cleared.
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
                this.progressDialog = null;
            }
            // A null or empty result shows a short toast and closes the screen.
            if (response == null || response.getItems().isEmpty()) {
                Toast.makeText(TicketpagerActivity.this, StringIds.loadFailedMessage, Toast.LENGTH_SHORT).show();
                TicketpagerActivity.this.finish();
                return;
            }
            TicketpagerActivity.this.response = response;
            TicketpagerActivity.this.refreshAdapter();
            TicketpagerActivity.this.updateMenu();
            TicketpagerActivity.this.setTitle(TicketpagerActivity.this.buildTitle());
        }

        /**
         * execute is called with a Void[] array, so casting the varargs array back to Void[]
         * holds.
         */
        protected Object doInBackground(Object[] voids) {
            return fetchResponse((Void[]) voids);
        }

        protected void onPostExecute(Object result) {
            onResponseLoaded((JobList) result);
        }

        protected void onPreExecute() {
            String query = this.args.getString("query");
            String message = TicketpagerActivity.this.getString(StringIds.loadingMessage) + " " + this.source.getName() + "...";
            // The final two arguments make the dialog indeterminate and cancelable. The query
            // serves as its title.
            this.progressDialog = ProgressDialog.show(TicketpagerActivity.this, query, message, true, true);
        }

    }


}
