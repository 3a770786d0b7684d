/*
 * Keeps a per-player on/off flag for moderator chat and sends formatted mod-chat lines to staff.
 * onCommand flips or sets the flag for the sending player, and isModChatActive reports it to other
 * code. handleModChat builds a line of the form "[MOD CHAT] [RANK] name: message" and sends it to
 * each online player holding one of three staff permissions. It reads rank data from a RankCommand
 * that must be handed in through setRankCommand before the first call.
 */
package net.oblafen;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.Proton;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;

public class ModChatCommand implements TabExecutor {
    private final Proton plugin;
    /**
     * Stays null until setRankCommand is called; handleModChat dereferences it without a check.
     */
    private RankCommand rankCommand;
    /**
     * A UUID in this set means mod chat is on for that player; the set lives only in memory.
     */
    private final Set<UUID> modChatActive = new HashSet<>();

    public ModChatCommand(Proton plugin) {
        this.plugin = plugin;
    }

    public void setRankCommand(RankCommand rankCommand){
        this.rankCommand = rankCommand;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(Component.text("Only players can use this command.", NamedTextColor.RED));
            return true;
        }

        Player player = (Player) sender;

        // Check if the player has permission to use this command
        if (!player.hasPermission("proton.modchat")) {
            player.sendMessage(Component.text("You do not have permission to use this command.", NamedTextColor.RED));
            return true;
        }

        // With no argument the current state is flipped.
        if (args.length == 0) {
            if (modChatActive.contains(player.getUniqueId())) {
                modChatActive.remove(player.getUniqueId());
                player.sendMessage(Component.text("Mod chat disabled. Your messages will now be visible to everyone.", NamedTextColor.GOLD));
            } else {
                modChatActive.add(player.getUniqueId());
                player.sendMessage(Component.text("Mod chat enabled. Your messages will now be visible only to mods, admins, and managers.", NamedTextColor.GOLD));
            }
            return true;
        }

        // Toggle modchat on/off
        String action = args[0].toLowerCase();
        if (action.equals("on")) {
            modChatActive.add(player.getUniqueId());
            player.sendMessage(Component.text("Mod chat enabled. Your messages will now be visible only to mods, admins, and managers.", NamedTextColor.GOLD));
        } else if (action.equals("off")) {
            modChatActive.remove(player.getUniqueId());
            player.sendMessage(Component.text("Mod chat disabled. Your messages will now be visible to everyone.", NamedTextColor.GOLD));
        } else {
            player.sendMessage(Component.text("Unknown mod chat command. Use /modchat <on|off>", NamedTextColor.RED));
        }

        return true;
    }

    public boolean isModChatActive(UUID playerUUID) {
        return modChatActive.contains(playerUUID);
    }

    /**
     * Requires rankCommand to be set and the player's UUID to be in getPlayerRanks; otherwise
     * ranks is null and the next line throws.
     */
    public void handleModChat(Player player, String message) {
        // Get the player's rank
        Set<String> ranks = rankCommand.getPlayerRanks().get(player.getUniqueId());

        // An empty set shows "default"; with several ranks the shown one is whichever the set's
        // iterator yields first.
        String rank = ranks.isEmpty() ? "default" : ranks.iterator().next();
        // A rank with no colour entry is shown in white.
        NamedTextColor rankColor = rankCommand.getRankColors().getOrDefault(rank, NamedTextColor.WHITE);

        // Build the message with the MOD CHAT tag in gold, followed by the rank in rank color, and then the player's name in white
        Component prefixComponent = Component.text("[MOD CHAT] ", NamedTextColor.GOLD)
                .append(Component.text("[" + rank.toUpperCase() + "] ", rankColor)) // Rank in rank color
                .append(Component.text(player.getName() + ": ", NamedTextColor.WHITE)); // Player name in white

        // Final message including the rank and message content
        Component finalMessage = prefixComponent.append(Component.text(message, NamedTextColor.WHITE));

        // Broadcast to all mods and above
        for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
            // Any one of the three permissions is enough; the author gets the line only if they
            // hold one of them, since this method checks no permission of its own.
            if (onlinePlayer.hasPermission("proton.modchat") || onlinePlayer.hasPermission("proton.admin") || onlinePlayer.hasPermission("proton.manager")) {
                onlinePlayer.sendMessage(finalMessage);
            }
        }
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length == 1) {
            // Always both words, not filtered by what has been typed.
            return Arrays.asList("on", "off");
        }
        return Collections.emptyList();
    }
}
