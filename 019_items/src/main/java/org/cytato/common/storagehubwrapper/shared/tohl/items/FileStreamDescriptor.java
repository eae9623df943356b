/*
 * Pairs a file's content as an input stream with its file name.
 */
package org.cytato.common.storagehubwrapper.shared.tohl.items;

import java.io.InputStream;

public interface FileStreamDescriptor {

	public InputStream getStream();
	
	public String getFileName();
	
}
