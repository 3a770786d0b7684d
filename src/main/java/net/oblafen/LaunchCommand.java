/*
 * Pushes the calling player upward by setting their velocity, then tells them so. Only players may
 * run it.
 */
package net.oblafen;

import net.Proton;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class LaunchCommand implements CommandExecutor {

    private final Proton plugin;

    public LaunchCommand(Proton plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only a player has a body to move, so any other sender stops here.
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Only players can use this command.");
            return true;
        }

        Player player = (Player) sender;
        // The velocity is replaced outright rather than added to, so any sideways or falling
        // motion is dropped and the push is the full 2 on the Y axis.
        player.setVelocity(new Vector(0, 2, 0)); // Straight up
        player.sendMessage(ChatColor.GREEN + "You have been launched into the air!");
        return true;
    }
}
