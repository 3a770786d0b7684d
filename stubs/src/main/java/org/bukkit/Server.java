// Stand-in for the Paper server, not the real thing: loads the plug-in through plugin.yml, holds the online
// players and one world, and turns joins, chat, commands and block breaks into the plug-in's events and commands.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.craftbukkit.CraftWorld;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final File root;
    private final CraftWorld world = new CraftWorld();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private Map<String, Object> description;
    private JavaPlugin plugin;

    /** A server whose plug-in data lives under root/plugins. */
    public Server(File root) {
        this.root = root;
        Bukkit.server = this;
    }

    /** Reads plugin.yml from the classpath, creates its main class and enables it. */
    public JavaPlugin load() throws IOException, ReflectiveOperationException {
        try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.onEnable();
        return plugin;
    }

    public File getRoot() {
        return root;
    }

    public Map<String, Object> getDescription() {
        return description;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    public CraftWorld getWorld() {
        return world;
    }

    public List<World> getWorlds() {
        return List.of(world);
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    public Player getPlayer(String name) {
        // Exact names only, in any case, unlike Paper, which also falls back to a player whose
        // name begins with the text.
        return players.get(name.toLowerCase());
    }

    public int broadcastMessage(String message) {
        // Sends to online players only, unlike Paper, which also writes the broadcast to the
        // console.
        players.values().forEach(player -> player.sendMessage(message));
        return players.size();
    }

    public Player join(String name, boolean op) {
        Player player = new Player(name, op, new Location(world, 0.5, 64, 0.5));
        players.put(name.toLowerCase(), player);
        String message = pluginManager.callEvent(new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game")).getJoinMessage();
        if (message != null) {
            broadcastMessage(message);
        }
        return player;
    }

    public void quit(Player player) {
        if (!players.containsValue(player)) {
            return;
        }
        String message = pluginManager.callEvent(new PlayerQuitEvent(player, ChatColor.YELLOW + player.getName() + " left the game")).getQuitMessage();
        players.remove(player.getName().toLowerCase());
        if (message != null) {
            broadcastMessage(message);
        }
    }

    public void chat(Player player, String message) {
        // Fires the chat event on the calling thread, unlike Paper, which fires it off the main
        // thread for player chat.
        AsyncPlayerChatEvent event = pluginManager.callEvent(new AsyncPlayerChatEvent(player, message, new LinkedHashSet<>(players.values())));
        if (!event.isCancelled()) {
            String text = String.format(event.getFormat(), player.getDisplayName(), event.getMessage());
            event.getRecipients().forEach(recipient -> recipient.sendMessage(text));
        }
    }

    /** Runs a line such as "/mute Bob 1h"; a player's line goes through PlayerCommandPreprocessEvent first. */
    public void dispatch(CommandSender sender, String line) {
        if (sender instanceof Player player && pluginManager.callEvent(new PlayerCommandPreprocessEvent(player, line)).isCancelled()) {
            return;
        }
        String[] words = line.substring(1).split(" ");
        PluginCommand command = plugin.getCommand(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(command.getUsage().replace("<command>", words[0]));
        }
    }

    /** The completions for a partly typed line such as "/killall mon". */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.substring(1).split(" ", -1);
        PluginCommand command = plugin.getCommand(words[0].toLowerCase());
        TabCompleter completer = command == null ? null
                : command.getTabCompleter() != null ? command.getTabCompleter()
                : command.getExecutor() instanceof TabCompleter executor ? executor : null;
        List<String> completions = completer == null ? null : completer.onTabComplete(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        return completions == null ? List.of() : completions;
    }

    public void breakBlock(Player player, Block block) {
        if (!pluginManager.callEvent(new BlockBreakEvent(block, player)).isCancelled()) {
            // Sets the block to air without dropping anything, unlike Paper, which drops the
            // block's items unless the event turns drops off.
            block.setType(Material.AIR);
        }
    }
}
