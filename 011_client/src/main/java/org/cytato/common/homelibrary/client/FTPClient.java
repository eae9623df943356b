package org.cytato.common.homelibrary.client;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.cytato.common.homelibrary.client.servlet.Servlets;
import org.cytato.common.homelibrary.client.util.Config;

/**
 * Client for a remote home library that mimics FTP operations; every call goes through Servlets
 * and failures surface as a plain Exception carrying the cause's message.
 */
public class FTPClient {

	private static final String SEPARATOR = "/";
	
	private String rootPath = Config.ROOT_PATH;

	/**
	 * get the current dir
	 */
	public String getRootPath() throws Exception{
		// A path is accepted only if it still contains ROOT_PATH, so a path outside the shared
		// root reports the directory as unset.
		if(rootPath == null || !rootPath.contains(Config.ROOT_PATH))
			throw new Exception("current directory not set");
		return rootPath;
	}

	/**
	 * check if a folder with the same name exists in the given absolutePath
	 * @param dir the folder name to search
	 * @param absolutePath the root path
	 * @return
	 */
	private boolean exists(String dir, String absolutePath) {
		// Existence is inferred from whether listing succeeds, so any listing error, including a
		// network failure, reads as "does not exist".
		try {
			Servlets.listFolder(absolutePath+SEPARATOR+dir);
			return true;
		}catch (Exception e) {	
			return false;
		}
	}

	//******** OPERATION ON HOME MANAGERS
	/**
	 * delete a folder located at absolute path
	 * @param absolutePath
	 * @throws Exception
	 */
	public void delete(String absolutePath) throws Exception{
		//prevent to delete the root folder
		if(Config.ROOT_PATH.equals(absolutePath))
			throw new Exception("Root cannot be deleted");
		else if(!absolutePath.contains(Config.ROOT_PATH))
			throw new Exception(getRootPath()+" cannot be deleted");

		// A false result from the servlet is turned into an exception so callers only need to
		// handle one failure path.
		Boolean flag = Servlets.delete(absolutePath);
		if(!flag)
			throw new Exception("Impossible to delete "+absolutePath);
	}

	/**
	 * get a list of FTPFile contained in absolutePath directory
	 * @param absolutePath
	 * @return
	 * @throws Exception
	 */
	public FTPFile[] list(String absolutePath) throws Exception{
		FTPFile[] list = null;
		try {
			// Keys are entry names and values tell whether the entry is a folder; an empty map
			// yields an empty array, not null.
			Map<String, Boolean> files = Servlets.listFolder(absolutePath);
			System.out.println(files.size());
			list = new FTPFile[files.size()]; 
			int i = 0;
			Set<String> keys = files.keySet();
			for (String key: keys) {
				Boolean isFolder = files.get(key);
				// Children are joined with "/", as in exists().
				list[i] = new FTPFile(absolutePath+SEPARATOR+key, isFolder);
				i++;
			}
		}catch (Exception e) {
			// Any failure, including an unexpected null map, is rethrown with only the message;
			// the original stack trace is dropped.
			throw new Exception("Impossible to list "+absolutePath+": "+e.getMessage());
		}
		return list;
	}

	/**
	 * create a folder named directoryName inside absolutePath
	 * @param directoryName
	 * @param description
	 * @param absolutePath
	 * @throws Exception
	 */
	public void createDirectory(String directoryName,String description, String absolutePath) throws Exception{
		// The exists() check and the create call are not atomic, so a folder created in between is
		// not detected here.
		try {
			//prevent to override an existing folder
			if(exists(directoryName, absolutePath))
				throw new Exception(directoryName+" already exists");
			else
				Servlets.createFolder(directoryName, description, absolutePath);
		}catch (Exception e) {
			// This also wraps the "already exists" exception, so its message appears nested inside
			// this one.
			throw new Exception("Impossible to create Directory "+directoryName+": "+e.getMessage());
		}
	}

	/**
	 * upload a file to destination folder
	 * @param absolutePathFile
	 * @param name
	 * @param description
	 * @param absolutePathDestination
	 * @param mimetype
	 * @param size
	 * @throws Exception
	 */
	public void upload(String absolutePathFile,String name, String description,String absolutePathDestination,String mimetype, long size) throws Exception{
		File file = new File(absolutePathFile);
		try {
			Servlets.uploadFile(file, name, description, absolutePathDestination, "UTF-8", mimetype,size);
		}catch (Exception e) {
			throw new Exception("Impossible to upload file "+file.getPath()+": "+e.getMessage());
		}
	}

	/**
	 * upload an array of byte
	 * @param bFile
	 * @param name
	 * @param description
	 * @param absolutePathDestination
	 * @throws Exception
	 */
	public void upload(byte[] bFile,String name, String description,String absolutePathDestination) throws Exception{
		try {
			// With no mimetype and a size of zero, the servlet receives no type or size hint for
			// the bytes.
			Servlets.uploadFile(bFile, name, description, absolutePathDestination,  null, 0L);
		}catch (Exception e) {
			throw new Exception("Impossible to upload file "+name+": "+e.getMessage());
		}
	}
	/**
	 * upload an array of byte
	 * @param bFile
	 * @param name
	 * @param description
	 * @param absolutePathDestination
	 * @param mimetype
	 * @param size
	 * @throws Exception
	 */
	public void upload(byte[] bFile,String name, String description,String absolutePathDestination,String mimetype, long size) throws Exception{
		try {
			Servlets.uploadFile(bFile, name, description, absolutePathDestination,  mimetype, size);
		}catch (Exception e) {
			throw new Exception("Impossible to upload file "+name+": "+e.getMessage());
		}
	}

	//TEST
	/*
	 * initialize a test by creating a Folder A,
	 * create a Folder B inside Folder A
	 * upload 5 images to folder B
	 */
	public void test() throws Exception{
		FTPClient client = new FTPClient();

		System.out.println("Current dir "+client.getRootPath());
		System.out.println("List Root ");
		FTPFile[] list = client.list(client.getRootPath());
		for(FTPFile item: list)
			System.out.println("* "+item.getName()+" is folder? "+item.isFolder());
		System.out.println("\n\n");

		String A_name = "A-"+UUID.randomUUID().toString();
		String B_name = "B-"+UUID.randomUUID().toString();


		//create directory A
		client.createDirectory(A_name,"test A in ROOT", client.getRootPath());
		System.out.println("Folder "+A_name+" created in "+client.getRootPath());
		System.out.println("\n\n");

		//create directory B in Folder A
		client.createDirectory(B_name,"test A in ROOT", client.getRootPath()+SEPARATOR+A_name);
		System.out.println("Folder "+B_name+" created in "+client.getRootPath());
		System.out.println("\n\n");

		//upload some images
		System.out.println("Save images in "+client.getRootPath()+SEPARATOR+A_name+SEPARATOR+B_name);
		URL imageURL = FTPClient.class.getClassLoader().getResource(Config.DEFAULT_IMAGE);
		// getFile() on the resource URL only gives a usable path when the image sits on disk, not
		// inside a jar.
		File file = new File(imageURL.getFile());

		for(int i = 0; i<5; i++){
			byte[] image = Files.readAllBytes(file.toPath());
			client.upload(image,"img-"+UUID.randomUUID().toString()+".jpg", "my description", client.getRootPath()+SEPARATOR+A_name+SEPARATOR+B_name,"image/jpeg",image.length);
		}
		System.out.println("\n\n");
		System.out.println("\n\n");

		System.out.println("HL CLI test successfully completed. ");
	}
}
