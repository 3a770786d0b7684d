/*
 * Reacts to players joining and leaving. A join reapplies whatever ranks RankCommand holds for the
 * player's UUID to the list name and teams. A quit removes the UUID from the plug-in's shared
 * vanished set, so the next /vanish toggle starts from visible. Both events replace the default
 * message with a coloured one.
 */
package net.oblafen;

import net.Proton;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerEvents implements Listener {

    private final Proton plugin;
    private final RankCommand rankCommand;

    public PlayerEvents(Proton plugin, RankCommand rankCommand) {
        this.plugin = plugin;
        this.rankCommand = rankCommand;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        if (rankCommand != null) {
            rankCommand.updatePlayerDisplayName(player);
        }
        event.setJoinMessage(ChatColor.GREEN + player.getName() + " has joined the game.");
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        // Assurez-vous que vanishedPlayers n'est pas null
        if (plugin.getVanishedPlayers() != null) {
            plugin.getVanishedPlayers().remove(player.getUniqueId());
        }
        event.setQuitMessage(ChatColor.RED + player.getName() + " has left the game.");
    }
}
