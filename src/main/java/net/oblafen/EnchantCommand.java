/*
 * Applies, changes or removes an enchantment on the item in the sending player's main hand, and
 * completes enchantment names as they are typed. The constructor fills two lookups: every
 * registered enchantment keyed by the path part of its key, and an alias table from short forms
 * and from every full name to that path. onCommand resolves the first argument through the alias
 * table and then the enchantment table, checks the level, and writes the change into the item's
 * meta. onTabComplete suggests alias-table keys by prefix.
 */
package net.oblafen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class EnchantCommand implements TabExecutor {

    /**
     * Keyed by the key's path without its namespace, for example "sharpness" rather than a
     * namespaced form.
     */
    private final Map<String, Enchantment> enchantments = new HashMap<>();
    /**
     * Maps what a player types to a key of the enchantments map; after the constructor every
     * enchantment name is also a key here, so command input is only ever looked up in this map.
     */
    private final Map<String, String> abbreviations = new HashMap<>();

    public EnchantCommand() {
        // Populate with all registered enchantments
        for (Enchantment enchantment : Enchantment.values()) {
            enchantments.put(enchantment.getKey().getKey(), enchantment);
        }

        // Add common abbreviations for enchantments
        abbreviations.put("sharp", "sharpness");
        abbreviations.put("eff", "efficiency");
        abbreviations.put("unb", "unbreaking");
        abbreviations.put("prot", "protection");
        abbreviations.put("fire", "fire_aspect");
        abbreviations.put("looting", "looting");
        abbreviations.put("mending", "mending");

        // Add default mappings for all enchantments
        for (String fullName : enchantments.keySet()) {
            // Runs after the short forms, so a full name equal to one of those short forms would
            // replace its entry with itself.
            abbreviations.put(fullName, fullName);
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "This command can only be used by players.");
            return true;
        }

        Player player = (Player) sender;

        // Entries come out in HashMap order, so the list order is unspecified.
        if (args.length == 0) {
            // Display available enchantments
            StringBuilder list = new StringBuilder(ChatColor.GREEN + "Available Enchantments:\n");
            for (String enchantmentName : enchantments.keySet()) {
                list.append(ChatColor.YELLOW).append(enchantmentName).append("\n");
            }
            player.sendMessage(list.toString());
            return true;
        }

        // A single argument gets the usage line; any arguments past the second are ignored.
        if (args.length < 2) {
            player.sendMessage(ChatColor.RED + "Usage: /enchant [enchantment] [level]");
            return true;
        }

        // Lowercased so "SHARP" or "Sharp" resolves like "sharp".
        String abbreviation = args[0].toLowerCase();
        String enchantmentName = abbreviations.get(abbreviation);

        if (enchantmentName == null) {
            player.sendMessage(ChatColor.RED + "Unknown enchantment: " + abbreviation);
            return true;
        }

        Enchantment enchantment = enchantments.get(enchantmentName);

        // Needed because an alias target is a fixed string that may not match any enchantment
        // registered on the running server.
        if (enchantment == null) {
            player.sendMessage(ChatColor.RED + "Unknown enchantment: " + enchantmentName);
            return true;
        }

        // Validate enchantment level
        int level;
        try {
            level = Integer.parseInt(args[1]);
            // Zero passes this check on purpose; it is the removal case below.
            if (level < 0 || level > 255) {
                player.sendMessage(ChatColor.RED + "Level must be between 0 and 255.");
                return true;
            }
        } catch (NumberFormatException e) {
            player.sendMessage(ChatColor.RED + "Invalid level.");
            return true;
        }

        // Enchant the item in the player's hand
        ItemStack item = player.getInventory().getItemInMainHand();
        // An empty hand reports as AIR, so both checks stop the command before the meta is
        // touched.
        if (item == null || item.getType() == Material.AIR) {
            player.sendMessage(ChatColor.RED + "You must be holding an item to enchant.");
            return true;
        }

        ItemMeta meta = item.getItemMeta();
        if (meta == null) {
            player.sendMessage(ChatColor.RED + "This item cannot be enchanted.");
            return true;
        }

        // Level 0 removes the enchantment, any other level sets it
        if (level == 0) {
            meta.removeEnchant(enchantment);
        } else {
            // The true argument ignores the level restriction, so a level such as 10 is stored
            // even where the enchantment's normal maximum is lower.
            meta.addEnchant(enchantment, level, true);
        }
        // The edited meta only reaches the item once it is set back on the stack.
        item.setItemMeta(meta);

        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Only the first argument is completed; returning null for later ones lets the server use
        // its default completion.
        if (args.length == 1) {
            List<String> suggestions = new ArrayList<>();
            for (String abbreviation : abbreviations.keySet()) {
                // For example "pro" matches "prot" and "protection", plus any other name that
                // starts with those letters.
                if (abbreviation.startsWith(args[0].toLowerCase())) {
                    suggestions.add(abbreviation);
                }
            }
            return suggestions;
        }
        return null;
    }
}
