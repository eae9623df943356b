/*
 * Uploads a local file into a remote folder: the constructor places the parent under the
 * configured root, and the static helper sends the file as UTF-8 and prints the saved path.
 */
package org.cytato.common.homelibrary.client;

import org.cytato.common.homelibrary.client.servlet.Servlets;
import org.cytato.common.homelibrary.client.util.Config;

public class UploadFile {

	public UploadFile(String fileURL, String parent, String name) {
		try {
			String description="test folder";
			
			String parentPath=Config.ROOT_PATH;
		    
			// A given parent gets a trailing slash, so the parent "docs" becomes root+"docs/";
			// without a parent the file lands in the root.
			if (parent!=null)
				parentPath= Config.ROOT_PATH+parent+"/";
			

			createImg( fileURL, name, description, parentPath);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void createImg(String fileURL, String name, String description,
			String parentPath) throws Exception {

		try {

			String myFile = Servlets.uploadFile(fileURL, name, description,
					parentPath, "UTF-8");
			System.out.println(myFile.replace(Config.ROOT_PATH, "")+" has been saved.");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
