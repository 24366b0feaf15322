/*
 * Shows one ticket listing in a detail screen, built from a serialized JobPosting passed in the
 * fragment arguments. onCreateView inflates the layout and then calls bindItem, which reads string
 * fields from the item and routes each through setViewText to fill, hide and tag views with the
 * listing URL. The fragment listens for clicks on every view it binds. onClick either switches the
 * host activity's pager to page 1 for the header, company and location views, or opens the URL
 * stored in the clicked view's tag.
 */
package app.screens;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanrevo.android.tickets.activity.BaseTicketActivity;
import com.squareup.picasso.Picasso;

import config.ConfigDefaults;
import core.LayoutIds;
import core.StringIds;
import core.ViewIds;
import app.util.AppUtils;
import jobs.JobPosting;

public class TicketDetailFragment extends Fragment implements View.OnClickListener {

    /**
     * Set only in onCreateView, so bindItem and onClick assume it is non-null.
     */
    private JobPosting item;
    /**
     * bindItem and setViewText look up all views under this root, so it must be inflated before
     * bindItem runs.
     */
    private View rootView;

    /**
     * Array order matters: the first word found past index 12 wins, even if a later entry occurs
     * earlier in the title.
     */
    private static final String[] titleBreakWords = new String[]{ "(", " at ", " vs ", " vs. ", " with " };
    private static final String[] titleSeparators = new String[]{ " ONLY ", ":", "-" };

