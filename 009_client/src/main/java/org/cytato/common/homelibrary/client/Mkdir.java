/*
 * Creates a remote folder: the constructor places the parent under the configured root and
 * defaults the description, then the helper calls the servlet layer and prints the new path.
 */
package org.cytato.common.homelibrary.client;

import org.cytato.common.homelibrary.client.servlet.Servlets;
import org.cytato.common.homelibrary.client.util.Config;

public class Mkdir {

	public Mkdir(String folderName, String destinationPath, String description) {
		String parentPath=destinationPath;
		// Without a destination the folder goes straight into the root; otherwise the destination
		// is appended to the root as given.
		if(parentPath!=null)
			parentPath= Config.ROOT_PATH+destinationPath;
		else parentPath= Config.ROOT_PATH;
		if(description==null)
			description="test folder";
		try {
			
			createDir(folderName, description, parentPath);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private  void createDir(String name, String description, String parentPath) throws Exception {
		try {

			String folder = Servlets
					.createFolder(name,description, parentPath);
			System.out.println(folder.replace(Config.ROOT_PATH, "")+" has been created.");

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
