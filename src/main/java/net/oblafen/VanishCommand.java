/*
 * Toggles whether a player is in the plug-in's shared UUID set of vanished players, and hides or
 * shows them to online players to match. onCommand flips membership and calls
 * updatePlayerVisibility. That method skips the player themselves and every observer that
 * isPlayerPermittedToSee accepts, so holders of the mod, admin or manager rank and operators are
 * never hidden from or shown the player by this code.
 */
package net.oblafen;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.Proton;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;

public class VanishCommand implements TabExecutor {

    private final Proton plugin;
    private final RankCommand rankCommand;
    private final Set<UUID> vanishedPlayers;

    public VanishCommand(Proton plugin, RankCommand rankCommand) {
        this.plugin = plugin;
        this.rankCommand = rankCommand;
        this.vanishedPlayers = plugin.getVanishedPlayers(); // The plug-in's set, which the other parts read
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Only players can use this command.");
            return true;
        }

        Player player = (Player) sender;
        UUID playerId = player.getUniqueId();
        // Membership alone decides the direction: a UUID already present means this call makes the
        // player visible again.
        boolean isVanished = vanishedPlayers.contains(playerId);

        if (isVanished) {
            vanishedPlayers.remove(playerId);
            updatePlayerVisibility(player, true);
            player.sendMessage(ChatColor.GREEN + "You are now visible to other players.");
        } else {
            vanishedPlayers.add(playerId);
            updatePlayerVisibility(player, false);
            player.sendMessage(ChatColor.RED + "You are now vanished from other players.");
        }

        return true;
    }

    private void updatePlayerVisibility(Player player, boolean visible) {
        for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
            // Observers who are allowed to see are left untouched in both directions. plugin is
            // passed as the owner of each hide or show.
            if (!isPlayerPermittedToSee(player, onlinePlayer)) {
                if (visible) {
                    onlinePlayer.showPlayer(plugin, player);
                } else {
                    onlinePlayer.hidePlayer(plugin, player);
                }
            }
        }
    }

    private boolean isPlayerPermittedToSee(Player vanishedPlayer, Player observer) {
        if (vanishedPlayer.equals(observer)) {
            return true;
        }

        // Vérifier si l'observateur a l'un des rangs mod, admin ou manager
        Set<String> ranks = rankCommand.getPlayerRanks().get(observer.getUniqueId());
        boolean hasPermission = false;
        if (ranks != null) {
            for (String rank : ranks) {
                if (rank.equalsIgnoreCase("mod") || rank.equalsIgnoreCase("admin") || rank.equalsIgnoreCase("manager")) {
                    hasPermission = true;
                    break;
                }
            }
        }

        // Operator status is enough on its own, even with no ranks.
        return hasPermission || observer.isOp();
    }

    /**
     * Answers from the same shared set, so it agrees with the removal PlayerEvents does on quit.
     */
    public boolean isVanished(Player player) {
        return vanishedPlayers.contains(player.getUniqueId());
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return new ArrayList<>();
    }
}
