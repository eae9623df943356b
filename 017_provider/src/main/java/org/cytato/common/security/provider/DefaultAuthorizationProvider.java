package org.cytato.common.security.provider;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.cytato.common.iam.D4ScienceIAMClient;
import org.cytato.common.iam.D4ScienceIAMClientAuthn;
import org.cytato.common.keycloak.model.AccessToken;
import org.cytato.common.security.ContextBean;
import org.cytato.common.security.factories.AuthorizationProvider;
import org.cytato.common.security.secrets.JWTSecret;
import org.cytato.common.security.secrets.Secret;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default implementation. Extract list of contexts from JWT Token and
 * retrieve OIDToken for each context. Contexts are cached for a configurable
 * refresh interval (5 minutes by default).
 */
public class DefaultAuthorizationProvider implements AuthorizationProvider {

	private static Logger LOG = LoggerFactory.getLogger(DefaultAuthorizationProvider.class);

	private SimpleCredentials credentials;

	private String endpoint;



	/**
	 * For example, 5 minutes gives 300000 ms.
	 */
	private final long contextsRefreshMillis;
	private final Object contextsLock = new Object();

	// how long a call to getContexts waits for a read in progress,
	// when no contexts are known yet
	static final long CONTEXTS_WAIT_MILLIS = 10_000;

	// how long before a secret expires it is considered expired, so that it is
	// requested again before producing any failure
	static final long TOKEN_RENEWAL_MILLIS = 60_000;

	/**
	 * Only secrets with a known expiry, in epoch milliseconds, are kept here.
	 */
	private final Map<String, Map.Entry<Secret, Long>> contextSecrets = new ConcurrentHashMap<>();

	// how long a call to getContexts waits for a read in progress
	long contextsWaitMillis = CONTEXTS_WAIT_MILLIS;

	/**
	 * Null until the first successful read. This field and the two below are only accessed under
	 * contextsLock.
	 */
	private Set<String> knownContexts;
	/**
	 * Starts at 0, so the first call always triggers a read.
	 */
	private long lastContextsReading;
	private boolean readingContexts;

	public DefaultAuthorizationProvider(final SimpleCredentials credentials, final String endpoint) {
		this(credentials, endpoint, DefaultAuthorizationProviderFactory.DEFAULT_CONTEXTS_REFRESH_MINUTES);
	}

	public DefaultAuthorizationProvider(final SimpleCredentials credentials, final String endpoint, final int contextsRefreshMinutes) {
		this.credentials = credentials;
		this.endpoint = endpoint;
		this.contextsRefreshMillis = TimeUnit.MINUTES.toMillis(contextsRefreshMinutes);

	}

