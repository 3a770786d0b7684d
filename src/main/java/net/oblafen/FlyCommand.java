/*
 * Toggles whether the calling player may fly and tells them the new state. Any sender that is not
 * a player is refused.
 */
package net.oblafen;

import net.Proton;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FlyCommand implements CommandExecutor {

    private final Proton plugin;

    public FlyCommand(Proton plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Only players can use this command.");
            return true;
        }

        Player player = (Player) sender;
        // The new state is the opposite of the current one, so two calls in a row end where they
        // began, as flyTogglesOnThenOff checks.
        boolean flying = !player.getAllowFlight();
        player.setAllowFlight(flying);
        // The message follows the state just set, green for on and red for off.
        if (flying) {
            player.sendMessage(ChatColor.GREEN + "Flight mode enabled.");
        } else {
            player.sendMessage(ChatColor.RED + "Flight mode disabled.");
        }
        return true;
    }
}
