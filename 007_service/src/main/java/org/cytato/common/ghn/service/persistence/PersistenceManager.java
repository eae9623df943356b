package org.cytato.common.ghn.service.persistence;

import java.io.File;

/**
 * Where a service keeps its state across restarts: a folder of its own.
 */
public class PersistenceManager {

	private final File location;

	public PersistenceManager(File location) {
		this.location = location;
	}

	/**
	 * @return the folder, made if it does not exist yet
	 */
	public File location() {
		// Called on every access; an existing folder is left as it is.
		location.mkdirs();
		return location;
	}
}
