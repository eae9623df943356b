package org.cytato.common.homelibrary.client.servlet;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import org.cytato.common.homelibrary.client.util.Config;

/**
 * Calls the servlets of the home library at the address that the setting {@value #REPOSITORY}
 * gives, else at {@link Config#URL_REPOSITORY}, with the credentials of {@link Config}.
 */
public class Servlets {

	public static final String REPOSITORY = "homelibrary.url";

	/**
	 * @param parameters names and values, in pairs; a null value is left out
	 */
	private static String call(String operation, byte[] body, String... parameters) throws Exception {
		// The setting is read on every call, so a test can point the client at another server at
		// any time.
		StringBuilder url = new StringBuilder(System.getProperty(REPOSITORY, Config.URL_REPOSITORY)).append('/').append(operation);
		// The first kept parameter opens the query with '?' and every later one joins with '&'.
		// Since null values are skipped, ("a", null, "b", "x y") gives "?b=x+y".
		char separator = '?';
		for (int i = 0; i < parameters.length; i += 2)
			if (parameters[i + 1] != null) {
				url.append(separator).append(parameters[i]).append('=').append(URLEncoder.encode(parameters[i + 1], StandardCharsets.UTF_8));
				separator = '&';
			}
		HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
		connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString((Config.USERNAME + ":" + Config.PASSWORD).getBytes(StandardCharsets.UTF_8)));
		// Any body, even an empty one, makes the call a POST, and null keeps the default GET.
		if (body != null) {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body);
			}
		}
		// Any status but 200 is a failure, other 2xx codes included.
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
			throw new Exception(operation + " failed (" + connection.getResponseCode() + "): " + new String(connection.getErrorStream().readAllBytes(), StandardCharsets.UTF_8));
		return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/**
	 * @return the names of the children of the folder, each with whether it is a folder
	 */
	public static Map<String, Boolean> listFolder(String path) throws Exception {
		Map<String, Boolean> children = new LinkedHashMap<String, Boolean>();
		for (String line : call("List", null, "absPath", path, "login", Config.LOGIN, "scope", Config.SCOPE).split("\n"))
			if (!line.isEmpty()) children.put(line.split("\t")[0], Boolean.valueOf(line.split("\t")[1]));
		return children;
	}

	public static String createFolder(String name, String description, String parentPath) throws Exception {
		return call("CreateFolder", new byte[0], "name", name, "description", description, "parentPath", parentPath, "login", Config.LOGIN, "scope", Config.SCOPE);
	}

	public static Boolean delete(String path) throws Exception {
		// Only the answer "true", in any case, gives TRUE.
		return Boolean.valueOf(call("Delete", new byte[0], "absPath", path, "login", Config.LOGIN, "scope", Config.SCOPE));
	}

	/**
	 * @param name the name in the library, or null for the file's own
	 */
	public static String uploadFile(File file, String name, String description, String parentPath, String charset) throws Exception {
		// The whole file is read into memory first. A null name is replaced by the file's own
		// name, so the name parameter is always sent.
		return call("Upload", Files.readAllBytes(file.toPath()), "name", name == null ? file.getName() : name, "description", description, "parentPath", parentPath, "charset", charset, "login", Config.LOGIN,
				"scope", Config.SCOPE);
	}
}
