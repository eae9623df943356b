/*
 * Shared constants for the client commands: repository addresses, login settings and the root
 * path.
 */
package org.cytato.common.homelibrary.client.util;

public class Config {
public final static String URL_REPOSITORY="https://repository.example:443/home-library-webapp";
public final static String HTTP_URL_REPOSITORY="http://node.example:8080/home-library-webapp";

public final static String USERNAME="<USERNAME>";
public final static String PASSWORD="<PASSWORD>";
public final static String LOGIN="demo.login";
public final static String SCOPE="/cytato";

/**
 * Commands put this in front of relative paths and strip it from printed results; because it ends
 * with a slash, relative paths need no leading one.
 */
public final static String ROOT_PATH="/Share/bee9b6cd-df0c-4dbe-9ee3-241a14bff931/";
public final static String SERVICE_NAME="test-home-library";


public final static String DEFAULT_IMAGE="default.jpg";
public final static String JAR="home-library-cli-1.0.0-SNAPSHOT-jar-with-dependencies.jar";
}
