package org.cytato.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

/**
 * Stand-in for the home library web application (a server that can't be had here): it keeps
 * folders and files for real under a folder of this machine, each absolute path of the library
 * (such as {@code /Share/<id>/A}) being the same path under that folder. Its operations, each a
 * request with an Authorization header to {@code /home-library-webapp/<operation>?<parameters>}:
 * {@code List?absPath} (a line "name TAB isFolder" per child), {@code CreateFolder?name&parentPath},
 * {@code Delete?absPath} ("true", or "false" for a missing path or a share root),
 * {@code Upload?name&parentPath} (the body is the file) and {@code Save?url&name&parentPath}
 * (the file is read from the URL); the last three answer the path made.
 * Start: {@code HomeLibraryServer <port> <folder> <share root>...}; the share roots are made.
 */
public class HomeLibraryServer {

	private final Path folder;
	private final Set<String> roots = new HashSet<String>();

	HomeLibraryServer(Path folder, String... roots) throws IOException {
		this.folder = folder.toAbsolutePath().normalize();
		for (String root : roots) {
			this.roots.add(normal(root));
			Files.createDirectories(resolve(root));
		}
	}

	public static HttpServer start(int port, Path folder, String... roots) throws IOException {
		HomeLibraryServer library = new HomeLibraryServer(folder, roots);
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/home-library-webapp/", library::handle);
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		HttpServer server = start(Integer.parseInt(args[0]), Path.of(args[1]), java.util.Arrays.copyOfRange(args, 2, args.length));
		System.out.println("home library stand-in at http://localhost:" + server.getAddress().getPort() + "/home-library-webapp keeping " + args[1]);
	}

	private static String normal(String path) {
		return ("/" + path).replaceAll("/+", "/").replaceAll("(.)/$", "$1");
	}

	private Path resolve(String path) {
		Path resolved = folder.resolve("." + normal(path)).normalize();
		if (!resolved.startsWith(folder)) throw new IllegalArgumentException("outside the library: " + path);
		return resolved;
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String answer;
		try {
			if (exchange.getRequestHeaders().getFirst("Authorization") == null) {
				status = 401;
				answer = "no credentials";
			} else {
				answer = operation(exchange.getRequestURI().getPath().replaceFirst(".*/", ""), query(exchange), exchange.getRequestBody());
			}
		} catch (NoSuchFileException e) {
			status = 404;
			answer = e.getMessage() + " does not exist";
		} catch (Exception e) {
			status = 400;
			answer = String.valueOf(e.getMessage());
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static class NoSuchFileException extends IOException {
		private static final long serialVersionUID = 1L;

		NoSuchFileException(String path) {
			super(path);
		}
	}

	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> parameters = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) for (String pair : query.split("&")) {
			String[] nameValue = pair.split("=", 2);
			parameters.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
		}
		return parameters;
	}

	private String operation(String name, Map<String, String> parameters, InputStream body) throws Exception {
		switch (name) {
		case "List": {
			Path dir = resolve(parameters.get("absPath"));
			if (!Files.isDirectory(dir)) throw new NoSuchFileException(parameters.get("absPath"));
			StringBuilder children = new StringBuilder();
			try (Stream<Path> list = Files.list(dir)) {
				list.sorted().forEach(child -> children.append(child.getFileName()).append('\t').append(Files.isDirectory(child)).append('\n'));
			}
			return children.toString();
		}
		case "CreateFolder": {
			parent(parameters);
			return path(Files.createDirectories(resolve(parameters.get("parentPath") + "/" + parameters.get("name"))));
		}
		case "Delete": {
			Path target = resolve(parameters.get("absPath"));
			if (roots.contains(normal(parameters.get("absPath"))) || target.equals(folder) || !Files.exists(target)) return "false";
			try (Stream<Path> walk = Files.walk(target)) {
				for (Path path : (Iterable<Path>) walk.sorted(Comparator.reverseOrder())::iterator) Files.delete(path);
			}
			return "true";
		}
		case "Upload":
			return store(body, parameters);
		case "Save":
			try (InputStream in = new URL(parameters.get("url")).openStream()) {
				return store(in, parameters);
			}
		default:
			throw new IllegalArgumentException("no operation " + name);
		}
	}

	private Path parent(Map<String, String> parameters) throws IOException {
		Path parent = resolve(parameters.get("parentPath"));
		if (!Files.isDirectory(parent)) throw new NoSuchFileException(parameters.get("parentPath"));
		return parent;
	}

	private String store(InputStream content, Map<String, String> parameters) throws IOException {
		parent(parameters);
		Path file = resolve(parameters.get("parentPath") + "/" + parameters.get("name"));
		Files.copy(content, file, StandardCopyOption.REPLACE_EXISTING);
		return path(file);
	}

	private String path(Path file) {
		return "/" + folder.relativize(file).toString().replace('\\', '/');
	}
}
