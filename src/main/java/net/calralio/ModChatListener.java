/*
 * Redirects chat from players who turned mod chat on so that only staff see it. The listener asks
 * ModChatCommand whether the sender has mod chat active and replaces the recipient set with online
 * players who hold a staff permission or are operators. It then picks a coloured tag from the
 * sender's first rank in RankCommand and rewrites the event format so the line reads as mod chat.
 */
package net.calralio;

import java.util.Set;

import net.Proton;
import net.oblafen.ModChatCommand;
import net.oblafen.RankCommand;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ModChatListener implements Listener {

    private final Proton plugin;
    private final RankCommand rankCommand;
    private final ModChatCommand modChatCommand;

    public ModChatListener(Proton plugin, RankCommand rankCommand, ModChatCommand modChatCommand) {
        this.plugin = plugin;
        this.rankCommand = rankCommand;
        this.modChatCommand = modChatCommand;
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();

        if (modChatCommand.isModChatActive(player.getUniqueId())) {
            // Recipients are rebuilt from scratch, so the sender sees their own line only if they
            // pass the same staff check.
            event.getRecipients().clear(); // Clear default recipients
            for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
                if (onlinePlayer.hasPermission("proton.modchat") || onlinePlayer.hasPermission("proton.admin") || onlinePlayer.hasPermission("proton.manager") || onlinePlayer.isOp()) {
                    event.getRecipients().add(onlinePlayer);
                }
            }

            // Determine the rank prefix
            String prefix = "";
            Set<String> ranks = rankCommand.getPlayerRanks().get(player.getUniqueId());
            // Which rank counts as first depends on the iteration order of the set RankCommand
            // stores; a player with no entry or an empty set is treated as "default".
            String rank = (ranks != null && !ranks.isEmpty()) ? ranks.iterator().next() : "default"; // Get the first rank or default

            // Matching ignores case, so "Admin" gets the red tag; any other rank, including
            // "default", gets the gray one.
            switch (rank.toLowerCase()) {
                case "mod":
                    prefix = ChatColor.GREEN + "[MOD] ";
                    break;
                case "admin":
                    prefix = ChatColor.RED + "[ADMIN] ";
                    break;
                case "manager":
                    prefix = ChatColor.DARK_PURPLE + "[MANAGER] ";
                    break;
                default:
                    prefix = ChatColor.GRAY + "[DEFAULT] ";
                    break;
            }

            // The format is a format string, so '%' in the message must be escaped
            event.setFormat(ChatColor.GOLD + "[MOD CHAT] " + prefix + player.getDisplayName() + ": " + event.getMessage().replace("%", "%%"));
        }
    }
}
