package jobs;

import android.text.Spanned;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.util.AppUtils;
import org.json.JSONObject;

public class JobPosting implements Serializable, Comparable {

    /**
     * Locale.US keeps month names and AM/PM markers the same whatever the device locale is.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm",
                                                                                 Locale.US);
    public static final SimpleDateFormat MONTH_FORMAT = new SimpleDateFormat("MMM", Locale.US);
    public static final SimpleDateFormat YEAR_FORMAT = new SimpleDateFormat("yyyy", Locale.US);
    public static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("dd", Locale.US);
    public static final SimpleDateFormat TIME_12_FORMAT = new SimpleDateFormat("hh:mm a", Locale.US);
    public static final SimpleDateFormat TIME_24_FORMAT = new SimpleDateFormat("HH:mm", Locale.US);
    
    /**
     * Holds only values that passed putValue's filtering, so a dropped key reads back as null.
     */
    private final Map values = new HashMap();
    private Date parsedDate = null;
    
    /**
     * Tries the key literally first, so a key that itself contains a dot wins. Otherwise "a.b.c"
     * walks objects a, then b, and reads c. Returns null when nothing matches. A missing leaf
     * under a dotted path gives an empty string from optString, which putValue then drops.
     */
    public static String getJsonString(JSONObject object, String key) {
        String value = null;
        
        if (object.has(key)) {
            value = object.opt(key).toString();
        } else if (key.contains(".")) {
            // dotted keys walk nested objects
            String[] keyParts = key.split("\\.");
            int i = 0;
            
            // Stops early when an intermediate part is missing or is not an object.
            for (; object != null && i < keyParts.length - 1; ++i) 
                object = object.optJSONObject(keyParts[i]);

            if (object != null)
                value = object.optString(keyParts[keyParts.length - 1]);
        }
        
        return value;
    }

    /**
     * Parses the date value once and keeps the result. Text longer than 10 characters is read as
     * "yyyy-MM-dd HH:mm", shorter text as "yyyy-MM-dd". After a parse failure nothing is kept, so
     * every later call parses again and returns null. Storing another date drops the kept one.
     */
    private String formatDate(SimpleDateFormat format) {
        String text = getValue("date");
        if (text == null)
            return null;
        
        try {
            if (parsedDate == null)
                parsedDate = 
                    (text.length() > 10 ? DATE_TIME_FORMAT : DATE_FORMAT).parse(text);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        if (parsedDate == null)
            return null;
        // Upper-cased, so the month pattern gives "JAN" rather than "Jan".
        return format.format(parsedDate).toUpperCase(Locale.US);
    }

    /**
     * Null titles sort after non-null ones, and two null titles compare equal.
     */
    public int compareByTitle(JobPosting other) {
        String title1 = getValue("title");
        String title2 = other.getValue("title");

        if (title1 == null && title2 == null)
            return 0;
 
        return title1 == null ? 1 : title2 == null ? -1 : title1.compareTo(title2);
    }

    @Override
    public int compareTo(Object object) {
        // An argument that is not a JobPosting fails the cast with ClassCastException.
        return compareByTitle((JobPosting) object);
    }

    public String getDay() {
        return formatDate(DAY_FORMAT);
    }

    /**
     * Day, month and year, e.g. "05 MAR 2025", or null when the date does not parse.
     */
    public String getDateText() {
        String day = getDay();
        return day == null ? null : day + " " + getMonth() + " " + getYear();
    }

    /**
     * "datefrom - dateto" when the posting has both ends of its run, else null.
     */
    public String getDurationText() {
        String from = getValue("datefrom");
        String to = getValue("dateto");
        return from == null || to == null ? null : from + " - " + to;
    }

    /**
     * Falls back to the image value only when no thumbnail is stored.
     */
    public String getThumbnailOrImage() {
        String value = getValue("thumbnail");
        if (value == null) value = getValue("image");
        return value;
    }

    public String getMonth() {
        return formatDate(MONTH_FORMAT);
    }
    
    public Spanned getLocationAndCompany() {
        String location = getValue("location");
        String company = getValue("company");
        return buildLocationHtml(location, company);
    }
    
    /**
     * Returns null only when both values are missing. Without a company, cuts the location at the
     * first " - " found after position 0. With a company, bolds the company and puts each
     * ";"-separated location part on its own line.
     */
    public Spanned buildLocationHtml(String location, String company) {
        if ((location == null) && (company == null))
            return null;

        if (company == null) {
            int i = location.indexOf(" - ");
            if (i > 0) location = location.substring(0, i);
        } else {
            location = "<b>" + company + "</b>" +
                       (location == null
                       ? ""
                       : ",<br>" + location.replace(";", ";<br>"));
        }
        
        return AppUtils.htmlToSpanned(location);
    }
 
    /**
     * Only date text longer than 10 characters carries a time. The 12-hour format is used when the
     * app country is "us", the 24-hour format otherwise.
     */
    public String getTime() {
        String text = getValue("date");
        if (text != null && text.length() > 10)
            return formatDate("us".equals(AppUtils.country) ? TIME_12_FORMAT : TIME_24_FORMAT);
        else
            return null;
    }

    public String getValue(String key) {
        return (String) values.get(key);
    }
    
    public String getCompanyLocation() {
        String location = getValue("location");
        String company = getValue("company");
        return formatCompanyLocation(location, company);
    }

    /**
     * Returns null only when both location and company are null.
     */
    public String formatCompanyLocation(String location, String company) {
        
        if (company == null)
            return location;

        return location == null 
                        ? company
                        : company + ", " + location; 
    }
    
    public String getYear() {
        return formatDate(YEAR_FORMAT);
    }
    
    public void removeValue(String key) {
        values.remove(key);
    }
    
    public void putJsonValue(JSONObject object, String key) {
        putJsonValueAs(object, key, key);
    }
    
    public void putJsonValueAs(JSONObject object, String key, String jsonKey) {
        putValue(key, getJsonString(object, jsonKey));
    }
    
    /**
     * Ignores null, empty, a single space and the literal "null". Other values are HTML-decoded and
     * stored trimmed, replacing any value already under the key.
     */
    public void putValue(String key, String value) {
        if (value == null || value.isEmpty() || " ".equals(value) || "null".equals(value)) 
            return;
 
        value = AppUtils.decodeHtmlEntities(value);

        if (value == null) 
            return;

        if ("date".equals(key))
            parsedDate = null;
        values.put(key, value.trim());
    }
}
