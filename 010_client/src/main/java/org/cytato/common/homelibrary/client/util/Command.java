/*
 * Defines short command words, as string constants, for folder creation, listing, deletion, saving
 * and the test run.
 */
package org.cytato.common.homelibrary.client.util;

public class Command {

	public static final String CREATE_FOLDER = "mkdir";
	public static final String LIST_FOLDER = "ls";
	public static final String DELETE = "rm";
	public static final String SAVE = "put";
	public static final String TEST = "test";
	
}
