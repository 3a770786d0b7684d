// Stand-in for the Paper server API, not the real thing: an online player, one of the world's entities that
// can't be removed; every message it receives is kept and printed as "[NAME] text" without colour codes.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class Player extends Entity implements CommandSender {

    private final String name;
    private final UUID uniqueId;
    private final boolean op;
    private double health = 20;
    private int foodLevel = 20;
    private Vector velocity = new Vector(0, 0, 0);
    private boolean allowFlight;
    private Component displayName;
    private String playerListName;
    private final Set<Player> hiddenPlayers = new HashSet<>();
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<String> messages = new ArrayList<>();

    public Player(String name, boolean op, Location location) {
        super(location);
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); // as an offline-mode server
        this.op = op;
        this.displayName = Component.text(name);
        this.playerListName = name;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public boolean isOp() {
        return op;
    }

    /** An op has every permission; no other player is granted any. */
    @Override
    public boolean hasPermission(String permission) {
        // Looks only at op, unlike Paper, where non-ops also hold permissions defaulting to true.
        return op;
    }

    public double getHealth() {
        return health;
    }

    /**
     * Stores any value; Paper throws IllegalArgumentException for health below zero or above the
     * maximum.
     */
    public void setHealth(double health) {
        this.health = health;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public Vector getVelocity() {
        return velocity;
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
    }

    public void displayName(Component displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return PlainTextComponentSerializer.plainText().serialize(displayName);
    }

    public String getPlayerListName() {
        return playerListName;
    }

    public void setPlayerListName(String playerListName) {
        this.playerListName = playerListName;
    }

    /**
     * Ignores the plugin; in Paper a player hidden by two plugins stays hidden until both show
     * them.
     */
    public void hidePlayer(JavaPlugin plugin, Player player) {
        if (player != this) {
            hiddenPlayers.add(player);
        }
    }

    public void showPlayer(JavaPlugin plugin, Player player) {
        hiddenPlayers.remove(player);
    }

    public boolean canSee(Player player) {
        return !hiddenPlayers.contains(player);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public void sendMessage(String message) {
        String text = ChatColor.stripColor(message);
        messages.add(text);
        System.out.println("[" + name + "] " + text);
    }

    public List<String> getMessages() {
        return messages;
    }

    /** A player leaves the world by quitting or being kicked, never by removal. */
    @Override
    public void remove() {
        throw new UnsupportedOperationException("A player can't be removed from the world; kick them instead");
    }

    @Override
    public String toString() {
        return "Player " + name + " at " + getLocation();
    }

    /**
     * The reason arrives as chat; Paper shows it on the disconnect screen instead.
     */
    public void kickPlayer(String reason) {
        sendMessage(reason);
        Bukkit.getServer().quit(this);
    }
}
