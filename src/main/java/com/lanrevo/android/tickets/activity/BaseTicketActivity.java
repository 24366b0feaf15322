package com.lanrevo.android.tickets.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import core.LayoutIds;
import core.ViewIds;

/**
 * A pager of fragments with previous/next page items in the menu.
 */
public abstract class BaseTicketActivity extends FragmentActivity {

    protected ViewPager2 viewPager;

    protected FragmentStateAdapter pagerAdapter;

    protected MenuItem previousPageItem;

    protected MenuItem nextPageItem;

    protected abstract FragmentStateAdapter createAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.pager);
        viewPager = (ViewPager2) findViewById(ViewIds.pager);
        refreshAdapter();
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateMenu();
            }
        });
    }

    public ViewPager2 getViewPager() {
        return viewPager;
    }

    /**
     * Sets a new adapter, so the pages are built again from the current data.
     */
    protected void refreshAdapter() {
        pagerAdapter = createAdapter();
        viewPager.setAdapter(pagerAdapter);
    }

    protected void updateMenu() {
        int current = viewPager.getCurrentItem();
        if (previousPageItem != null) {
            previousPageItem.setEnabled(current > 0);
        }
        if (nextPageItem != null) {
            nextPageItem.setEnabled(current < pagerAdapter.getItemCount() - 1);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(LayoutIds.pagerMenu, menu);
        previousPageItem = menu.findItem(ViewIds.previousPage);
        nextPageItem = menu.findItem(ViewIds.nextPage);
        updateMenu();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == ViewIds.previousPage || id == ViewIds.nextPage) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + (id == ViewIds.nextPage ? 1 : -1));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
