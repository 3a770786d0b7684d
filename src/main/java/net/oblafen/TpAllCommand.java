/*
 * Teleports every other online player to the calling player's location and reports how many were
 * moved. The sender stays where they are and is not counted.
 */
package net.oblafen;

import net.Proton;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TpAllCommand implements CommandExecutor {

    private final Proton plugin;

    public TpAllCommand(Proton plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Only players can use this command.");
            return true;
        }

        Player player = (Player) sender;
        int count = 0;
        // The list comes from the plugin's server, so players who join later are not affected.
        for (Player onlinePlayer : plugin.getServer().getOnlinePlayers()) {
            // Skipping the sender keeps the count to others: with Alice and Bob online, Alice's
            // call moves Bob and reports 1.
            if (!onlinePlayer.equals(player)) {
                onlinePlayer.teleport(player.getLocation());
                count++;
            }
        }
        player.sendMessage(ChatColor.GREEN + "Teleported " + count + " player(s) to you.");
        return true;
    }
}
