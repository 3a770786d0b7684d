/*
 * Reports ore finds to staff who opted in. onCommand adds or removes the caller's id in a shared
 * set. On each break of a configured ore or its deepslate form, onBlockBreak flood-fills the
 * connected blocks of that exact material. It then messages every online player who is in that set
 * and is either vanished or holds proton.xray, and remembers each reported vein so that breaking
 * the rest of it stays silent.
 */
package net.oblafen;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.Proton;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

/**
 * Lets staff toggle mining alerts with /xray on|off, and tells those who toggled them on a count
 * of connected ore blocks whenever a player breaks a configured ore.
 */
public class XrayCommand implements TabExecutor, Listener {

    /**
     * Source of the ore list in config, the online players and the set of vanished players.
     */
    private final Proton plugin;
    /**
     * Keyed by player id, so entries stay across reconnects until the player runs /xray off.
     */
    private final Set<UUID> xrayEnabled = new HashSet<>();
    private final Set<Material> detectedOres; // Ores that trigger messages
    private final Set<Block> processedBlocks = new HashSet<>(); // Track processed blocks
    private final Set<Set<Block>> processedVeins = new HashSet<>(); // Track processed veins to avoid duplicate messages

    public XrayCommand(Proton plugin) {
        this.plugin = plugin;

        // Load detected ores from configuration
        List<String> oreNames = plugin.getConfig().getStringList("xray.ores");
        // Names are resolved with Material.matchMaterial, which gives null for unknown names, so a
        // misspelt entry is dropped rather than failing; an absent or empty list leaves nothing
        // detected.
        detectedOres = oreNames.stream()
                .map(Material::matchMaterial)
                .filter(mat -> mat != null) // Remove invalid ores
                .collect(Collectors.toSet());
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Component.text("Only players can use this command.", NamedTextColor.RED));
            return true;
        }

        if (!player.hasPermission("proton.xray")) {
            player.sendMessage(Component.text("You do not have permission to use this command.", NamedTextColor.RED));
            return true;
        }

        // Exactly one argument is accepted; "/xray" alone or "/xray on now" both get the usage
        // line.
        if (args.length != 1) {
            player.sendMessage(Component.text("Usage: /xray [on|off]", NamedTextColor.RED));
            return true;
        }

        String action = args[0].toLowerCase();
        if (action.equals("on")) {
            xrayEnabled.add(player.getUniqueId());
            player.sendMessage(Component.text("X-Ray visibility enabled. You will now see when players mine the configured ores.", NamedTextColor.GOLD));
        } else if (action.equals("off")) {
            xrayEnabled.remove(player.getUniqueId());
            player.sendMessage(Component.text("X-Ray visibility disabled. You will no longer see mining notifications.", NamedTextColor.GOLD));
        } else {
            player.sendMessage(Component.text("Unknown x-ray command. Use /xray <on|off>", NamedTextColor.RED));
        }
        return true;
    }

    /**
     * Checks only the toggle, not permission; onBlockBreak combines the two.
     */
    public boolean isXrayEnabled(Player player) {
        return xrayEnabled.contains(player.getUniqueId());
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Suggestions are offered only for the first argument, without filtering by what has been
        // typed.
        if (args.length == 1) {
            return List.of("on", "off");
        }
        return List.of();
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        Block block = event.getBlock();
        Material blockType = block.getType();

        // Check if the broken block is one we care about and track all connected ores
        if (isDetectedOre(blockType)) {
            Set<Block> blocksInCurrentVein = new HashSet<>();
            // The broken block still has its type while the event runs, so it is part of the group
            // found here.
            identifyConnectedGroup(block, blockType, blocksInCurrentVein);

            // Only send the message if no already reported vein contains this one
            if (!blocksInCurrentVein.isEmpty() && processedVeins.stream().noneMatch(vein -> vein.containsAll(blocksInCurrentVein))) {
                int count = blocksInCurrentVein.size();
                String oreName = formatOreName(blockType);
                Component message = Component.text(player.getName() + " found " + count + " " + oreName + "(s)!", NamedTextColor.GOLD);
                
                // Only send the message to staff members (vanished or with xray permission)
                for (Player onlinePlayer : plugin.getServer().getOnlinePlayers()) {
                    // Recipients are staff who turned /xray on, whoever breaks the ore.
                    if ((plugin.getVanishedPlayers().contains(onlinePlayer.getUniqueId()) || onlinePlayer.hasPermission("proton.xray")) && isXrayEnabled(onlinePlayer)) {
                        onlinePlayer.sendMessage(message);
                    }
                }
                
                processedVeins.add(blocksInCurrentVein);
            }

            // Track the blocks we've processed
            processedBlocks.addAll(blocksInCurrentVein);
        }
    }

    private boolean isDetectedOre(Material material) {
        return detectedOres.contains(material) || isOreVariant(material);
    }

    /**
     * A deepslate ore counts when its standard counterpart is configured, so listing DIAMOND_ORE
     * also covers DEEPSLATE_DIAMOND_ORE; listing only the deepslate name works through the plain
     * contains check instead.
     */
    private boolean isOreVariant(Material material) {
        switch (material) {
            case DEEPSLATE_DIAMOND_ORE:
            case DEEPSLATE_GOLD_ORE:
            case DEEPSLATE_IRON_ORE:
            case DEEPSLATE_LAPIS_ORE:
            case DEEPSLATE_REDSTONE_ORE:
            case DEEPSLATE_EMERALD_ORE:
            case DEEPSLATE_COPPER_ORE:
                return detectedOres.contains(getStandardOreMaterial(material));
            default:
                return false;
        }
    }

    /**
     * Maps each of the seven deepslate ores handled in isOreVariant to its plain form; anything
     * else gives null, which the set lookup then reports as absent.
     */
    private Material getStandardOreMaterial(Material deepSlateMaterial) {
        switch (deepSlateMaterial) {
            case DEEPSLATE_DIAMOND_ORE:
                return Material.DIAMOND_ORE;
            case DEEPSLATE_GOLD_ORE:
                return Material.GOLD_ORE;
            case DEEPSLATE_IRON_ORE:
                return Material.IRON_ORE;
            case DEEPSLATE_LAPIS_ORE:
                return Material.LAPIS_ORE;
            case DEEPSLATE_REDSTONE_ORE:
                return Material.REDSTONE_ORE;
            case DEEPSLATE_EMERALD_ORE:
                return Material.EMERALD_ORE;
            case DEEPSLATE_COPPER_ORE:
                return Material.COPPER_ORE;
            default:
                return null;
        }
    }

    /**
     * The group is collected with the exact material broken, so a deepslate ore and a stone ore of
     * the same kind that touch are counted separately.
     */
    private void identifyConnectedGroup(Block startBlock, Material targetMaterial, Set<Block> blocksInCurrentVein) {
        Set<Block> visited = new HashSet<>();
        identifyConnectedGroupRecursive(startBlock, targetMaterial, visited, blocksInCurrentVein);
    }

    private void identifyConnectedGroupRecursive(Block block, Material targetMaterial, Set<Block> visited, Set<Block> blocksInCurrentVein) {
        // The visited check stops the recursion from bouncing between neighbours, and the type
        // test bounds it to blocks of the target material.
        if (block == null || visited.contains(block) || block.getType() != targetMaterial) {
            return;
        }

        visited.add(block);
        blocksInCurrentVein.add(block);

        // Check all adjacent blocks in a 3D volume
        for (BlockFace face : BlockFace.values()) {
            Block adjacentBlock = block.getRelative(face);
            identifyConnectedGroupRecursive(adjacentBlock, targetMaterial, visited, blocksInCurrentVein);
        }
    }

    /**
     * Diamond and ancient debris get fixed names; other materials become their enum name in lower
     * case with spaces, e.g. EMERALD_ORE gives "emerald ore".
     */
    private String formatOreName(Material material) {
        switch (material) {
            case DEEPSLATE_DIAMOND_ORE:
            case DIAMOND_ORE:
                return "Diamond";
            case ANCIENT_DEBRIS:
                return "Ancient Debris";
            default:
                return material.toString().replace("_", " ").toLowerCase();
        }
    }
}
