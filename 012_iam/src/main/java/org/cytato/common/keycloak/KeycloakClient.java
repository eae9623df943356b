/*
 * Builds a realm's token endpoint URL and runs the client credentials grant against it. The form
 * is posted, a 200 answer is read as JSON into a TokenResponse, and each failure is thrown as
 * KeycloakClientException.
 */
package org.cytato.common.keycloak;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.cytato.com.fasterxml.jackson.databind.ObjectMapper;
import org.cytato.common.keycloak.model.TokenResponse;

/**
 * Asks the token endpoint of a realm for tokens.
 */
public class KeycloakClient {

	private static final String TOKEN_ENDPOINT_PATH = "/protocol/openid-connect/token";

	/**
	 * One mapper is shared by all instances and calls, and it is only used for reading.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper();

	public URL getTokenEndpointURL(URL realmBaseURL) throws KeycloakClientException {
		try {
			return new URL(realmBaseURL.toString().replaceAll("/+$", "") + TOKEN_ENDPOINT_PATH);
		} catch (MalformedURLException e) {
			throw new KeycloakClientException("invalid realm URL " + realmBaseURL, e);
		}
	}

	/**
	 * The client credentials grant for a token restricted to an audience, or to none if null.
	 */
	public TokenResponse queryOIDCTokenWithAudience(URL tokenURL, String clientId, String clientSecret, String audience) throws KeycloakClientException {
		// Insertion order fixes the body order, with grant_type first.
		Map<String, String> form = new LinkedHashMap<String, String>();
		form.put("grant_type", "client_credentials");
		form.put("client_id", clientId);
		form.put("client_secret", clientSecret);
		if (audience != null) form.put("audience", audience);
		StringBuilder body = new StringBuilder();
		// Values are form-encoded and names are not; only the first pair lacks the leading &.
		form.forEach((name, value) -> body.append(body.length() == 0 ? "" : "&").append(name).append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8)));
		try {
			HttpURLConnection connection = (HttpURLConnection) tokenURL.openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				// The error stream can be null, which gives an empty message tail.
				InputStream error = connection.getErrorStream();
				throw new KeycloakClientException("the token endpoint " + tokenURL + " answered " + status + ": " + (error == null ? "" : new String(error.readAllBytes(), StandardCharsets.UTF_8)));
			}
			try (InputStream in = connection.getInputStream()) {
				// Fields other than access_token are ignored, as TokenResponse's annotation
				// allows.
				return MAPPER.readValue(in, TokenResponse.class);
			}
		} catch (IOException e) {
			// Covers connection, write, read and JSON parse errors. The status exception above is
			// not an IOException, so it passes through unwrapped.
			throw new KeycloakClientException("cannot get a token from " + tokenURL, e);
		}
	}
}
