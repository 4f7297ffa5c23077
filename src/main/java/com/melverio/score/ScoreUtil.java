package com.melverio.score;

import android.app.Activity;
import android.content.Intent;

import com.melverio.Ad;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the online score screen, and talks to the score server: a submit posts the name, score
 * and game id to SERVER/submit and gets the rank back; a query gets rows "rank TAB name TAB score"
 * from SERVER/query.
 */
public class ScoreUtil {

	public static final String EXTRA_SERVER = "com.melverio.score.SERVER";
	public static final String EXTRA_GAME = "com.melverio.score.GAME";
	public static final String EXTRA_AD = "com.melverio.score.AD";

	/**
	 * A system property that, when set, replaces the server the caller names.
	 */
	public static final String SERVER_PROPERTY = "score.server";

	/**
	 * The three flags are kept as the callers pass them; nothing tells what they mean, and none is
	 * used.
	 */
	public static void redirectToSubmit(Activity activity, Ad ad, boolean flag1, String server,
			String gameId, boolean flag2, boolean flag3) {
		Intent intent = new Intent(activity, ScoreActivity.class);
		intent.putExtra(EXTRA_SERVER, System.getProperty(SERVER_PROPERTY, server));
		intent.putExtra(EXTRA_GAME, gameId);
		intent.putExtra(EXTRA_AD, ad);
		activity.startActivity(intent);
	}

	public static int submit(String server, String gameId, String name, int score)
			throws IOException {
		String body = "game=" + encode(gameId) + "&name=" + encode(name) + "&score=" + score;
		HttpURLConnection conn = open(server + "/submit");
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = conn.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		List<String> lines = read(conn);
		try {
			return Integer.parseInt(lines.get(0).trim());
		} catch (RuntimeException e) {
			throw new IOException("bad rank from the score server", e);
		}
	}

	public static List<String[]> query(String server, String gameId, int start, int count)
			throws IOException {
		HttpURLConnection conn = open(server + "/query?game=" + encode(gameId) + "&start=" + start
				+ "&count=" + count);
		List<String[]> rows = new ArrayList<String[]>();
		for (String line : read(conn)) {
			String[] row = line.split("\t");
			if (row.length == 3) {
				rows.add(row);
			}
		}
		return rows;
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		return conn;
	}

	private static List<String> read(HttpURLConnection conn) throws IOException {
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("score server answered " + conn.getResponseCode());
			}
			List<String> lines = new ArrayList<String>();
			try (BufferedReader in = new BufferedReader(new InputStreamReader(
					conn.getInputStream(), StandardCharsets.UTF_8))) {
				for (String line = in.readLine(); line != null; line = in.readLine()) {
					lines.add(line);
				}
			}
			return lines;
		} finally {
			conn.disconnect();
		}
	}

	private static String encode(String s) throws IOException {
		return URLEncoder.encode(s, "UTF-8");
	}
}
