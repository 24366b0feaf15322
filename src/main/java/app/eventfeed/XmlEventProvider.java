/*
 * Searches an events API that answers in XML and turns each event element into a JobPosting.
 * search builds the URL through buildUrl, which appends a page offset. It then fetches the XML
 * with the subclass's getHeaders and parses it. Each event element is mapped through mapEvent, and
 * the list is sliced to one screen of results. Subclasses set the URL, region, home country and
 * currency, which mapEvent uses for addresses and prices.
 */
package app.eventfeed;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import config.ConfigDefaults;
import app.events.providers.EventSource;
import app.util.AppUtils;
import app.util.NetworkClient;
import jobs.JobList;
import jobs.JobPosting;

public abstract class XmlEventProvider extends EventSource {
	protected String currency = null;	
	/**
	 * Pairs each search key used by the app with this API's parameter name; getParamMap returns
	 * this one shared static map.
	 */
	protected static final Map paramNames = new HashMap();
	static {
		paramNames.put("query","q");
		paramNames.put("category","category");
		paramNames.put("price","price_min");
		paramNames.put("max_price","price_max");
		paramNames.put("datefrom","start_date");
		paramNames.put("dateto","end_date");
		paramNames.put("orderby","order");
		paramNames.put("date","date"); 
		paramNames.put("relevance","popularity");
	}
	
	protected abstract Map getHeaders();
	
	/**
	 * A page of 6 is fetched and 6 are shown, so the slice in search covers the whole fetched
	 * page.
	 */
	public XmlEventProvider() {
		pageSize = 6;
		sourceType = ConfigDefaults.SOURCE_XML_EVENTS;
		perPage = 6;
	}		
	
	/**
	 * Returns null when the XML does not parse or holds no event element; events without a name
	 * are skipped by mapEvent.
	 */
	@Override
	public JobList search(Map params) {		
		String url = buildUrl(params);
		String content = NetworkClient.getInstance().fetchWithHeaders(url, getHeaders());
		Element root = NetworkClient.getInstance().parseXml(content);
		if (root == null) return null;
		String ct = root.getAttribute("count");
		// A missing attribute yields an empty string from getAttribute, so the total count becomes
		// 0.
		int count = ct != null && !ct.isEmpty() ? Integer.parseInt(ct) : 0;
		NodeList nodes = root.getElementsByTagName("event");			
		if (nodes != null && nodes.getLength() != 0) {
			JobList list = new JobList(count);
			for (int i=0; i < nodes.getLength(); i++)  {
				Node node = nodes.item(i);
				int nodeType = node.getNodeType();
				if (nodeType != Node.ELEMENT_NODE) continue;
				Element child = (Element) node;
				JobPosting job = mapEvent(null, child);							
				if (job != null) {
					list.add(job);
				}
			}
			// The fetched page is cut to perPage items, starting at the index that toOffset
			// derives from the same position value buildUrl used.
			int startIx = toOffset((String) params.get("position"));
			list = list.slice(startIx, perPage);
			return list;
		}
		return null;
	}
	
