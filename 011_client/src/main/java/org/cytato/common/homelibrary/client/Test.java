/*
 * Runs an end-to-end check of the FTP client against a live server, printing progress to standard
 * output. It clears old "A-" entries from the root, creates an "A-" folder with a "B-" folder
 * inside it, uploads five JPEG copies into the nested folder, and lists the "A-" folder.
 */
package org.cytato.common.homelibrary.client;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.UUID;

import org.cytato.common.homelibrary.client.util.Config;

public class Test {

	public static void main(String[] args) throws Exception {

		FTPClient client = new FTPClient();

		System.out.println("Current dir " + client.getRootPath());

		System.out.println("List Root ");

		for (FTPFile item : client.list(client.getRootPath())) {

			System.out.println("* " + item.getName() + " is folder? "
					+ item.isFolder());

			// Only "A-" names are removed, which are the folders this program creates, so
			// leftovers from earlier runs are cleared.
			if (item.getName().startsWith("A-"))
				client.delete(item.getPath());
		}

		// create a folder random

		System.out.println("\n\n");
		// Random UUID suffixes keep folder names unique across runs.
		String A_name = "A-" + UUID.randomUUID().toString();
		String B_name = "B-" + UUID.randomUUID().toString();

		client.createDirectory(A_name, "test A in ROOT", client.getRootPath());

		System.out.println("Folder " + A_name + " created in "
				+ client.getRootPath());

		System.out.println("\n\n");

		client.createDirectory(B_name, "test A in ROOT",
				Config.ROOT_PATH + "/" + A_name);

		System.out.println("Folder " + B_name + " created in "
				+ client.getRootPath());

		System.out.println("\n\n");
		System.out
				.println("Save images in " + Config.ROOT_PATH + "/"
						+ A_name + "/" + B_name);
		URL imageURL = Test.class.getClassLoader().getResource(
				Config.DEFAULT_IMAGE);

		// A missing resource gives a null URL, and this line then throws.
		File file = new File(imageURL.getFile());

		for (int i=0; i<5; i++){
			
			byte[] image = Files.readAllBytes(file.toPath());
			
			// Each upload gets a fresh random name, so the five files never collide.
			client.upload(
					image,
					"img-" + UUID.randomUUID().toString() + ".jpg",
					"my description",
					Config.ROOT_PATH + "/" + A_name
							+ "/" + B_name, "image/jpeg", image.length);
		}
		
		
		
		System.out.println("\n\n");

		System.out.println("List Folder ");

		// This listing should show the "B-" folder.
		for (FTPFile item : client
				.list(Config.ROOT_PATH + "/" + A_name)) {

			System.out.println("* " + item.getName() + " is folder? "
					+ item.isFolder());

		}
		
		System.out.println("\n\n");
		
		System.out.println("HL CLI test successfully completed. ");
	}

}
