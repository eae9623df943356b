/*
 * Keeps a remote working directory that starts at Config.ROOT_PATH and turns moves, listings,
 * folder creation, uploads and deletes into Servlets calls on paths made by joining the current
 * path and a name with "/". changeDirectory, deleteDirectory, createDirectory and exists refuse
 * names with a ".." segment. currentDirectory throws unless the held path contains ROOT_PATH, so
 * every method that reads it fails once that check fails. changeDirectory lists the target before
 * storing it, and changeDirectoryUp trims one segment.
 */
package org.cytato.common.homelibrary.client;

import java.io.File;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.cytato.common.homelibrary.client.servlet.Servlets;
import org.cytato.common.homelibrary.client.util.Config;
import org.junit.Assert;

public class FTPClient {



	/**
	 * Only changeDirectory and changeDirectoryUp reassign this.
	 */
	private String currentPath = Config.ROOT_PATH;

	public FTPClient(){}	


	/**
	 * The check runs on every call, so each method built on this one throws the same error when
	 * the path is null or lacks ROOT_PATH.
	 */
	public String currentDirectory() throws Exception{
		if(currentPath!=null && currentPath.contains(Config.ROOT_PATH)){
			return currentPath;
		}else throw new Exception("current directory not set");
	}

	public void changeDirectory(String path) throws Exception{
		// The ".." test comes before the existence probe, so a parent reference is never listed or
		// stored; "A/../B" splits into A, .., B and is refused.
		if(hasParentSegment(path)) throw new Exception("Operation not Allowed");
		if(exists(path)){
			// Names accumulate, e.g. two calls with A then B give ROOT_PATH+"/A/B".
			currentPath = currentDirectory()+"/"+path;
		}else throw new Exception(path+" does not exist");
	}

	private static boolean hasParentSegment(String path){
		if(path==null) return false;
		// Splits on both slash kinds, so "a\..\b" is caught; a segment such as "..x" is not equal
		// to ".." and passes.
		for(String part : path.split("[/\\\\]")){
			if(part.equals("..")) return true;
		}
		return false;
	}

	private boolean exists(String dir){
		if(hasParentSegment(dir)) return false;
		try {
			// Existence means the listing call returns; any exception, including an unset current
			// directory, yields false instead of propagating.
			Servlets.listFolder(currentDirectory()+"/"+dir);
			return true;
		} catch (Exception e) {}
		return false;
	}

	public void changeDirectoryUp() throws Exception{
		// Drops the last "/"-delimited segment, e.g. ROOT_PATH+"/A/B" becomes
		// ROOT_PATH+"/A". If the result no longer contains ROOT_PATH, the move is refused and the
		// path stays unchanged.
		String path = currentDirectory().substring(0, currentDirectory().lastIndexOf("/"));
		if(path.contains(Config.ROOT_PATH)){
			currentPath = path;
		}else throw new Exception("Operation not Allowed");

	}

	// files and folders are removed the same way
	public void deleteFile(String path) throws Exception{
		deleteDirectory(path);
	}

	public void deleteDirectory(String path) throws Exception {
		if(hasParentSegment(path)) throw new Exception(path+" cannot be deleted");
		String dir = currentDirectory()+"/"+path;
		// an empty name, "/" or "." at the root names the root itself
		if(dir.replaceAll("(/\\.?)+$", "").equals(Config.ROOT_PATH)) throw new Exception("Root cannot be deleted");
		else if(dir.contains(Config.ROOT_PATH)) {
			// A false result becomes an exception; a null Boolean would throw on unboxing.
			Boolean flag = Servlets.delete(dir);
			if(!flag) throw new Exception("Impossible to delete "+path);
		}else throw new Exception(currentDirectory()+" cannot be deleted");			
	}
	public FTPFile[] list() throws Exception {
		FTPFile[] list=null;

		try{
			Map<String, Boolean> files = Servlets.listFolder(currentDirectory());
			// Sized from the map and filled in key-set iteration order; an empty folder gives a
			// zero-length array, not null.
			list= new FTPFile[files.size()];
			int i = 0;
			Set<String> keys = files.keySet();
			for(String key:keys){
				Boolean isFolder = files.get(key);
				list[i] = new FTPFile(key, isFolder);
				i++;
			}
		}catch (Exception e) {
			// The caught cause is not attached; the message carries only the folder path.
			throw new Exception("Impossible to list "+ currentDirectory());
		}
		return list;
	}

