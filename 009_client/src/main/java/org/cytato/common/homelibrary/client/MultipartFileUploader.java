/*
 * Standalone smoke test that uploads the bundled default image to the root folder under a random
 * name.
 */
package org.cytato.common.homelibrary.client;

import java.net.URL;
import java.util.UUID;

import org.cytato.common.homelibrary.client.servlet.Servlets;
import org.cytato.common.homelibrary.client.util.Config;

public class MultipartFileUploader {

	
	
	
	public  static void main(String[] args) {
		// A missing resource leaves imageURL null, and the NullPointerException that follows is
		// caught and printed.
		URL imageURL=Test.class.getClassLoader().getResource(Config.DEFAULT_IMAGE);
		String charset="UTF-8";
		try {
		
		String myFile = Servlets.uploadFile(imageURL.getFile(), "test-"+UUID.randomUUID().toString()+".jpg", "test",Config.ROOT_PATH, charset);
		System.out.println(myFile.replace(Config.ROOT_PATH, "")+" has been saved.");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
}
