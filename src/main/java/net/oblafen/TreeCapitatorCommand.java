/*
 * Lets each player switch on a mode in which breaking a log also breaks every connected log of the
 * same type. The command toggles the player's UUID in a shared set. The block break listener acts
 * only for players in that set and only for types whose names end in _LOG. It gathers the logs
 * through VeinMinerCommand.identifyVein and breaks each one naturally.
 */
package net.oblafen;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.Proton;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class TreeCapitatorCommand implements CommandExecutor, Listener {

    private final Proton plugin;
    /**
     * The set lives only in memory on this instance, so a newly created executor starts with the
     * mode off for everyone.
     */
    private final Set<UUID> enabledPlayers = new HashSet<>();

    public TreeCapitatorCommand(Proton plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Only players can use this command.");
            return true;
        }

        Player player = (Player) sender;
        // remove reports whether the UUID was there, so one call both tests the current state and
        // switches the mode off.
        if (enabledPlayers.remove(player.getUniqueId())) {
            player.sendMessage(ChatColor.RED + "TreeCapitator disabled.");
        } else {
            enabledPlayers.add(player.getUniqueId());
            player.sendMessage(ChatColor.GREEN + "TreeCapitator enabled. Breaking a log fells the whole tree.");
        }
        return true;
    }

    /**
     * With ignoreCancelled, a break already cancelled by an earlier listener, such as land
     * protection, never fells anything; the test checks that the birch log then survives.
     */
    @EventHandler(ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        Block block = event.getBlock();
        Material blockType = block.getType();
        // Matching on the name suffix lets OAK_LOG, BIRCH_LOG and SPRUCE_LOG all qualify without
        // listing them.
        if (!enabledPlayers.contains(event.getPlayer().getUniqueId()) || !blockType.name().endsWith("_LOG")) {
            return;
        }

        // Every connected log of the same type falls with the broken one
        Set<Block> tree = new HashSet<>();
        // The broken block's own type is passed, so an adjacent log of another type is left
        // standing: birch next to oak stays in the test.
        VeinMinerCommand.identifyVein(block, blockType, tree);
        for (Block log : tree) {
            // Each log drops its items where it stood.
            log.breakNaturally();
        }
    }
}
