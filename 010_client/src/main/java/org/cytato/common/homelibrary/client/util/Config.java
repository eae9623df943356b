/*
 * Fixed settings the client reads: repository address, login details, scope, the root folder that
 * currentDirectory requires in every path, a service name, the classpath image the test uploads,
 * and a jar name.
 */
package org.cytato.common.homelibrary.client.util;

public class Config {

	public static final String URL_REPOSITORY = "https://workspace-repository.example:443/home-library-webapp";
	public static final String USERNAME = "repository.user";
	public static final String PASSWORD = "<PASSWORD>";
	public static final String LOGIN = "sample.login"; 
	public static final String SCOPE = "/cytato";
	public static final String ROOT_PATH = "/Share/042efb85-240b-4a04-93d3-bca3924b7503";
	public static final String SERVICE_NAME = "test-home-library";
	public static final String DEFAULT_IMAGE = "default.jpg";
	//jar
	public static final String JAR = "home-library-cli-1.0.0-SNAPSHOT-jar-with-dependencies.jar";
}
