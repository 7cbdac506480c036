package com.sytera.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's servers (they can't be had here). It listens on this machine's loopback
 * address and answers each request path with the JSON file found for it in a data folder that the
 * person running it fills: "/api/globalconf" is answered with DATA/api/globalconf.json, or with
 * DATA/api/globalconf.KEY=VALUE.json where the request has that parameter. Where there
 * is no file it answers 404 with a JSON error. Each request is printed with its parameters (query
 * and form body). The app is pointed at it with the system property "sytera.server" (README).
 *
 * Start: java stubs/com/sytera/standin/StandInServer.java [DATA_DIR] [PORT]
 */
public class StandInServer {

	private final HttpServer server;
	private final File dataDir;
	/** Each request it got, as printed: "POST /api/feedback/new {content=...}". */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	private StandInServer(File dataDir, int port) throws IOException {
		this.dataDir = dataDir.getCanonicalFile();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
	}

	/** Starts on the given port (0: a free one) and returns at once. */
	public static StandInServer start(File dataDir, int port) throws IOException {
		StandInServer s = new StandInServer(dataDir, port);
		s.server.start();
		return s;
	}

	/** The base URL to put in "sytera.server", e.g. "http://127.0.0.1:8089". */
	public String baseUrl() {
		InetSocketAddress a = server.getAddress();
		return "http://" + a.getAddress().getHostAddress() + ":" + a.getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> params = new LinkedHashMap<String, String>();
		// The query is parsed before the body, so a key found in both keeps its query position but
		// takes the body's value; that order decides which parameter file is tried first.
		parse(ex.getRequestURI().getRawQuery(), params);
		parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
		String line = ex.getRequestMethod() + " " + path + " " + params;
		System.out.println("[stand-in] " + line);
		requests.add(line);

		// A trailing slash is dropped, so "/api/globalconf/" reads the same file as
		// "/api/globalconf".
		String name = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
		// A file for one of the request's parameters ("list.type=2.json") goes before the path's own.
		File file = new File(dataDir, name + ".json").getCanonicalFile();
		for (Map.Entry<String, String> p : params.entrySet()) {
			File f = new File(dataDir, name + "." + p.getKey() + "=" + p.getValue() + ".json").getCanonicalFile();
			if (f.isFile()) {
				file = f;
				break;
			}
		}
		byte[] body;
		int status;
		// A name that resolves outside the data folder, such as one with "..", is answered 404
		// like a missing file.
		if (file.getPath().startsWith(dataDir.getPath() + File.separator) && file.isFile()) {
			status = 200;
			body = Files.readAllBytes(file.toPath());
		} else {
			status = 404;
			body = ("{\"code\":-404,\"message\":\"no stand-in data for " + path.replace("\"", "") + "\"}")
					.getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static void parse(String form, Map<String, String> params) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	public static void main(String[] args) throws IOException {
		File data = new File(args.length > 0 ? args[0] : "standin-data");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
		StandInServer s = start(data, port);
		System.out.println("[stand-in] serving " + s.dataDir + " at " + s.baseUrl()
				+ "; run the app with -Dsytera.server=" + s.baseUrl());
	}
}
