/*
 * Resets the durability damage of the item in the calling player's main hand to zero. It first
 * checks that the sender is a player, then that the hand holds something other than air, then that
 * the item's meta implements Damageable.
 */
package net.oblafen;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;

public class RepairCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Only players can use this command.");
            return true;
        }

        Player player = (Player) sender;
        ItemStack item = player.getInventory().getItemInMainHand();
        // Both null and air are treated as an empty hand, so either case gets the same message.
        if (item == null || item.getType() == Material.AIR) {
            player.sendMessage(ChatColor.RED + "You must be holding an item to repair.");
            return true;
        }

        // The pattern both tests the meta's type and binds it as meta. Items whose meta is not
        // Damageable end here with a refusal.
        if (!(item.getItemMeta() instanceof Damageable meta)) {
            player.sendMessage(ChatColor.RED + "This item cannot be repaired.");
            return true;
        }

        meta.setDamage(0);
        // The changed damage only reaches the item once the meta is written back with setItemMeta.
        item.setItemMeta(meta);
        player.sendMessage(ChatColor.GREEN + "Your item has been repaired.");
        return true;
    }
}
