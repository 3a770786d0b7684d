/*
 * Serves both /mute and /unmute, keeping an in-memory expiry time for each muted player and
 * answering mute checks for other code. onCommand branches on the invoked command's name: mute
 * turns a duration such as "10m" into milliseconds and stores the current time plus that duration,
 * unmute deletes the entry. isPlayerMuted treats an entry as over once the clock passes it and
 * deletes it then; removePlayer drops an entry outright. A set of command names read from the
 * plugin config under mute.blacklisted-commands is exposed for lookups.
 */
package net.oblafen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import net.Proton;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class MuteCommand implements CommandExecutor, TabCompleter {

    private final Proton plugin;
    /**
     * Player UUID to the epoch millisecond at which the mute ends; Long.MAX_VALUE never passes.
     */
    private final Map<UUID, Long> mutedPlayers = new HashMap<>();
    private final Set<String> blacklistedCommands = new HashSet<>();

    public MuteCommand(Proton plugin) {
        this.plugin = plugin;
        // Read once when the object is built; later config edits are not picked up.
        blacklistedCommands.addAll(plugin.getConfig().getStringList("mute.blacklisted-commands"));
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Only players can use this command.");
            return true;
        }

        Player player = (Player) sender;
        if (args.length < 1) {
            player.sendMessage(ChatColor.RED + "Usage: /mute <player> <duration> or /unmute <player>");
            return true;
        }

        // Uses the command's registered name, not the typed label, to tell mute from unmute.
        String action = command.getName();
        // Looks up an online player only, so an offline target gets "Player not found" for both
        // mute and unmute.
        Player target = plugin.getServer().getPlayer(args[0]);
        if (target == null) {
            player.sendMessage(ChatColor.RED + "Player not found.");
            return true;
        }

        if (action.equalsIgnoreCase("mute")) {
            if (args.length < 2) {
                player.sendMessage(ChatColor.RED + "Usage: /mute <player> <duration>");
                return true;
            }

            long duration = parseDuration(args[1]);
            if (duration < 0) {
                player.sendMessage(ChatColor.RED + "Invalid duration format.");
                return true;
            }

            // Mute the player
            long now = System.currentTimeMillis();
            // Clamped because now plus a very large duration would wrap to a negative time and the
            // mute would already be over.
            mutedPlayers.put(target.getUniqueId(), duration > Long.MAX_VALUE - now ? Long.MAX_VALUE : now + duration);
            player.sendMessage(ChatColor.GREEN + "Player " + target.getName() + " has been muted for " + args[1] + ".");

        } else if (action.equalsIgnoreCase("unmute")) {
            // remove returns the stored time, so an entry that has run out but was not yet checked
            // still counts as muted here.
            if (mutedPlayers.remove(target.getUniqueId()) != null) {
                player.sendMessage(ChatColor.GREEN + "Player " + target.getName() + " has been unmuted.");
            } else {
                player.sendMessage(ChatColor.RED + "Player " + target.getName() + " was not muted.");
            }
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length == 1) {
            List<String> completions = new ArrayList<>();
            for (Player player : plugin.getServer().getOnlinePlayers()) {
                completions.add(player.getName());
            }
            return completions;
        }

        if (args.length == 2 && command.getName().equalsIgnoreCase("mute")) {
            // Fixed sample durations, offered whatever has been typed.
            return Arrays.asList("1s", "1m", "1h", "1d", "1w", "1mon", "1y");
        }

        return Collections.emptyList();
    }

    private long parseDuration(String durationStr) {
        long duration = -1;
        try {
            // Months use the "mon" suffix
            if (durationStr.endsWith("mon")) {
                long months = Long.parseLong(durationStr.substring(0, durationStr.length() - 3));
                return TimeUnit.DAYS.toMillis(months * 30);
            }

            // An empty string throws StringIndexOutOfBoundsException and a bare "s" throws
            // NumberFormatException; both are caught below and return -1.
            char unit = durationStr.charAt(durationStr.length() - 1);
            long value = Long.parseLong(durationStr.substring(0, durationStr.length() - 1));

            switch (unit) {
                case 's':
                    duration = TimeUnit.SECONDS.toMillis(value);
                    break;
                case 'm':
                    if (durationStr.length() > 1 && durationStr.charAt(durationStr.length() - 2) == 'm') {
                        duration = TimeUnit.DAYS.toMillis(value * 30); // Month
                    } else {
                        // "5m" means minutes: 5 × 60,000 = 300,000 ms.
                        duration = TimeUnit.MINUTES.toMillis(value);
                    }
                    break;
                case 'h':
                    duration = TimeUnit.HOURS.toMillis(value);
                    break;
                case 'd':
                    duration = TimeUnit.DAYS.toMillis(value);
                    break;
                case 'w':
                    // A week is 7 days and a year 365 days, so "1y" is 31,536,000,000 ms.
                    duration = TimeUnit.DAYS.toMillis(value * 7);
                    break;
                case 'y':
                    duration = TimeUnit.DAYS.toMillis(value * 365);
                    break;
                default:
                    // A negative number such as "-5s" also gives a negative result (-5000), which
                    // the caller rejects like a bad unit.
                    duration = -1; // Invalid unit
            }
        } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
            duration = -1; // Invalid format
        }
        return duration;
    }

    public boolean isPlayerMuted(UUID playerId) {
        Long muteEndTime = mutedPlayers.get(playerId);
        if (muteEndTime == null) {
            return false;
        }

        // The test is strictly greater, so the mute still holds at the exact end millisecond; a
        // mute that has run out is deleted here, on read.
        if (System.currentTimeMillis() > muteEndTime) {
            mutedPlayers.remove(playerId);
            return false;
        }
        return true;
    }

    public void removePlayer(UUID playerId) {
        mutedPlayers.remove(playerId);
    }

    public Set<String> getBlacklistedCommands() {
        return blacklistedCommands;
    }

    public boolean isCommandBlacklisted(String command) {
        // Only the argument is lowercased, so config entries match only if they are lowercase
        // already.
        return blacklistedCommands.contains(command.toLowerCase());
    }
}
