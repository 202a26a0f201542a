/*
 * Stand-in for the app's server, on this machine: it keeps the body of each PUT or POST under its
 * path and serves it back on GET, JSON null for a path that nothing was sent to.
 * Run: java stubs/server/ApiServer.java PORT
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {
	public final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
	public final HttpServer http;

	public ApiServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String method = exchange.getRequestMethod();

		if (method.equals("PUT") || method.equals("POST"))
			bodies.put(path, exchange.getRequestBody().readAllBytes());

		byte[] body = bodies.getOrDefault(path, "null".getBytes());
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		new ApiServer(Integer.parseInt(args[0]));
	}
}
