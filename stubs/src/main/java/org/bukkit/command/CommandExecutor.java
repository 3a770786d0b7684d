// Stand-in for the Paper server API, not the real thing: runs a command; false asks for its usage.
package org.bukkit.command;

public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