    private void bindItem() {

        // The source URL becomes the click tag of most views bound below.
        String url = item.getValue("original_url");

        String title = item.getValue("title");
        if (title != null) {
            // Long titles get a line break before a break word or after a separator
            if (title.length() > 24) {
                int where;
                int findNewLineAt = 1;
                // For "Concert Night at Central Park Arena" (35 chars), " at " is found at index
                // 13, which is past 12, so the title becomes "Concert Night" and " at Central Park
                // Arena" on two lines.
                for (String w : titleBreakWords) {
                    where = title.indexOf(w);
                    // indexOf gives only the first match, so a word whose first match is at 12 or
                    // less is skipped even if it appears again later.
                    if (where > 12) {
                        title = title.substring(0, where) + "\n" + title.substring(where);
                        findNewLineAt = 2;
                        break;
                    }
                }
                if (findNewLineAt < 2) {
                    // Separators are tried only when no break word matched; the newline goes after
                    // the separator, so "Grand Opening Gala: Tickets" splits as "Grand Opening
                    // Gala:" and " Tickets".
                    for (String s : titleSeparators) {
                        where = title.indexOf(s);
                        if (where > 12) {
                            title = title.substring(0, where + s.length()) + "\n" + title.substring(where + s.length());
                            break;
                        }
                    }
                }
            }
            setViewText(ViewIds.titleView, title, url);
        }

        String company = item.getValue("company");
        setViewText(ViewIds.companyView, company, url);

        String location = item.getValue("location");
        setViewText(ViewIds.locationView, location, url);

        String desc = item.getValue("html_desc");
        if (desc != null) {
            // The HTML is converted to styled text, but only its plain string is shown, so the
            // styling is dropped.
            CharSequence text = AppUtils.htmlToSpanned(desc);
            setViewText(ViewIds.descriptionView, text.toString(), url);
        } else {
            View view = rootView.findViewById(ViewIds.descriptionView);
            view.setVisibility(View.GONE);
        }

        String image = item.getValue("image");
        ImageView imageView = (ImageView) rootView.findViewById(ViewIds.imageView);
        if (image != null && !image.isEmpty()) {
            if (image.startsWith("http")) {
                // Rewrites a fixed http host prefix to an https host; other URLs load unchanged.
                image = image.replace("http://img1.rebuzz.us/", "https://isangoassets.isango.com/");
                Picasso.get().load(image)
                        .placeholder(ConfigDefaults.imagePlaceholder)
                        .noFade()
                        .fit()
                        .centerCrop()
                        .into(imageView);
                imageView.setOnClickListener(this);
                // The tag gives onClick the listing URL to open when the image is tapped.
                imageView.setTag(url);
                imageView.setContentDescription(title);
            }
        } else {
            // Images that don't start with "http" skip this branch, so the view stays visible but
            // gets no image from here.
            imageView.setVisibility(View.GONE);
        }

        // A null text hides the header, but it still gets a click listener for the pager switch in
        // onClick.
        setViewText(ViewIds.headerView, null, null);

        // These calls rebind company and location with a null tag, replacing the URL tag set
        // above. A blank space keeps the company view visible when the value is missing.
        company = item.getValue("company");
        if (company == null) {
            company = " ";
        }
        setViewText(ViewIds.companyView, company, null);

        setViewText(ViewIds.locationView, item.getValue("location"), null);

        setViewText(ViewIds.sourceView, null, url);
        setViewText(ViewIds.shareView, null, url);
        setViewText(ViewIds.bookmarkView, null, url);

        String category = item.getValue("category");
        if (category != null) {
            String subcat = item.getValue("subcat");
            if (subcat != null) {
                category += " | " + subcat;
            }
        }
        setViewText(ViewIds.categoryView, category, url);

        String dateText = item.getValue("date");
        // At least 10 characters are required before the split day, month, year and time parts are
        // shown.
        if (dateText != null && dateText.length() > 9) {
            setViewText(ViewIds.dayView, item.getDay(), url);
            setViewText(ViewIds.monthView, item.getMonth(), url);
            setViewText(ViewIds.yearView, item.getYear(), url);
            setViewText(ViewIds.timeView, item.getTime(), url);
            setViewText(ViewIds.dateView, null, url);
        } else {
            rootView.findViewById(ViewIds.dateView).setVisibility(View.GONE);
            rootView.findViewById(ViewIds.dateLabelView).setVisibility(View.GONE);
        }

        String price = item.getValue("price");
        // With price "25", max "40" and currency "EUR", the text is "25 - 40 EUR". A null or "0"
        // price leaves the price view as the layout defines it.
        if (price != null && !"0".equals(price)) {
            String maxPrice = item.getValue("max_price");
            if (maxPrice != null && !"0".equals(maxPrice) && !maxPrice.equals(price)) {
                price += " - " + maxPrice;
            }
            String currency = item.getValue("currency");
            price = (currency != null)? price + " " + currency : price;
            setViewText(ViewIds.priceView, price, url);
        }

        String numTickets = item.getValue("num_tickets");
        if (numTickets != null && !"0".equals(numTickets)) {
            numTickets = AppUtils.pluralize(numTickets,
                    getString(StringIds.ticketSingular),
                    getString(StringIds.ticketPlural),
                    getString(StringIds.ticketFew));
            setViewText(ViewIds.ticketsView, numTickets, url);
        }
    }

    /**
     * Sets the click listener and tag on any view found, even if it is not a TextView. A null text
     * hides a TextView.
     */
    private void setViewText(int viewId, String text, String url) {
        View view = rootView.findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(this);
            view.setTag(url);
            if (view instanceof TextView) {
                if (text != null) {
                    ((TextView)view).setText(text);
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Throws if the fragment was created without arguments.
        item = (JobPosting) args.getSerializable("item");

        rootView = inflater.inflate(LayoutIds.ticketDetail, container, false);
        bindItem();

        FrameLayout adContainer = (FrameLayout) rootView.findViewById(ViewIds.adContainer);
        AppUtils.addAdBanner(getActivity(), adContainer);

        return rootView;
    }

    @Override
    public void onClick(View view) {
        String url;
        int viewId = view.getId();
        // These ids ignore the tag and move the pager to page 1, which requires the host activity
        // to be a BaseTicketActivity.
        if (viewId == ViewIds.headerView ||
                viewId == ViewIds.companyView ||
                viewId == ViewIds.locationView
        ) {
            ((BaseTicketActivity) getActivity()).getViewPager().setCurrentItem(1);
        } else {
            url = (String) view.getTag();
            // Views whose tag is null or not an http URL do nothing when clicked.
            if (url != null && url.startsWith("http")) {
                Uri webpage = Uri.parse(url);
                Intent appIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(appIntent);
            }
        }
    }
}
