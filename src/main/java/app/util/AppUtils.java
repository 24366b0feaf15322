package app.util;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import java.net.URLEncoder;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import core.ViewIds;

/**
 * Text, XML and screen helpers shared by the sources and the screens.
 */
public class AppUtils {

	/**
	 * The device's country and language in lower case ("us", "en"), as the sources' homeCountry
	 * lists hold them; null when the locale has none.
	 */
	public static String country = lowerOrNull(Locale.getDefault().getCountry());
	public static String language = lowerOrNull(Locale.getDefault().getLanguage());

	private static final Pattern ENTITY = Pattern.compile("&(#[xX]?[0-9a-fA-F]+|[a-zA-Z]+);");
	private static final String[][] NAMED = { { "amp", "&" }, { "lt", "<" }, { "gt", ">" }, { "quot", "\"" },
			{ "apos", "'" }, { "nbsp", " " } };

	private static String lowerOrNull(String text) {
		return text == null || text.isEmpty() ? null : text.toLowerCase(Locale.ROOT);
	}

	/**
	 * Null for a null value or an unknown encoding.
	 */
	public static String urlEncode(String value, String encoding) {
		try {
			return value == null ? null : URLEncoder.encode(value, encoding);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Replaces numeric entities and the common named ones; unknown entities stay as they are.
	 */
	public static String decodeHtmlEntities(String text) {
		if (text == null || text.indexOf('&') < 0) {
			return text;
		}
		Matcher m = ENTITY.matcher(text);
		StringBuffer out = new StringBuffer();
		while (m.find()) {
			String name = m.group(1), value = m.group();
			if (name.startsWith("#")) {
				boolean hex = name.length() > 1 && (name.charAt(1) == 'x' || name.charAt(1) == 'X');
				try {
					value = new String(Character.toChars(Integer.parseInt(name.substring(hex ? 2 : 1), hex ? 16 : 10)));
				} catch (IllegalArgumentException e) {
					// not a number or not a code point: kept as written
				}
			} else {
				for (String[] entity : NAMED) {
					if (entity[0].equals(name)) {
						value = entity[1];
					}
				}
			}
			m.appendReplacement(out, Matcher.quoteReplacement(value));
		}
		m.appendTail(out);
		return out.toString();
	}

	public static Spanned htmlToSpanned(String html) {
		return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
	}

	/**
	 * Joins the non-empty parts of an address with ", ": street, city, postcode, state, country.
	 * Gives "" when every part is empty.
	 */
	public static String joinNonEmpty(String street, String city, String postcode, String state, String country) {
		StringBuilder out = new StringBuilder();
		for (String part : new String[] { street, city, postcode, state, country }) {
			if (part != null && !part.trim().isEmpty()) {
				out.append(out.length() > 0 ? ", " : "").append(part.trim());
			}
		}
		return out.toString();
	}

	public static String formatAddress(String street, String city, String postcode, String state, String country) {
		return joinNonEmpty(street, city, postcode, state, country);
	}

	/**
	 * The first child element of node with the given tag, or null.
	 */
	public static Element getFirstElement(Element node, String tag) {
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE && tag.equals(child.getNodeName())) {
				return (Element) child;
			}
		}
		return null;
	}

	/**
	 * The trimmed text of the child element that a dotted path of tags names ("location.name"),
	 * or null when a step is missing.
	 */
	public static String getNodeText(Element node, String path) {
		for (String tag : path.split("\\.")) {
			node = node == null ? null : getFirstElement(node, tag);
		}
		return node == null ? null : node.getTextContent().trim();
	}

	/**
	 * The count with its word: one for 1, few for 2-4 (but not 12-14) in the last digits, many
	 * otherwise. A value that is not a whole number is given back as it is.
	 */
	public static String formatCount(String value, String one, String few, String many) {
		int n;
		try {
			n = Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return value;
		}
		String word = n == 1 ? one : n % 10 >= 2 && n % 10 <= 4 && (n % 100 < 12 || n % 100 > 14) ? few : many;
		return n + " " + word;
	}

	public static String pluralize(String value, String singular, String plural, String few) {
		return formatCount(value, singular, few, plural);
	}

	/**
	 * Puts an ad banner into the activity's ad_view container, if its layout has one.
	 */
	public static FrameLayout getAdContainer(Activity activity) {
		FrameLayout container = (FrameLayout) activity.findViewById(ViewIds.ad_view);
		addAdBanner(activity, container);
		return container;
	}

	public static void addAdBanner(Activity activity, FrameLayout container) {
		if (container != null) {
			container.addView(new AdView(activity));
		}
	}
}
