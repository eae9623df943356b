/*
 * Issues client-credentials JWTs on localhost: start binds the server first so that the issuer URL
 * can carry the real port. token then checks method and grant (400), client secret (401) and
 * audience membership (403), in that order, before accessToken builds the payload and signs header
 * and payload with HMAC-SHA256.
 */
package org.cytato.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the IAM (a sign-in service, not rebuilt): the token endpoint of one realm,
 * {@code /realms/<realm>/protocol/openid-connect/token}, for the client credentials grant of the
 * clients it is given. Its access tokens are JWTs, signed with a key of its own, that expire after
 * five minutes; their {@code resource_access} is keyed by the URL-encoded contexts of the client.
 * Asked for an {@code audience} (a URL-encoded context), it issues a token whose audience is that
 * context, and refuses a client that is not a member of it.
 * Start: {@code IamServer <port> <realm> <clientId>:<secret>:<context>[,<context>...] ...}.
 */
public class IamServer {

	static final long LIFETIME_SECONDS = 300;

	private final String issuer;
	private final Map<String, String> secrets = new HashMap<String, String>();
	private final Map<String, List<String>> contexts = new HashMap<String, List<String>>();
	private final byte[] key = new byte[32];

	/**
	 * @param clients each "clientId:secret:context,context..."
	 */
	IamServer(String issuer, String... clients) {
		this.issuer = issuer;
		// The key is random for each instance and no endpoint publishes it, unlike an OpenID
		// Connect provider, which serves its verification keys; a token from one run can't be
		// checked against another.
		new SecureRandom().nextBytes(key);
		for (String client : clients) {
			String[] fields = client.split(":", 3);
			secrets.put(fields[0], fields[1]);
			contexts.put(fields[0], List.of(fields.length > 2 && !fields[2].isEmpty() ? fields[2].split(",") : new String[0]));
		}
	}

	public static HttpServer start(int port, String realm, String... clients) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		String path = "/realms/" + realm;
		IamServer iam = new IamServer("http://localhost:" + server.getAddress().getPort() + path, clients);
		server.createContext(path + "/protocol/openid-connect/token", iam::token);
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		HttpServer server = start(Integer.parseInt(args[0]), args[1], java.util.Arrays.copyOfRange(args, 2, args.length));
		System.out.println("IAM stand-in realm at http://localhost:" + server.getAddress().getPort() + "/realms/" + args[1]);
	}

	private void token(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] nameValue = pair.split("=", 2);
			if (nameValue.length == 2) form.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
		}
		String client = form.get("client_id");
		String audience = form.get("audience");
		if (!"POST".equals(exchange.getRequestMethod()) || !"client_credentials".equals(form.get("grant_type"))) {
			answer(exchange, 400, "{\"error\":\"unsupported_grant_type\"}");
		} else if (client == null || !secrets.containsKey(client) || !secrets.get(client).equals(form.get("client_secret"))) {
			answer(exchange, 401, "{\"error\":\"invalid_client\"}");
		} else if (audience != null && !contexts.get(client).contains(URLDecoder.decode(audience, StandardCharsets.UTF_8))) {
			answer(exchange, 403, "{\"error\":\"access_denied\",\"error_description\":\"the client is not a member of " + audience + "\"}");
		} else {
			answer(exchange, 200, "{\"access_token\":\"" + accessToken(client, audience) + "\",\"expires_in\":" + LIFETIME_SECONDS + ",\"token_type\":\"Bearer\"}");
		}
	}

	String accessToken(String client, String audience) {
		long now = System.currentTimeMillis() / 1000;
		Map<String, String> access = new LinkedHashMap<String, String>();
		for (String context : contexts.get(client)) access.put(URLEncoder.encode(context, StandardCharsets.UTF_8), "{\"roles\":[\"Member\"]}");
		StringBuilder resourceAccess = new StringBuilder();
		access.forEach((name, roles) -> resourceAccess.append(resourceAccess.length() == 0 ? "" : ",").append('"').append(name).append("\":").append(roles));
		String payload = "{\"iss\":\"" + issuer + "\",\"sub\":\"" + client + "\",\"azp\":\"" + client + "\",\"iat\":" + now + ",\"exp\":" + (now + LIFETIME_SECONDS)
				+ (audience == null ? "" : ",\"aud\":\"" + audience + "\"") + ",\"resource_access\":{" + resourceAccess + "}}";
		Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
		String signed = encoder.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "." + encoder.encodeToString(payload.getBytes(StandardCharsets.UTF_8));
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key, "HmacSHA256"));
			return signed + "." + encoder.encodeToString(mac.doFinal(signed.getBytes(StandardCharsets.US_ASCII)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static void answer(HttpExchange exchange, int status, String json) throws IOException {
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
