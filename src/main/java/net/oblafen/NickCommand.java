/*
 * Lets a player with proton.nick set their own display name to their joined arguments, up to 16
 * characters, as plain white text. Error and usage messages are built as coloured components, but
 * only their plain content string is sent, so they arrive without colour; only the confirmation
 * keeps its colours. Tab completion suggests nothing.
 */
package net.oblafen;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class NickCommand implements CommandExecutor, TabExecutor {

    private final JavaPlugin plugin;

    public NickCommand(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(Component.text("Only players can use this command.", TextColor.color(255, 0, 0)).content());
            return true;
        }

        Player player = (Player) sender;

        // Check for proper permissions to change nicknames
        if (!player.hasPermission("proton.nick")) {
            player.sendMessage(Component.text("You do not have permission to use this command.", TextColor.color(255, 0, 0)).content());
            return true;
        }

        // Check if a new nickname was provided
        if (args.length < 1) {
            player.sendMessage(Component.text("Usage: /nick <new_name>", TextColor.color(255, 255, 0)).content());
            return true;
        }

        // Arguments are joined with single spaces, so "/nick Big Bob" gives "Big Bob", and those
        // spaces count toward the limit.
        String newName = String.join(" ", args);

        // Reject names longer than 16 characters
        if (newName.length() > 16) {
            player.sendMessage(Component.text("Name too long. Maximum length is 16 characters.", TextColor.color(255, 0, 0)).content());
            return true;
        }

        // Plain text, no formatting is parsed
        Component displayNameComponent = Component.text(newName, TextColor.color(255, 255, 255)); // White text

        // Set the player's display name (nickname)
        player.displayName(displayNameComponent);

        // Send a confirmation message
        player.sendMessage(Component.text("Your nickname has been changed to ", TextColor.color(0, 255, 0)).append(displayNameComponent));

        return true;
    }

    /**
     * Returns an empty list rather than null, so no player names are suggested either.
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // No suggestions for nicknames
        return new ArrayList<>();
    }
}
