/*
 * Teleports the sending player onto the highest solid block in their current column.
 * findHighestBlock finds it by scanning from the world's max height down to its minimum height.
 */
package net.oblafen;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TopCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("This command can only be used by players.");
            return true;
        }

        Player player = (Player) sender;
        Location currentLocation = player.getLocation();

        Location highestLocation = findHighestBlock(currentLocation);

        if (highestLocation != null) {
            player.teleport(highestLocation.add(0.5, 1, 0.5)); // Ajouter 0.5 à x et z pour centrer sur le bloc
            player.sendMessage("Teleported to the top.");
        } else {
            player.sendMessage("Could not find a suitable location to teleport to.");
        }

        return true;
    }

    private Location findHighestBlock(Location location) {
        int maxHeight = location.getWorld().getMaxHeight();

        for (int y = maxHeight; y >= location.getWorld().getMinHeight(); y--) {
            Location checkLocation = new Location(location.getWorld(), location.getX(), y, location.getZ());
            Material blockType = checkLocation.getBlock().getType();

            // Scanning down, the first solid block always has a non-solid one above it
            if (blockType.isSolid()) {
                // Uses block coordinates, which the caller offsets by 0.5, 1, 0.5. For example, a
                // player at x 10.7, z -3.2 above a top solid block at y 64 lands at 10.5, 65,
                // -3.5. This new Location has yaw and pitch 0, so the player's facing resets.
                return new Location(location.getWorld(), location.getBlockX(), y, location.getBlockZ());
            }
        }

        // Null when the column holds no solid block at all, such as an empty void column;
        // onCommand reports this as no suitable location.
        return null;
    }
}
