/*
 * Deletes a remote item by putting the configured root in front of the given relative path,
 * passing it to the servlet layer and printing the outcome.
 */
package org.cytato.common.homelibrary.client;

import org.cytato.common.homelibrary.client.servlet.Servlets;
import org.cytato.common.homelibrary.client.util.Config;

public class Delete {
   
	public Delete(String path) {
		path=Config.ROOT_PATH+path;
		try {

			delete(path);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private  void delete(String path) throws Exception {
		try {

			Boolean flag = Servlets.delete( path);
			// The root is removed again when printing, so the user sees the path they typed.
			if(flag)
			System.out.println(path.replace(Config.ROOT_PATH, "")+" deleted.");
			else System.out.println(path.replace(Config.ROOT_PATH, "")+" cannot be deleted.");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