	private D4ScienceIAMClient getIAMClient() throws MalformedURLException {
		String realmBaseURL = DefaultAuthorizationProviderFactory.getRealmBaseURL(this.endpoint);
		URL url = new URL(realmBaseURL);
		return D4ScienceIAMClient.newInstance(url);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.cytato.common.security.factories.AuthorizationProvider#getContexts()
	 */
	@Override
	public Set<String> getContexts() {
		boolean read;
		Set<String> contexts;
		synchronized (contextsLock) {
			/*
			 * while no contexts are known and a read is in progress, wait for it,
			 * up to contextsWaitMillis
			 */
			long deadline = System.currentTimeMillis() + contextsWaitMillis;
			// Callers wait only while no contexts have ever been known. Once some are known, a
			// caller that finds a read in progress gets the previous set instead of waiting.
			while (knownContexts == null && readingContexts) {
				long remaining = deadline - System.currentTimeMillis();
				if (remaining <= 0) throw new IllegalStateException("The contexts of the client " + credentials.getClientID() + " are not known yet: the IAM has not answered in " + contextsWaitMillis + " ms");
				try {
					contextsLock.wait(remaining);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					throw new IllegalStateException("Interrupted while waiting for the contexts of the client " + credentials.getClientID(), e);
				}
			}
			long now = System.currentTimeMillis();
			// The time is stamped when the read starts, so a failed read is not retried until the
			// refresh interval has passed. Until then, callers with no known contexts fail at the
			// final check.
			read = !readingContexts && now - lastContextsReading >= contextsRefreshMillis;
			if (read) {
				// one read at a time: the other calls wait for it or use
				// the last known contexts
				readingContexts = true;
				lastContextsReading = now;
			}
			contexts = knownContexts;
		}
		// The IAM is called outside the lock, so other callers are not blocked during the request.
		if (read) {
			try {
				Set<String> readContexts = readContexts();
				synchronized (contextsLock) {
					knownContexts = readContexts;
					contexts = readContexts;
				}
			} catch (Exception e) {
				// keeping the last known contexts
				LOG.error("Unable to read the contexts of the client {} from the IAM: the last known ones ({}) are kept", credentials.getClientID(), contexts, e);
			} finally {
				// The flag is cleared and waiters are woken even on failure. Otherwise waiters
				// would sleep until their deadline, and later calls would never start a new read.
				synchronized (contextsLock) {
					readingContexts = false;
					contextsLock.notifyAll();
				}
			}
		}
		if (contexts == null) throw new IllegalStateException("The contexts of the client " + credentials.getClientID() + " are not known yet: the IAM has not been reachable");
		return contexts;
	}

	private Set<String> readContexts() throws Exception {
		final Set<String> contexts = new HashSet<>();
		D4ScienceIAMClient iamClient = getIAMClient();
		D4ScienceIAMClientAuthn authn = iamClient.authenticate(this.credentials.getClientID(), this.credentials.getSecret());
		AccessToken accessToken = authn.getAccessToken();
		Map<String, AccessToken.Access> resourceAccess = accessToken.getResourceAccess();
		for (String context : resourceAccess.keySet()) {
			try {
				// Context keys in the token encode "/" as "%2F". Keys that do not form a valid
				// context are skipped.
				ContextBean scope = new ContextBean(context.replaceAll("%2F", "/"));
				contexts.add(scope.toString());
				LOG.debug("found context {}", context);
			} catch (IllegalArgumentException e) {
				LOG.debug("invalid context found in token: {}", context);
				continue;
			}
		}
		return Collections.unmodifiableSet(contexts);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.cytato.common.security.factories.AuthorizationProvider#getSecretForContext(java.
	 * lang.String)
	 */
	@Override
	public Secret getSecretForContext(String context) {
		return cached(context, () -> requestSecretForContext(context));
	}

	/*
	 * Returns the cached secret of the context, requesting it when it is not cached
	 * or it is about to expire. The expiry is said by the request: a null expiry
	 * means that it is not known, and keeps the request to the IAM every call.
	 */
	Secret cached(String context, Supplier<Map.Entry<Secret, Long>> request) {
		Map.Entry<Secret, Long> kept = contextSecrets.get(context);
		// A secret is reused only while more than TOKEN_RENEWAL_MILLIS remain before expiry. For
		// example, with expiry at 1000000 and now at 950000, 50000 ms remain, so a new secret is
		// requested.
		if (kept != null && kept.getValue() - System.currentTimeMillis() > TOKEN_RENEWAL_MILLIS) return kept.getKey();
		Map.Entry<Secret, Long> requested = request.get();
		// another call may have cached a secret meanwhile: overwriting it is harmless
		if (requested.getValue() != null) contextSecrets.put(context, requested);
		return requested.getKey();
	}

	private Map.Entry<Secret, Long> requestSecretForContext(String context) {
		D4ScienceIAMClientAuthn authn;
		String tokenContext;
		try {
			D4ScienceIAMClient iamClient = getIAMClient();
			authn = iamClient.authenticate(this.credentials.getClientID(), this.credentials.getSecret(), context);
			tokenContext = authn.getContext();
		} catch (Exception e) {
			LOG.error("error getting OIDToken from keycloak", e);
			throw new RuntimeException("error getting access token for context " + context, e);
		}
		/* retrieving token effective context */
		String restrictedTo = tokenContext == null ? null : URLDecoder.decode(tokenContext, StandardCharsets.UTF_8);
		// A token scoped to another context, or to none, is rejected rather than returned.
		if (!context.equals(restrictedTo)) throw new RuntimeException(
				"The client " + this.credentials.getClientID() + " is not a member of the context " + context + ": the token obtained is not restricted to it");
		return new AbstractMap.SimpleImmutableEntry<>(new JWTSecret(authn.getAccessTokenString()), expiryOf(authn));
	}

	private static Long expiryOf(D4ScienceIAMClientAuthn authn) {
		try {
			Long exp = authn.getAccessToken().getExp();
			// epoch seconds against epoch millis
			return exp == null ? null : exp * 1000;
		} catch (Exception e) {
			// if the expiry can not be read, the secret is not
			// kept - and it will be requested again at every call
			LOG.debug("the expiry of the token cannot be read: it is not kept", e);
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.cytato.common.security.factories.AuthorizationProvider#getCredentials()
	 */
	@Override
	@Deprecated
	public SimpleCredentials getCredentials() {
		return this.credentials;
	}

}
