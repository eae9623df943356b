/*
 * Sends one HTTP request per library operation to a base address read from a system property at
 * each call, with a Basic authorization header built from Config, and returns the answer body as
 * text. Every public method hands its servlet name, body and name-value pairs to call, and
 * listFolder is the only one that parses the answer.
 */
package org.cytato.common.homelibrary.client.servlet;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.cytato.common.homelibrary.client.util.Config;

/**
 * Calls the servlets of the home library at the address that the setting {@value #REPOSITORY}
 * gives, else at {@link Config#URL_REPOSITORY}, with the credentials of {@link Config}.
 */
public class Servlets {

	/**
	 * Read on every call, so setting the property at any time redirects all later requests, as the
	 * tests do to reach a local stub.
	 */
	public static final String REPOSITORY = "homelibrary.url";

	/**
	 * @param parameters names and values, in pairs; a null value is left out
	 */
	private static String call(String operation, byte[] body, String... parameters) throws Exception {
		StringBuilder url = new StringBuilder(System.getProperty(REPOSITORY, Config.URL_REPOSITORY)).append('/').append(operation);
		// The first kept pair starts with '?' and later ones with '&'. Values are form-encoded and
		// names are not, so name=docs, description=null and parentPath=/r give
		// ?name=docs&parentPath=%2Fr.
		char separator = '?';
		// Parameters must come in pairs, because a trailing name without a value would index past
		// the end.
		for (int i = 0; i < parameters.length; i += 2)
			if (parameters[i + 1] != null) {
				url.append(separator).append(parameters[i]).append('=').append(URLEncoder.encode(parameters[i + 1], StandardCharsets.UTF_8));
				separator = '&';
			}
		HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
		connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString((Config.USERNAME + ":" + Config.PASSWORD).getBytes(StandardCharsets.UTF_8)));
		// A null body keeps the default GET, while an empty array still makes a POST with no
		// content.
		if (body != null) {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body);
			}
		}
		// Any other status, even another 2xx, becomes an Exception with the servlet name, the
		// status and the error body.
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
			throw new Exception(operation + " failed (" + connection.getResponseCode() + "): " + new String(connection.getErrorStream().readAllBytes(), StandardCharsets.UTF_8));
		return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/**
	 * @return the paths of the children of the folder
	 */
	public static List<String> listFolder(String path) throws Exception {
		List<String> children = new ArrayList<String>();
		// Each non-empty line keeps only its text before the first tab, joined to the folder with
		// one slash: path /a and line b<TAB>x give /a/b, and path / gives /b.
		for (String line : call("List", null, "absPath", path, "login", Config.LOGIN, "scope", Config.SCOPE).split("\n"))
			if (!line.isEmpty()) children.add((path.endsWith("/") ? path : path + "/") + line.split("\t")[0]);
		return children;
	}

	public static String createFolder(String name, String description, String parentPath) throws Exception {
		return call("CreateFolder", new byte[0], "name", name, "description", description, "parentPath", parentPath, "login", Config.LOGIN, "scope", Config.SCOPE);
	}

	public static Boolean delete(String path) throws Exception {
		// True only if the whole answer is the word true, case ignored; any other text gives
		// false.
		return Boolean.valueOf(call("Delete", new byte[0], "absPath", path, "login", Config.LOGIN, "scope", Config.SCOPE));
	}

	public static String uploadFile(String filePath, String name, String description, String parentPath, String charset) throws Exception {
		// The whole local file is read into memory and sent as the POST body.
		return call("Upload", Files.readAllBytes(Path.of(filePath)), "name", name, "description", description, "parentPath", parentPath, "charset", charset, "login", Config.LOGIN, "scope", Config.SCOPE);
	}

	public static String save(String fileURL, String name, String description, String parentPath) throws Exception {
		return call("Save", new byte[0], "url", fileURL, "name", name, "description", description, "parentPath", parentPath, "login", Config.LOGIN, "scope", Config.SCOPE);
	}
}
