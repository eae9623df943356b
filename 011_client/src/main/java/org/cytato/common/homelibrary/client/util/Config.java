/*
 * Constants for the client; FTPClient starts its path at ROOT_PATH and loads DEFAULT_IMAGE from
 * the classpath.
 */
package org.cytato.common.homelibrary.client.util;

public class Config {

	public static final String URL_REPOSITORY = "http://workspace-repository.example/home-library-webapp";
		
	/**
	 * delete refuses this exact path and any path not containing it.
	 */
	public static final String ROOT_PATH = "/Share/08f2ea9b-c6a0-4533-ae21-32cb6138da4c";
	public static final String DEFAULT_IMAGE = "org/cytato/common/homelibrary/client/2016-05-05_2016-05-05_16_04.jpg";
	
	public static final String TOKEN = "YOUR_TOKEN_HERE";

}
