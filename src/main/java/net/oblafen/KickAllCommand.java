/*
 * Kicks every online player with a fixed message once the sender holds proton.kickall, then
 * confirms to the sender.
 */
package net.oblafen;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class KickAllCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("proton.kickall")) {
            sender.sendMessage("You do not have permission to use this command.");
            return true;
        }

        // A player who runs this is kicked in the loop too, before the confirmation line is sent
        // to them.
        for (Player player : Bukkit.getOnlinePlayers()) {
            player.kickPlayer("You have been kicked from the server by an admin.");
        }

        sender.sendMessage("All players have been kicked from the server.");
        return true;
    }
}
