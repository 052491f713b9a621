/*
 * Stand-in for the two outside servers the app calls, the daily-sentence service
 * (Constants.dailySentenceUrl) and the weather service (weather/CityLookupTask), which can't be had
 * here. It listens on 127.0.0.1 and becomes the JVM's HTTP proxy, so the app's fixed URLs stay as
 * they are. It answers each request path from a data file of lines "path<TAB>body"; a path given
 * more than once answers its bodies in turn; an unknown path gets 404.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StandInServer implements HttpHandler {
	private final Map<String, List<String>> bodies = new HashMap<String, List<String>>();
	private final Map<String, Integer> turns = new HashMap<String, Integer>();
	private final HttpServer server;

	private StandInServer(List<String> lines) throws IOException {
		for (String line : lines) {
			int tab = line.indexOf('\t');
			if (tab > 0) {
				String path = line.substring(0, tab);
				if (!bodies.containsKey(path)) {
					bodies.put(path, new ArrayList<String>());
				}
				bodies.get(path).add(line.substring(tab + 1));
			}
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
		// Only plain http URLs reach this server, because https.proxyHost is not set and https
		// requests still go straight to the network.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		System.setProperty("http.nonProxyHosts", "");
	}

	/** Starts a server answering from the data file and points the JVM's HTTP proxy at it. */
	public static StandInServer start(Path data) throws IOException {
		return new StandInServer(Files.readAllLines(data, StandardCharsets.UTF_8));
	}

	public void stop() {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		// Only the path picks the answer; the query string, method and host are never read.
		String path = exchange.getRequestURI().getPath();
		List<String> answers = bodies.get(path);
		byte[] body;
		if (answers == null) {
			body = "not found".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(404, body.length);
		} else {
			int turn = turns.containsKey(path) ? turns.get(path) : 0;
			turns.put(path, turn + 1);
			body = answers.get(turn % answers.size()).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
		}
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
