// Stand-in for the web APIs of the seventeen event services (unreachable here): one HTTP server that
// answers each service's endpoints, in that service's own format, from an events data file.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * A request for https://host/path?query arrives as /host/path?query (see app.util.NetworkClient)
 * and goes to the service registered for that host. Usage: ApiServer [port [events.json]].
 */
public class ApiServer {

	/** What one service answers: the body, or null for 404. */
	public interface Service {
		String handle(Request request, List<Event> events) throws Exception;
	}

	public static final class Request {
		public final String method;
		public final String host;
		public final String path;
		public final Map<String, String> query;
		public final Map<String, List<String>> headers;
		public final String body;

		Request(String method, String host, String path, Map<String, String> query, Map<String, List<String>> headers, String body) {
			this.method = method;
			this.host = host;
			this.path = path;
			this.query = query;
			this.headers = headers;
			this.body = body;
		}

		/** A query term, or null. */
		public String param(String name) {
			return query.get(name);
		}

		public String header(String name) {
			for (Map.Entry<String, List<String>> e : headers.entrySet()) {
				if (e.getKey() != null && e.getKey().equalsIgnoreCase(name)) {
					return e.getValue().get(0);
				}
			}
			return null;
		}
	}

	private static final Map<String, Service> SERVICES = new HashMap<String, Service>();

	/** Registers a service for its API host (e.g. "app.ticketmaster.com"). */
	static void register(String host, Service service) {
		SERVICES.put(host, service);
	}

	static {
		Services.registerAll();
	}

	private final HttpServer server;
	private final List<Event> events;

	private ApiServer(HttpServer server, List<Event> events) {
		this.server = server;
		this.events = events;
	}

	/** Starts on the loopback port given (0 for a free one) with the events of the data file. */
	public static ApiServer start(int port, String dataFile) throws IOException {
		JSONArray data;
		try {
			data = new JSONArray(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
		} catch (org.json.JSONException e) {
			throw new IOException("bad data file " + dataFile, e);
		}
		List<Event> events = new ArrayList<Event>();
		for (int i = 0; i < data.length(); i++) {
			events.add(new Event(data.optJSONObject(i)));
		}
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		final ApiServer server = new ApiServer(http, events);
		http.createContext("/", exchange -> server.serve(exchange));
		http.start();
		return server;
	}

	/** What NetworkClient's "tickets.apiServer" setting takes. */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void serve(HttpExchange exchange) throws IOException {
		String raw = exchange.getRequestURI().getRawPath();
		int slash = raw.indexOf('/', 1);
		String host = slash < 0 ? raw.substring(1) : raw.substring(1, slash);
		String path = slash < 0 ? "/" : URLDecoder.decode(raw.substring(slash), "UTF-8");
		byte[] out;
		int status = 200;
		try (InputStream in = exchange.getRequestBody()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			Request request = new Request(exchange.getRequestMethod(), host, path, parseQuery(exchange.getRequestURI().getRawQuery()),
					exchange.getRequestHeaders(), body.toString("UTF-8"));
			Service service = SERVICES.get(host);
			String answer = service == null ? null : service.handle(request, events);
			if (answer == null) {
				status = 404;
				answer = "not found";
			}
			out = answer.getBytes(StandardCharsets.UTF_8);
		} catch (Exception e) {
			status = 500;
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(status, out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}

	/** Decodes a query or form body ("a=1&b=x+y") into its terms, in order. */
	public static Map<String, String> parseQuery(String raw) throws IOException {
		Map<String, String> terms = new LinkedHashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (!pair.isEmpty()) {
					terms.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
							eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return terms;
	}

	public static void main(String[] args) throws IOException {
		ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089, args.length > 1 ? args[1] : "stubs/events.json");
		System.out.println("API stand-in at " + server.getBaseUrl() + " (set -Dtickets.apiServer=" + server.getBaseUrl() + ")");
	}
}
