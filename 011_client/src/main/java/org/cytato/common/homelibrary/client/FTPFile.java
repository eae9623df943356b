package org.cytato.common.homelibrary.client;

/**
 * An entry of a folder of the home library, by its absolute path.
 */
public class FTPFile {

	private final String path;
	private final boolean folder;

	public FTPFile(String path, boolean folder) {
		this.path = path;
		this.folder = folder;
	}

	public String getPath() {
		return path;
	}

	/**
	 * @return the last segment of the path
	 */
	public String getName() {
		// For example, "/docs/a.jpg" gives "a.jpg". A path with no '/' is returned whole, because
		// lastIndexOf gives -1. A path ending in '/' gives "".
		return path.substring(path.lastIndexOf('/') + 1);
	}

	public boolean isFolder() {
		return folder;
	}
}
