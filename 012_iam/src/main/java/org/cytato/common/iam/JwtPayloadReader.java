package org.cytato.common.iam;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.cytato.com.fasterxml.jackson.databind.ObjectMapper;
import org.cytato.common.keycloak.model.AccessToken;

/** Reads the claims of a JWT access token locally. It is NOT a verification: the signature is not checked. */
final class JwtPayloadReader {

  private static final ObjectMapper MAPPER = new ObjectMapper();

  private JwtPayloadReader() {
  }

  /**
   * Parse the access token carried by the given JWT, accepting the optional <i>Bearer </i> prefix.
   *
   * @throws Exception if the token is not a readable JWT
   */
  static AccessToken accessToken(String jwt) throws Exception {
    if (jwt == null)
      throw new IllegalArgumentException("Token is null");
    // 7 is the length of "Bearer ". Only that exact casing and the all-lowercase form are
    // stripped.
    String token = jwt.startsWith("Bearer ") || jwt.startsWith("bearer ") ? jwt.substring(7) : jwt;
    // The limit of -1 keeps trailing empty segments. Only the payload segment is read; the header
    // and signature are never looked at.
    String[] parts = token.split("\\.", -1);
    if (parts.length < 2 || parts[1].isEmpty())
      throw new IllegalArgumentException("Not a JWT: it has no payload");
    // JWT uses the URL safe alphabet, which the standard decoder does not accept
    String standard = parts[1].replace('-', '+').replace('_', '/');
    // Bad Base64 throws IllegalArgumentException. A payload that is not valid JSON makes Jackson
    // throw.
    byte[] payload = Base64.getDecoder().decode(standard.getBytes(StandardCharsets.US_ASCII));
    return MAPPER.readValue(payload, AccessToken.class);
  }
}
