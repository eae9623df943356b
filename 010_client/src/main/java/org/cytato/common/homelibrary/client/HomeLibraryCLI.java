package org.cytato.common.homelibrary.client;

import java.io.File;

import org.cytato.common.homelibrary.client.util.Command;

/**
 * The command-line client: {@code mkdir <name> [description]}, {@code ls}, {@code rm <name>},
 * {@code put <file> [name] [description]} and {@code test}, in the library's root.
 */
public class HomeLibraryCLI {

	public static void main(String[] args) throws Exception {
		FTPClient client = new FTPClient();
		// With no argument the command is empty and falls through to the usage text.
		String command = args.length == 0 ? "" : args[0];
		// If a required argument is missing, the command also falls through to the usage text and
		// raises no error. A missing description becomes "", and for put a missing name is passed
		// as null.
		if (command.equals(Command.CREATE_FOLDER) && args.length > 1) client.createDirectory(args[1], args.length > 2 ? args[2] : "");
		else if (command.equals(Command.LIST_FOLDER)) for (FTPFile file : client.list()) System.out.println(file.getName() + (file.isFolder() ? "/" : ""));
		else if (command.equals(Command.DELETE) && args.length > 1) client.deleteDirectory(args[1]);
		else if (command.equals(Command.SAVE) && args.length > 1) client.upload(new File(args[1]), args.length > 2 ? args[2] : null, args.length > 3 ? args[3] : "");
		else if (command.equals(Command.TEST)) client.test();
		else System.out.println("usage: " + Command.CREATE_FOLDER + " <name> [description] | " + Command.LIST_FOLDER + " | " + Command.DELETE + " <name> | " + Command.SAVE
				+ " <file> [name] [description] | " + Command.TEST);
	}
}
