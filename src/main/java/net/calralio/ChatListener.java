/*
 * Blocks chat and selected commands for muted players: both handlers look up the sender's id in
 * MuteCommand. A muted player's chat is always cancelled, while a command is cancelled only when
 * its name is on MuteCommand's blacklist.
 */
package net.calralio;

import net.Proton;
import net.oblafen.MuteCommand;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class ChatListener implements Listener {

    private final Proton plugin;
    private final MuteCommand muteCommand;

    public ChatListener(Proton plugin, MuteCommand muteCommand) {
        this.plugin = plugin;
        this.muteCommand = muteCommand;
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        if (muteCommand.isPlayerMuted(event.getPlayer().getUniqueId())) {
            event.setCancelled(true);
            event.getPlayer().sendMessage(ChatColor.RED + "You are muted and cannot send messages.");
        }
    }

    @EventHandler
    public void onPlayerCommand(PlayerCommandPreprocessEvent event) {
        // Unmuted players skip the blacklist lookup entirely; for "/msg Bob hi" the name tested
        // below is "msg".
        if (muteCommand.isPlayerMuted(event.getPlayer().getUniqueId())) {
            String command = event.getMessage().split(" ")[0].substring(1); // Remove the '/' and get the command name
            if (muteCommand.isCommandBlacklisted(command)) {
                event.setCancelled(true);
                event.getPlayer().sendMessage(ChatColor.RED + "You are muted and cannot use this command.");
            }
        }
    }
}
