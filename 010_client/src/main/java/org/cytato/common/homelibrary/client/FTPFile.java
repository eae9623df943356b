package org.cytato.common.homelibrary.client;

/**
 * An entry of a folder of the home library.
 */
public class FTPFile {

	private final String name;
	/**
	 * True for a folder. The CLI then prints the name followed by "/".
	 */
	private final boolean folder;

	public FTPFile(String name, boolean folder) {
		this.name = name;
		this.folder = folder;
	}

	public String getName() {
		return name;
	}

	public boolean isFolder() {
		return folder;
	}
}
