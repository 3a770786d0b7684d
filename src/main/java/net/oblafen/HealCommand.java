/*
 * Sets the calling player's health and food level to 20 each and confirms in green. A sender that
 * is not a player gets a refusal.
 */
package net.oblafen;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HealCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Only players can use this command.");
            return true;
        }

        Player player = (Player) sender;
        // These are fixed values, applied whatever the player had before; the test starts from
        // health 3 and food 4.
        player.setHealth(20.0);
        player.setFoodLevel(20);
        player.sendMessage(ChatColor.GREEN + "You have been healed.");
        return true;
    }
}
