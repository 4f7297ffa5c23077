/*
 * Stand-in for the game's online score server, for this machine only (loopback). It keeps the
 * scores sent to it in memory, ranked highest first (equal scores in the order they came).
 *   POST /score/submit  game, name, score (form fields)  -> the new score's rank
 *   GET  /score/query?game=&start=&count=                -> lines "rank TAB name TAB score"
 * Start it with: java stubs/score-server/ScoreServer.java [port]   (default 8080)
 */
package scoreserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {

	private final HttpServer http;
	private final Map<String, List<String[]>> games = new HashMap<>();

	public ScoreServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/score/submit", this::submit);
		http.createContext("/score/query", this::query);
	}

	public void start() {
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	/** The base URL the app is pointed at (its score.server setting). */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/score";
	}

	private void submit(HttpExchange ex) throws IOException {
		Map<String, String> form = parse(new String(ex.getRequestBody().readAllBytes(),
				StandardCharsets.UTF_8));
		int score;
		try {
			score = Integer.parseInt(form.get("score"));
		} catch (RuntimeException e) {
			answer(ex, 400, "bad score");
			return;
		}
		String name = form.getOrDefault("name", "").replaceAll("[\t\r\n]", " ");
		int rank;
		synchronized (games) {
			List<String[]> list = games.computeIfAbsent(form.get("game"), g -> new ArrayList<>());
			rank = 0;
			while (rank < list.size() && Integer.parseInt(list.get(rank)[1]) >= score) {
				rank++;
			}
			list.add(rank, new String[] { name, String.valueOf(score) });
		}
		answer(ex, 200, String.valueOf(rank + 1));
	}

	private void query(HttpExchange ex) throws IOException {
		Map<String, String> q = parse(ex.getRequestURI().getRawQuery());
		StringBuilder out = new StringBuilder();
		try {
			int start = Integer.parseInt(q.get("start"));
			int count = Integer.parseInt(q.get("count"));
			synchronized (games) {
				List<String[]> list = games.getOrDefault(q.get("game"), new ArrayList<>());
				for (int i = Math.max(0, start); i < list.size() && i < start + count; i++) {
					out.append(i + 1).append('\t').append(list.get(i)[0]).append('\t')
							.append(list.get(i)[1]).append('\n');
				}
			}
		} catch (RuntimeException e) {
			answer(ex, 400, "bad query");
			return;
		}
		answer(ex, 200, out.toString());
	}

	private static Map<String, String> parse(String s) {
		Map<String, String> map = new HashMap<>();
		if (s != null && !s.isEmpty()) {
			for (String pair : s.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return map;
	}

	private static void answer(HttpExchange ex, int code, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		ScoreServer server = new ScoreServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		server.start();
		System.out.println("score server stand-in at " + server.url()
				+ " (start the app with -Dscore.server=" + server.url() + ")");
	}
}
