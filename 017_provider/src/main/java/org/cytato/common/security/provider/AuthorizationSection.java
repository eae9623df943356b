package org.cytato.common.security.provider;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import org.cytato.com.fasterxml.jackson.databind.DeserializationFeature;
import org.cytato.com.fasterxml.jackson.databind.JsonNode;
import org.cytato.com.fasterxml.jackson.databind.ObjectMapper;
import org.cytato.common.security.credentials.Credentials;
import org.cytato.common.security.factories.AuthorizationProvider;
import org.cytato.common.security.factories.AuthorizationProviderFactory;
import org.yaml.snakeyaml.Yaml;

/**
 * Reads the `authorization` section of a YAML configuration.
 * A section which does not say which factory and credentials to use gets the
 * defaults; any field of its factory and credentials overrides the
 * corresponding default.
 */
public final class AuthorizationSection {

	/** The name of the section. */
	public static final String SECTION = "authorization";

	/** The key naming the class of the factory or of the credentials. */
	public static final String CLASS = "class";

	/** The key of the factory. */
	public static final String FACTORY = "factory";

	/** The key of the credentials. */
	public static final String CREDENTIALS = "credentials";

	/**
	 * Keys in the factory or credentials maps that match no field are ignored rather than
	 * rejected.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);



	/**
	 * The material of a section, ready to be turned into a provider.
	 *
	 * @param factory the factory
	 * @param credentials the credentials
	 */
	public record Configuration(AuthorizationProviderFactory<?> factory, Credentials credentials) {
		
		/**
		 * Turns the section in a provider.
		 * 
		 * @return the provider
		 */
		public AuthorizationProvider connect() {
			return factory.connect(credentials);
		}
		
	}



	private AuthorizationSection() {
	}



	/**
	 * Reads the material of an `authorization` section.
	 * 
	 * @param authorization the section
	 * 
	 * @return the material
	 * 
	 * @throws IllegalArgumentException if the section is invalid
	 */
	public static Configuration configuration(Map<?, ?> authorization) {
		// The factory is built before the credentials, so an invalid factory is reported first.
		// Either part may be absent and then gets its default class with no overrides.
		AuthorizationProviderFactory<?> factory = create(map(authorization, FACTORY), FACTORY, AuthorizationProviderFactory.class, DefaultAuthorizationProviderFactory.class);
		Credentials credentials = create(map(authorization, CREDENTIALS), CREDENTIALS, Credentials.class, SimpleCredentials.class);
		return new Configuration(factory, credentials);
	}

	/**
	 * Reads an `authorization` section and turns it in a provider.
	 * 
	 * @param authorization the section
	 * 
	 * @return the provider
	 * 
	 * @throws IllegalArgumentException if the section is invalid
	 */
	public static AuthorizationProvider provider(Map<?, ?> authorization) {
		return configuration(authorization).connect();
	}

	/**
	 * Reads the `authorization` section of the first document of a file.
	 * 
	 * @param file the YAML
	 * 
	 * @return the provider
	 * 
	 * @throws IllegalArgumentException if the section is invalid
	 */
	public static AuthorizationProvider read(Path file) throws Exception {
		Object document;
		try (InputStream stream = Files.newInputStream(file)) {
			document = new Yaml().load(stream);
		}
		// Only the first document is read. An empty file gives no map and is rejected here.
		if (!(document instanceof Map)) throw new IllegalArgumentException(file + " is not a map of sections");
		Object section = ((Map<?, ?>) document).get(SECTION);
		if (!(section instanceof Map)) throw new IllegalArgumentException(file + " has no authorization section");
		return provider((Map<?, ?>) section);
	}



	/**
	 * Returns a fresh copy with String keys, so removing the class key never alters the caller's
	 * section. An absent part gives an empty map, which means the defaults with no overrides.
	 */
	private static Map<String, Object> map(Map<?, ?> authorization, String name) {
		Object part = authorization.get(name);
		Map<String, Object> values = new LinkedHashMap<>();
		if (part == null) return values;
		if (!(part instanceof Map)) throw new IllegalArgumentException(SECTION + "." + name + " is not a map");
		((Map<?, ?>) part).forEach((key, value) -> values.put(String.valueOf(key), value));
		return values;
	}

	/**
	 * The class key is removed first, so it is not mapped as a field. The named class, or the
	 * fallback when it is absent, must have a no-argument constructor. The remaining values then
	 * overwrite the fields of the new instance.
	 */
	private static <T> T create(Map<String, Object> values, String name, Class<T> type, Class<? extends T> fallback) {
		Object className = values.remove(CLASS);
		try {
			Class<?> created = className == null ? fallback : Class.forName(String.valueOf(className));
			// The type is checked before instantiation, so a class of the wrong type is never
			// constructed.
			if (!type.isAssignableFrom(created)) throw new IllegalArgumentException("the class of " + SECTION + "." + name + " is not a " + type.getSimpleName());
			T instance = type.cast(created.getDeclaredConstructor().newInstance());
			return MAPPER.readerForUpdating(instance).readValue(MAPPER.<JsonNode>valueToTree(values));
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalArgumentException("invalid " + SECTION + "." + name + ": " + e.getMessage(), e);
		}
	}

}
