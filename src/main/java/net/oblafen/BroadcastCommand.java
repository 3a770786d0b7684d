/*
 * Sends the command's arguments, joined by single spaces, to every player through the server
 * broadcast. A call with no words gets a red usage line instead.
 */
package net.oblafen;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class BroadcastCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            sender.sendMessage(ChatColor.RED + "Usage: /broadcast <message>");
            // Returning true stops the server from also sending the plugin.yml usage text on top
            // of this one.
            return true;
        }

        Bukkit.broadcastMessage(String.join(" ", args));
        return true;
    }
}
