package org.cytato.common.security.secrets;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.cytato.com.fasterxml.jackson.databind.JsonNode;
import org.cytato.com.fasterxml.jackson.databind.ObjectMapper;

/**
 * A JWT access token restricted to a context: its audience, URL-encoded.
 */
public class JWTSecret extends Secret {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	private final String token;

	public JWTSecret(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}

	/**
	 * Reads the audience claim of the token; the signature is not checked here.
	 */
	@Override
	public String getContext() {
		try {
			// The payload is the second dot-separated part, in base64url; a token with fewer parts
			// ends in the exception below.
			JsonNode audience = MAPPER.readTree(Base64.getUrlDecoder().decode(token.split("\\.")[1])).get("aud");
			// A list audience counts only with exactly one entry; an empty or longer list gives no
			// context.
			if (audience != null && audience.isArray()) audience = audience.size() == 1 ? audience.get(0) : null;
			// For example "%2Fcytato%2Fdevsec" becomes "/cytato/devsec".
			return audience == null ? null : URLDecoder.decode(audience.asText(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalStateException("the token is no readable JWT", e);
		}
	}
}
