/*
 * Saves a file from its URL under Config.ROOT_PATH, or under a parent folder inside it, through
 * Servlets.save, then prints the saved path relative to that root.
 */
package org.cytato.common.homelibrary.client;

import org.cytato.common.homelibrary.client.servlet.Servlets;
import org.cytato.common.homelibrary.client.util.Config;

public class Save {


	public Save(String fileURL, String parent, String name) {
		try {
			String description="test folder";
			String parentPath = Config.ROOT_PATH;
			// A null parent saves at the root; parent "a" gives ROOT_PATH + "a/".
			if(!(parent==null))
				parentPath = Config.ROOT_PATH+parent+"/";
			createImg(fileURL,name, description, parentPath);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	

	private static void createImg(String fileURL, String name, String description, String parentPath) throws Exception{

		try {
			String myFile = Servlets.save(fileURL, name, description, parentPath);
			// Removes the root prefix so only the relative path is printed.
			System.out.println(myFile.replace(Config.ROOT_PATH,"") + " has been saved.");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
