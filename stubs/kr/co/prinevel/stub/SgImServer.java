/*
 * Stand-in for the SGIM server, for tests and manual runs on this machine's loopback only.
 * The real SGIM server manages accounts on other machines; this one manages nothing and never
 * connects to a host named in the params: it logs in with JWTs and echoes each call back.
 *
 * Usage: SgImServer <port> <user> <password> <access token lifetime in seconds>
 * Refresh tokens live twice as long.
 */
package kr.co.prinevel.stub;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTVerificationException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class SgImServer implements HttpHandler {
	public static final String PATH = "/sgim";

	private final ObjectMapper mapper = new ObjectMapper();
	private final Algorithm algorithm = Algorithm.HMAC256(UUID.randomUUID().toString());
	private final String user;
	private final String password;
	private final long lifetime;

	private SgImServer(String user, String password, long lifetime) {
		this.user = user;
		this.password = password;
		this.lifetime = lifetime;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), args[1], args[2], Long.parseLong(args[3]));
		System.out.println("SGIM stand-in listening on http://127.0.0.1:" + args[0] + PATH);
	}

	public static HttpServer start(int port, String user, String password, long lifetime) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new SgImServer(user, password, lifetime));
		server.start();
		return server;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handle(HttpExchange exchange) throws IOException {
		if(!PATH.equals(exchange.getRequestURI().getPath()) || !"POST".equals(exchange.getRequestMethod())) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}

		Map<String, Object> request = mapper.readValue(exchange.getRequestBody(), Map.class);
		String method = (String) request.get("method");
		Map<String, Object> params = (Map<String, Object>) request.get("params");
		String auth = exchange.getRequestHeaders().getFirst("Authorization");
		String bearer = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;

		Map<String, Object> result = new LinkedHashMap<String, Object>();
		String error = null;
		int status = 200;

		if("jwt.auth".equals(method)) {
			if(user.equals(params.get("userID")) && password.equals(params.get("userPWD"))) {
				result.put("access_token", token("access", lifetime));
				result.put("refresh_token", token("refresh", lifetime * 2));
			} else {
				error = "Login failed";
			}
		} else if("jwt.refresh".equals(method)) {
			if(verify(bearer, "refresh")) {
				result.put("access_token", token("access", lifetime));
			} else {
				error = "Invalid refresh token";
			}
		} else if(!verify(bearer, "access")) {
			error = "Invalid access token";
			status = 401;
		} else if("exception.sample".equals(method)) {
			error = "Sample exception";
		} else {
			result.put("Code", 0);
			result.put("method", method);
			result.put("params", params);
		}

		Map<String, Object> response = new LinkedHashMap<String, Object>();
		response.put("id", request.get("id"));
		response.put("jsonrpc", "2.0");
		if(error != null) {
			Map<String, Object> errorData = new LinkedHashMap<String, Object>();
			errorData.put("code", -32000);
			errorData.put("message", error);
			response.put("error", errorData);
		} else {
			response.put("result", result);
		}

		byte[] body = mapper.writeValueAsBytes(response);
		exchange.getResponseHeaders().add("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, body.length);
		try(OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private String token(String type, long seconds) {
		return JWT.create().withSubject(user).withClaim("type", type)
				.withExpiresAt(new Date(System.currentTimeMillis() + seconds * 1000)).sign(algorithm);
	}

	private boolean verify(String token, String type) {
		try {
			JWT.require(algorithm).withClaim("type", type).build().verify(token);
			return true;
		} catch(JWTVerificationException e) {
			return false;
		}
	}
}
