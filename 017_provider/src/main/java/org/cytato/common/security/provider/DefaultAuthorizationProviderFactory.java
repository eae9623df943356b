package org.cytato.common.security.provider;

import java.util.List;

import org.cytato.common.security.credentials.Credentials;
import org.cytato.common.security.factories.AuthorizationProviderFactory;
import org.cytato.common.validator.ValidationError;
import org.cytato.common.validator.ValidatorFactory;
import org.cytato.common.validator.annotations.NotEmpty;

/**
 * Holds the IAM endpoint and the contexts refresh interval. Both are checked only in connect, not
 * when set.
 */
public class DefaultAuthorizationProviderFactory implements AuthorizationProviderFactory<DefaultAuthorizationProvider> {

	private static final String TOKEN_ENDPOINT_PATH = "/protocol/openid-connect/token";
	private static final String OPENID_CONFIGURATION_PATH = "/.well-known/openid-configuration";

 /** How often the contexts of the token are read from the IAM, in minutes. */
 public static final int DEFAULT_CONTEXTS_REFRESH_MINUTES = 5;

@NotEmpty
private String endpoint;

/**
 * Returns the base URL of the realm given the IAM endpoint URL.
 * The base url is the URL which points to the realm and can be called 
 *  for all operations which don't require a context.
 * 
 * @param endpoint the IAM endpoint URL (i.e. https://accounts.example/auth/realms/realm)
 * @return the base URL
 */
public static String getRealmBaseURL(final String endpoint) {
	// Only the token endpoint suffix is stripped. For example,
	// ".../realms/realm/protocol/openid-connect/token" becomes ".../realms/realm", and any other
	// endpoint is returned unchanged.
	if (endpoint.endsWith(TOKEN_ENDPOINT_PATH)) {
		return endpoint.substring(0, endpoint.length() - TOKEN_ENDPOINT_PATH.length());
	} else {
		return endpoint;
	}
}

/**
 * Computes the URL of the OpenID Connect configuration given the IAM endpoint URL
 * 
 * @param endpoint the IAM endpoint URL
 * @return the URL of the OpenID Connect configuration
 */

public static String getOpenIDConfigurationURL(final String endpoint) {
	// For example, ".../realms/realm" gives ".../realms/realm/.well-known/openid-configuration".
	return getRealmBaseURL(endpoint) + OPENID_CONFIGURATION_PATH;
}

/**
 * How often the contexts of the token are refreshed, in minutes.
 * The contexts are read at the first required occurrence and then
 * after every refresh.
 */
private int contextsRefreshMinutes = DEFAULT_CONTEXTS_REFRESH_MINUTES;

/*
 * (non-Javadoc)
 * 
 * @see
 * org.cytato.common.security.factories.AuthorizationProviderFactory#connect(org.
 * cytato.common.security.credentials.Credentials)
 */
@Override
public DefaultAuthorizationProvider connect(final Credentials credentialsInput) {
	// Only SimpleCredentials are accepted. Null is rejected too, since isInstance(null) is false.
	if (!SimpleCredentials.class.isInstance(credentialsInput))
		throw new IllegalArgumentException("invalid credential type passed");
	List<ValidationError> errors = ValidatorFactory.validator().validate(credentialsInput);
	if (!errors.isEmpty())
		throw new IllegalArgumentException(String.format("invalid credential: %s", errors));
	if (this.endpoint == null || this.endpoint.isEmpty())
		throw new IllegalArgumentException("invalid enpoint passed");
	// The provider converts this value to milliseconds, and a value of zero or below is rejected.
	if (contextsRefreshMinutes <= 0)
		throw new IllegalArgumentException("invalid contextsRefreshMinutes passed: it must be positive");
	return new DefaultAuthorizationProvider((SimpleCredentials) credentialsInput, this.endpoint, contextsRefreshMinutes);
}

@Override
public String toString() {
	return "DefaultAuthorizationProviderFactory [endpoint=" + endpoint + ", contextsRefreshMinutes=" + contextsRefreshMinutes + "]";
}

public String getEndpoint() {
	return endpoint;
}

public void setEndpoint(String endpoint) {
	this.endpoint = endpoint;
}

public int getContextsRefreshMinutes() {
	return contextsRefreshMinutes;
}

public void setContextsRefreshMinutes(int contextsRefreshMinutes) {
	this.contextsRefreshMinutes = contextsRefreshMinutes;
}
}
