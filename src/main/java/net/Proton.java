package net;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.oblafen.BroadcastCommand;
import net.oblafen.EnchantCommand;
import net.oblafen.FlyCommand;
import net.oblafen.HealCommand;
import net.oblafen.KickAllCommand;
import net.oblafen.KillAllCommand;
import net.oblafen.LaunchCommand;
import net.oblafen.ModChatCommand;
import net.oblafen.MuteCommand;
import net.oblafen.NickCommand;
import net.oblafen.NpcCommand;
import net.oblafen.PlayerEvents;
import net.oblafen.RankCommand;
import net.oblafen.RepairCommand;
import net.oblafen.TopCommand;
import net.oblafen.TpAllCommand;
import net.oblafen.TreeCapitatorCommand;
import net.oblafen.VanishCommand;
import net.oblafen.VeinMinerCommand;
import net.oblafen.XrayCommand;
import net.calralio.ChatListener;
import net.calralio.ModChatListener;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabExecutor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Team;

/**
 * Main plugin class; also registered as a listener for its own quit handler. The command fields
 * below are built once, so the same instance serves both as command executor and as event
 * listener.
 */
public class Proton extends JavaPlugin implements Listener {

    /**
     * Live set shared by reference through getVanishedPlayers; entries are dropped on quit, so
     * vanish does not carry over a reconnect.
     */
    private final Set<UUID> vanishedPlayers = new HashSet<>(); // Track vanished players globally
    private final Map<String, Team> teams = new HashMap<>();   // Store teams
    /**
     * Built at construction so the same object can be passed to registerCommand and
     * registerEvents.
     */
    private final XrayCommand xrayCommand = new XrayCommand(this); // Initialize XrayCommand once
    private RankCommand ranks;
    private final TreeCapitatorCommand treeCapitatorCommand = new TreeCapitatorCommand(this); // Instance of TreeCapitatorCommand
    /**
     * One instance backs both /mute and /unmute, so they see the same mute map.
     */
    private final MuteCommand muteCommand = new MuteCommand(this); // MuteCommand instance for managing mute status

    @Override
    public void onEnable() {
        // Save the default config if it doesn't exist
        saveDefaultConfig();

        // Initialize components
        ranks = new RankCommand(this);

        // Register other commands
        registerCommand("launch", new LaunchCommand(this));
        registerCommand("fly", new FlyCommand(this)); // Register the FlyCommand here
        // Needs ranks, so it must stay after ranks is assigned above.
        registerCommand("vanish", new VanishCommand(this, ranks));
        registerCommand("rank", ranks);
        registerCommand("nick", new NickCommand(this));
        registerCommand("npc", new NpcCommand(this));
        registerCommand("xray", xrayCommand);
        registerCommand("heal", new HealCommand());
        registerCommand("broadcast", new BroadcastCommand());
        registerCommand("killall", new KillAllCommand(this));
        registerCommand("repair", new RepairCommand());
        registerCommand("top", new TopCommand());
        registerCommand("kickall", new KickAllCommand());
        // Kept in a local so the ModChatListener below gets the same instance that tracks who has
        // mod chat on.
        ModChatCommand modChatCommand = new ModChatCommand(this); // Kept for the ModChatListener below
        registerCommand("modchat", modChatCommand);
        registerCommand("enchant", new EnchantCommand());
        registerCommand("tpall", new TpAllCommand(this));
        registerCommand("treecapitator", treeCapitatorCommand);
        registerCommand("mute", muteCommand);
        // Same executor as "mute"; MuteCommand tells the two apart by command.getName().
        registerCommand("unmute", muteCommand);

        // Replaces the completer set in registerCommand with a second EnchantCommand, which builds
        // the same tables in its constructor.
        getCommand("enchant").setTabCompleter(new EnchantCommand());
        // Needed because MuteCommand is a TabCompleter but not a TabExecutor, so registerCommand
        // does not set its completer.
        getCommand("mute").setTabCompleter(muteCommand);
        getCommand("unmute").setTabCompleter(muteCommand);

        // Register events
        Bukkit.getPluginManager().registerEvents(this, this);
        Bukkit.getPluginManager().registerEvents(xrayCommand, this);
        Bukkit.getPluginManager().registerEvents(new VeinMinerCommand(this), this);  // Register VeinMiner events
        Bukkit.getPluginManager().registerEvents(treeCapitatorCommand, this); // Register TreeCapitator events
        Bukkit.getPluginManager().registerEvents(new ChatListener(this, muteCommand), this); // Register ChatListener with the plugin instance
        Bukkit.getPluginManager().registerEvents(new ModChatListener(this, ranks, modChatCommand), this); // Sends mod chat to staff
        Bukkit.getPluginManager().registerEvents(new PlayerEvents(this, ranks), this); // Join and quit messages

        // Initialize ranks
        ranks.setupRanks();
    }

    // Helper method to register commands
    private void registerCommand(String commandName, CommandExecutor executor) {
        // Returns null when the name is not declared in plugin.yml; that case is logged instead of
        // throwing.
        PluginCommand command = this.getCommand(commandName);
        if (command != null) {
            command.setExecutor(executor);
            // Only TabExecutor types get a completer here; other completers must be set explicitly
            // after this call.
            if (executor instanceof TabExecutor) {
                command.setTabCompleter((TabExecutor) executor); // Set TabCompleter if applicable
            }
        } else {
            // Log warning if command is not registered
            getLogger().warning("Command " + commandName + " is not registered properly.");
        }
    }

    // Getter for RankCommand
    public RankCommand getRanks() {
        return ranks;
    }

    // Getter for vanished players
    public Set<UUID> getVanishedPlayers() {
        // Returns the live set, not a copy; callers change vanish state through it.
        return vanishedPlayers;
    }

    // Getter for MuteCommand
    public MuteCommand getMuteCommand() {
        return muteCommand;
    }

    // Remove the player from the vanish set and mute map when they quit
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        UUID playerId = event.getPlayer().getUniqueId();
        // Vanish state is cleared on quit, so a returning player is visible again.
        vanishedPlayers.remove(playerId); // Remove player from vanished list if they quit
        // A mute ends when the player leaves, even if its end time has not passed.
        muteCommand.removePlayer(playerId); // Remove player from the mute map when they quit
    }

}