	public void createDirectory(String directoryName,String description) throws Exception{  
		if(hasParentSegment(directoryName)) throw new Exception("Impossible to create Directory "+directoryName);

		try{
			// The folder is made inside the current directory; the client's own path does not move
			// into it.
			Servlets.createFolder(directoryName,description, currentDirectory());
		}catch (Exception e) {
			throw new Exception("Impossible to create Directory "+directoryName);
		}

	}

	public void upload(File file, String name, String description) throws Exception {
		try {
			// The file goes into the current directory, with "UTF-8" passed as the encoding.
			Servlets.uploadFile(file, name, description,currentDirectory(),"UTF-8");	
		}catch (Exception e) {
			throw new Exception("Impossible to upload file "+file.getAbsolutePath());
		}
	}
	public void upload(File file) throws Exception {
		// Passes a null name and an empty description.
		upload(file, null,"");
	}

	/**
	 * Round trip: creates two nested random-named folders, uploads five copies of the default
	 * image, then climbs back and deletes both. Remote paths join with "/" on every platform.
	 */
	public void test() throws Exception {

		// Works on a fresh client rather than this one, so the run starts at ROOT_PATH.
		FTPClient client = new FTPClient();
		System.out.println("Current dir "+client.currentDirectory());
		System.out.println("List Root ");
		FTPFile[] list = client.list();
		for(FTPFile item: list){
			System.out.println("* "+item.getName()+" is folder? "+item.isFolder());
		}
		System.out.println("\n\n");

		String A_name = "A-"+UUID.randomUUID().toString();
		String B_name = "B-"+UUID.randomUUID().toString();

		client.createDirectory(A_name,"test A in ROOT");
		System.out.println("Folder "+A_name+" created in "+client.currentDirectory());

		client.changeDirectory(A_name);
		System.out.println("Current dir "+client.currentDirectory());
		Assert.assertEquals(client.currentDirectory(),Config.ROOT_PATH+"/"+A_name);
		System.out.println("\n\n");

		client.createDirectory(B_name,"test A in ROOT");
		System.out.println("Folder "+B_name+" created in "+client.currentDirectory());

		client.changeDirectory(B_name);
		System.out.println("Current dir "+client.currentDirectory());
		Assert.assertEquals(client.currentDirectory(),Config.ROOT_PATH+"/"+A_name+"/"+B_name);
		System.out.println("\n\n");

		System.out.println("Save images in "+client.currentDirectory());

		// Loaded from the classpath; getFile gives a usable file path only when the resource is
		// not packed in a jar.
		URL imageURL = FTPClient.class.getClassLoader().getResource(Config.DEFAULT_IMAGE);
		for(int i=0; i<5;i++){
			client.upload(new File(imageURL.getFile()), "img-"+UUID.randomUUID().toString()+".jpg", "my description");
		}
		System.out.println("\n\n");
		client.changeDirectoryUp();
		System.out.println("Current directory up "+client.currentDirectory());
		Assert.assertEquals(client.currentDirectory(),Config.ROOT_PATH+"/"+A_name);
		System.out.println("Delete folder "+B_name);				
		// Run from inside A, so B resolves to ROOT_PATH+"/A/B".
		client.deleteDirectory(B_name);
		System.out.println("\n\n");
		client.changeDirectoryUp();
		Assert.assertEquals(client.currentDirectory(),Config.ROOT_PATH);
		System.out.println("Current directory "+client.currentDirectory());
		System.out.println("Delete folder "+A_name);				
		client.deleteDirectory(A_name);
		System.out.println("\n\n");
		System.out.println("HL CLI test successfully completed. ");



	}
}
