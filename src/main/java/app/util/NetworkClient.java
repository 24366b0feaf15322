package app.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Plain HTTP for the event sources. Every call gives the response body, or null on any failure.
 * The system property "tickets.apiServer" (for example http://127.0.0.1:8089), when set, sends each
 * request to that server instead: https://host/path?query goes to SERVER/host/path?query.
 */
public class NetworkClient {

	private static final NetworkClient INSTANCE = new NetworkClient();

	public static NetworkClient getInstance() {
		return INSTANCE;
	}

	public String fetch(String url) {
		return fetchWithHeaders(url, null);
	}

	public String fetchWithHeaders(String url, Map headers) {
		return request("GET", url, null, headers);
	}

	public String post(String url, String body, Map headers) {
		return request("POST", url, body, headers);
	}

	/**
	 * Returns the document element, or null for a null or unparsable text.
	 */
	public Element parseXml(String content) {
		if (content == null) {
			return null;
		}
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
		} catch (Exception e) {
			return null;
		}
	}

	static String resolve(String url) {
		String server = System.getProperty("tickets.apiServer");
		if (server == null || server.isEmpty()) {
			return url;
		}
		return server + "/" + url.substring(url.indexOf("://") + 3);
	}

	private String request(String method, String url, String body, Map headers) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(resolve(url).replace(" ", "%20")).openConnection();
			conn.setRequestMethod(method);
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (headers != null) {
				for (Object key : headers.keySet()) {
					conn.setRequestProperty((String) key, (String) headers.get(key));
				}
			}
			if (body != null) {
				conn.setDoOutput(true);
				try (OutputStream out = conn.getOutputStream()) {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			if (conn.getResponseCode() / 100 != 2) {
				return null;
			}
			try (InputStream in = conn.getInputStream()) {
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				in.transferTo(buf);
				return buf.toString(StandardCharsets.UTF_8.name());
			}
		} catch (Exception e) {
			return null;
		}
	}
}