	/**
	 * Fills the given posting, or a new one when job is null, and returns null when the node or
	 * its name is missing, so search drops that event.
	 */
	protected JobPosting mapEvent(JobPosting job, Element node) {
		if (node == null) return null;
		String title = AppUtils.getNodeText(node, "name");
		if (title == null) return null;
		if (job == null) job = new JobPosting();				
		job.putValue("title", title);
		job.putValue("original_url", AppUtils.getNodeText(node, "url"));
		job.putValue("overview", AppUtils.getNodeText(node, "description"));
		job.putValue("html_desc", AppUtils.getNodeText(node, "description"));
		job.putValue("category", AppUtils.getNodeText(node, "category.name"));
		String locationName = AppUtils.getNodeText(node, "location.name");
		if (locationName != null) job.putValue("company", locationName);
		String address = AppUtils.getNodeText(node, "address");
		// strip the venue name prefix from the address
		if (address != null && !address.isEmpty() && locationName != null) {
			// For example, a location named "Town Hall" and the address "Town Hall, 1 Main St"
			// give "1 Main St", which then becomes "1 Main St, AU".
			address = address.replace(locationName + ",",  "").trim();
		}
		if (address != null) {
			address += ", " + homeCountry.toUpperCase(Locale.ENGLISH);
			job.putValue("location", address);
			job.putValue("loc1", address);
			job.putValue("lat1", AppUtils.getNodeText(node, "point.lat"));
			job.putValue("lng1", AppUtils.getNodeText(node, "point.lng"));
		}
		job.putValue("date", AppUtils.getNodeText(node, "datetime_start"));
		Element tickets = AppUtils.getFirstElement(node, "ticket_types");
		// Without a ticket_types element the event has no price. The same holds for images and
		// transforms below: a missing one adds no image.
		NodeList prices = tickets == null ? null : tickets.getElementsByTagName("ticket_type");
		// The loop keeps the lowest and highest ticket price and skips ticket types that have no
		// price text.
		Double maxPrice = null;
		Double minPrice = null;
		for (int i=0; prices != null && i < prices.getLength(); i++) {
			Node price = prices.item(i);
			int nodeType = price.getNodeType();
			if (nodeType != Node.ELEMENT_NODE) continue;
			Element priceNode = (Element) price;
			String priceStr = AppUtils.getNodeText(priceNode, "price");
			if (priceStr == null) continue;
			Double p = Double.parseDouble(priceStr);
			if (minPrice == null || p.compareTo(minPrice) < 0) minPrice = p;
			if (maxPrice == null || p.compareTo(maxPrice) > 0) maxPrice = p;
		}
		// Whole numbers lose their ".0", so 30.0 is stored as "30". max_price is stored only when
		// it differs from the minimum: prices 30 and 45 give price 30 and max_price 45.
		if (minPrice != null) {
			job.putValue("currency", currency);
			String p = minPrice.toString();
			if (p.endsWith(".0")) p = p.substring(0, p.length()-2);
			job.putValue("price", p);
			if (maxPrice != null && maxPrice.compareTo(minPrice) != 0) {
				p = maxPrice.toString();
				if (p.endsWith(".0")) p = p.substring(0, p.length()-2);
				job.putValue("max_price", p);
			}
		}
		Element images = AppUtils.getFirstElement(node, "images");
		NodeList imgs = images == null ? null : images.getElementsByTagName("image");
		for (int i=0; imgs != null && i < imgs.getLength(); i++) {
			Node img = imgs.item(i);
			int nodeType = img.getNodeType();
			if (nodeType != Node.ELEMENT_NODE) continue;
			Element imgNode = (Element) img;
			Element transforms = AppUtils.getFirstElement(imgNode, "transforms");
			NodeList transf = transforms == null ? null : transforms.getElementsByTagName("transform");
			// Every transform URL of every image is passed to putValue under the same "image" key,
			// in document order.
			for (int j=0; transf != null && j < transf.getLength(); j++) {
				Node trans = transf.item(j);
				int tType = trans.getNodeType();
				if (tType == Node.ELEMENT_NODE) {
					Element transNode = (Element) trans;
					String url = AppUtils.getNodeText(transNode, "url");
					job.putValue("image", url);
				}
			}
		}		
		return job;
	}
	
	@Override
	public String buildUrl(Map params) {		
		StringBuilder url = new StringBuilder(super.buildUrl(params));		
		String p = (String) params.get("position");
		int page = toPage(p);
		// Pages count from 1. With pageSize 6, page 3 gives offset 12.
		int offset = pageSize * (page-1);	
		url.append("&offset=").append(offset);
		return url.toString();
	}

	@Override
	public Map getParamMap() {
		return paramNames;
	}
}
