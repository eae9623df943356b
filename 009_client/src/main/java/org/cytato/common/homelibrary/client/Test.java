/*
 * Runs an end-to-end check against the repository: it lists the root, creates a uniquely named
 * folder there, lists that folder, then deletes it, printing each result. All steps share one try
 * block, so the first failure skips everything after it, including the delete.
 */
package org.cytato.common.homelibrary.client;

import java.util.List;
import java.util.UUID;

import org.cytato.common.homelibrary.client.servlet.Servlets;
import org.cytato.common.homelibrary.client.util.Config;

public class Test {
	
	public Test() {
		try {

			System.out.println("List Folder " + "/"); 
			List<String> list=Servlets.listFolder(Config.ROOT_PATH);
			System.out.println(list.size()+" elements found \n");
			for(String child : list){
				System.out.println(child);
			}
			System.out.println("\n\n");
			// The random UUID suffix keeps repeated runs from reusing the same folder name.
			String folderPath = Servlets.createFolder("myFolder-"+UUID.randomUUID().toString(), "my test folder", Config.ROOT_PATH);
			// Replacing the root inside itself with "/" makes the root print as "/".
			System.out.println(folderPath.replace(Config.ROOT_PATH, "")+" created in "+Config.ROOT_PATH.replace(Config.ROOT_PATH, "/")+" \n\n");
			System.out.println("Save images in "+folderPath.replace(Config.ROOT_PATH, ""));

			System.out.println("\n\n");
			System.out.println("List Folder " + Config.ROOT_PATH.replace(Config.ROOT_PATH, "/")); 
			List<String> childrens=Servlets.listFolder(folderPath);
			System.out.println(childrens.size()+" elements found \n");
			for(String child : childrens){
				System.out.println(child.replace(Config.ROOT_PATH, ""));
			}
			System.out.println("\n\n");

			Boolean flag = Servlets.delete( folderPath);
			if(flag)
			System.out.println(folderPath.replace(Config.ROOT_PATH, "")+" deleted.");
			else System.out.println(folderPath.replace(Config.ROOT_PATH, "")+" cannot be deleted.");
			System.out.println("\n\n");
			System.out.println("HL CLI test successfully completed. ");


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
}
