/*
 * Keeps rank membership in memory per player UUID and mirrors it onto the main scoreboard's teams
 * and the tab list. The keys of rankColors are the only valid ranks; setupRanks fills in three of
 * them and gives each a team. addRank and removeRank change a player's set and then call
 * updatePlayerDisplayName, which recolours the list name and calls updatePlayerTeam to sync team
 * entries. onCommand turns /rank subcommands into these calls, and the getters hand out the live
 * maps that VanishCommand reads.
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

import net.Proton;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextColor;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class RankCommand implements TabExecutor {

    private final Proton plugin;
    /**
     * Ranks per player UUID. No entry means the player was never given a rank; an empty set means
     * every rank was removed.
     */
    private final Map<UUID, Set<String>> playerRanks;
    private final Map<String, NamedTextColor> rankColors;
    /**
     * Teams keyed by the upper-cased rank name, e.g. "mod" becomes "MOD"; this caches the
     * scoreboard's own team registry.
     */
    private final Map<String, Team> teams;

    public RankCommand(Proton plugin) {
        this.plugin = plugin;
        this.playerRanks = new HashMap<>();
        this.rankColors = new HashMap<>();
        this.teams = new HashMap<>();
        // Runs inside the constructor, so creating a RankCommand already registers or reuses teams
        // on the main scoreboard.
        setupRanks();
    }

    // Configure les rangs et leurs couleurs
    public void setupRanks() {
        rankColors.put("mod", NamedTextColor.GREEN);
        rankColors.put("admin", NamedTextColor.RED);
        rankColors.put("manager", NamedTextColor.DARK_PURPLE);

        // Créez des teams pour chaque rang
        for (String rank : rankColors.keySet()) {
            createTeam(rank);
        }
    }

    // Ajoute un joueur au rang
    public void addRank(Player player, String rank) {
        // Only keys of rankColors are valid. onCommand lower-cases the argument first, so "Admin"
        // arrives here as "admin".
        if (!rankColors.containsKey(rank)) {
            player.sendMessage(ChatColor.RED + "Invalid rank.");
            return;
        }
        Set<String> ranks = playerRanks.computeIfAbsent(player.getUniqueId(), k -> new HashSet<>());
        // Set.add returns false for a duplicate, which picks the "already in" reply and skips the
        // display refresh.
        if (ranks.add(rank)) {
            updatePlayerDisplayName(player);
            player.sendMessage(ChatColor.GREEN + "You have joined the rank: " + rank);
        } else {
            player.sendMessage(ChatColor.YELLOW + "You are already in the rank: " + rank);
        }
    }

    // Retire un joueur du rang
    public void removeRank(Player player, String rank) {
        Set<String> ranks = playerRanks.get(player.getUniqueId());
        // A missing set and a rank the player doesn't hold both lead to the error reply. A set
        // emptied here stays in the map.
        if (ranks != null && ranks.remove(rank)) {
            updatePlayerDisplayName(player);
            player.sendMessage(ChatColor.GREEN + "You have left the rank: " + rank);
        } else {
            player.sendMessage(ChatColor.RED + "You are not in the rank: " + rank);
        }
    }

    // Change la couleur du nom du rang
    public void setRankColor(String rank, NamedTextColor color) {
        if (rankColors.containsKey(rank)) {
            rankColors.put(rank, color);
            // Calling createTeam again pushes the new colour onto the existing team. The prefix
            // stays the fixed one from getPrefixForRank, and online players' list names change
            // only on their next updatePlayerDisplayName call.
            createTeam(rank);
        }
    }

    // Cree une team pour le rang
    private void createTeam(String rank) {
        Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
        String teamName = rank.toUpperCase();
        // On a cache miss the scoreboard is searched before registering, because registerNewTeam
        // rejects a name that already exists, for example after updatePlayerTeam dropped the cache
        // entry.
        Team team = teams.get(teamName);

        if (team == null) {
            team = scoreboard.getTeam(teamName);
            if (team == null) {
                team = scoreboard.registerNewTeam(teamName);
            }
            teams.put(teamName, team);
        }

        team.setPrefix(getPrefixForRank(rank));
        team.setColor(convertTextColorToChatColor(rankColors.getOrDefault(rank, NamedTextColor.WHITE)));
    }

    // Convertit NamedTextColor en ChatColor
    private ChatColor convertTextColorToChatColor(TextColor textColor) {
        // Identity comparison works because NamedTextColor values are shared constants. Only the
        // four colours parseNamedTextColor accepts are mapped; anything else becomes WHITE.
        if (textColor == NamedTextColor.GREEN) {
            return ChatColor.GREEN;
        } else if (textColor == NamedTextColor.RED) {
            return ChatColor.RED;
        } else if (textColor == NamedTextColor.DARK_PURPLE) {
            return ChatColor.DARK_PURPLE;
        } else if (textColor == NamedTextColor.BLUE) {
            return ChatColor.BLUE;
        } else {
            return ChatColor.WHITE;
        }
    }

    // Met a jour le nom du joueur dans la liste des joueurs
    public void updatePlayerDisplayName(Player player) {
        Set<String> ranks = playerRanks.get(player.getUniqueId());
        if (ranks != null && !ranks.isEmpty()) {
            String displayName = player.getName();
            // Each pass overwrites displayName rather than appending, so with several ranks the
            // colour comes from whichever rank the HashSet yields last. With the single rank
            // admin, the result is RED followed by the name.
            for (String rank : ranks) {
                NamedTextColor color = rankColors.getOrDefault(rank, NamedTextColor.WHITE);
                displayName = convertTextColorToChatColor(color) + player.getName();
            }
            player.setPlayerListName(displayName);
        } else {
            player.setPlayerListName(player.getName());
        }
        // Team sync runs in both branches, so removing a player's last rank still takes them out
        // of that team.
        updatePlayerTeam(player);
    }

    // Met a jour le scoreboard
    private void updatePlayerTeam(Player player) {
        Set<String> ranks = playerRanks.get(player.getUniqueId());
        // A player who was never given any rank has no entry and is left alone.
        if (ranks == null) return;
        Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
        // Walks every known rank, not just the player's, so entries are added where a rank is held
        // and removed where it is not.
        for (String rank : rankColors.keySet()) {
            String teamName = rank.toUpperCase();
            Team team = teams.get(teamName);
            if (ranks.contains(rank)) {
                if (team == null) {
                    createTeam(rank);
                    team = teams.get(teamName);
                }
                team.addEntry(player.getName());
            } else if (team != null) {
                team.removeEntry(player.getName());
                // An empty team is only dropped from the cache, not unregistered, so createTeam
                // finds it again later by name.
                if (team.getEntries().isEmpty()) {
                    teams.remove(teamName);
                }
            }
        }
    }

    // Obtenir le prefixe du rang
    private String getPrefixForRank(String rank) {
        // Lower-casing makes the match case-insensitive; a rank with no case here gets an empty
        // prefix.
        switch (rank.toLowerCase()) {
            case "mod":
                return ChatColor.GREEN + "[MOD] ";
            case "admin":
                return ChatColor.RED + "[ADMIN] ";
            case "manager":
                return ChatColor.DARK_PURPLE + "[MANAGER] ";
            default:
                return "";
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(ChatColor.RED + "This command can only be run by players.");
            return true;
        }

        if (args.length < 1) {
            player.sendMessage(ChatColor.RED + "Usage: /rank <add|remove|join|leave|color> <rank> [player]");
            return true;
        }

        // The action is matched case-insensitively. The rank is lower-cased to match the
        // rankColors keys, and the colour is upper-cased to match parseNamedTextColor.
        String action = args[0].toLowerCase();
        // This branch and the join/leave branch below both call addRank or removeRank on the
        // sender; no argument after the rank is read.
        if (action.equals("add") || action.equals("remove")) {
            if (args.length < 2) {
                player.sendMessage(ChatColor.RED + "Usage: /rank " + action + " <rank>");
                return true;
            }
            String rank = args[1].toLowerCase();
            if (action.equals("add")) {
                addRank(player, rank);
            } else {
                removeRank(player, rank);
            }
        } else if (action.equals("join") || action.equals("leave")) {
            if (args.length < 2) {
                player.sendMessage(ChatColor.RED + "Usage: /rank " + action + " <rank>");
                return true;
            }
            String rank = args[1].toLowerCase();
            if (action.equals("join")) {
                addRank(player, rank);
            } else {
                removeRank(player, rank);
            }
        } else if (action.equals("color")) {
            if (args.length < 3) {
                player.sendMessage(ChatColor.RED + "Usage: /rank color <rank> <color>");
                return true;
            }
            String rank = args[1].toLowerCase();
            String colorName = args[2].toUpperCase();
            NamedTextColor color = parseNamedTextColor(colorName);
            // Rank is checked before colour, so an unknown rank reports "Invalid rank." even when
            // the colour is also bad. For example, "/rank color mod blue" reaches setRankColor
            // with BLUE.
            if (!rankColors.containsKey(rank)) {
                player.sendMessage(ChatColor.RED + "Invalid rank.");
            } else if (color != null) {
                setRankColor(rank, color);
                player.sendMessage(ChatColor.GREEN + "Color of rank " + rank + " changed to " + colorName);
            } else {
                player.sendMessage(ChatColor.RED + "Invalid color.");
            }
        } else {
            player.sendMessage(ChatColor.RED + "Invalid action. Usage: /rank <add|remove|join|leave|color> <rank> [player]");
        }

        return true;
    }

    // Convertit un nom de couleur en NamedTextColor
    private NamedTextColor parseNamedTextColor(String colorName) {
        return switch (colorName) {
            case "GREEN" -> NamedTextColor.GREEN;
            case "RED" -> NamedTextColor.RED;
            case "DARK_PURPLE" -> NamedTextColor.DARK_PURPLE;
            case "BLUE" -> NamedTextColor.BLUE;
            default -> null;
        };
    }


    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length == 1) {
            return Arrays.asList("add", "remove", "join", "leave", "color");
        } else if (args.length == 2 && (args[0].equalsIgnoreCase("add") || args[0].equalsIgnoreCase("remove") || args[0].equalsIgnoreCase("join") || args[0].equalsIgnoreCase("leave"))) {
            // Suggests the current rank keys as a copy, so changes to the returned list leave
            // rankColors alone.
            return new ArrayList<>(rankColors.keySet());
        } else if (args.length == 2 && args[0].equalsIgnoreCase("color")) {
            return Arrays.asList("GREEN", "RED", "DARK_PURPLE", "BLUE");
        }
        return Collections.emptyList();
    }

    /**
     * Retourne la Map des rangs des joueurs
     * @return Map des rangs des joueurs
     */
    public Map<UUID, Set<String>> getPlayerRanks() {
        // Returns the live map itself, so callers such as VanishCommand see every later rank
        // change.
        return playerRanks;
    }

    /**
     * Retourne la Map des couleurs des rangs
     * @return Map des couleurs des rangs
     */
    public Map<String, NamedTextColor> getRankColors() {
        // Also the live map; writing to it directly skips the team update that setRankColor
        // performs.
        return rankColors;
    }
}
