/*
 * Clears one kind of entity from every loaded world, or kills every online player, chosen by a
 * single argument, and completes that argument. onCommand lowercases the argument and dispatches
 * through a switch to one private method per kind. Each entity method walks each world's entity
 * list, keeps those of one type and removes them, then confirms to the sender; the player case
 * sets health instead.
 */
package net.oblafen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.Proton;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;

public class KillAllCommand implements CommandExecutor, TabCompleter {

    private final Proton plugin;
    /**
     * Feeds tab completion only; the switch in onCommand must accept the same words for a
     * suggestion to work.
     */
    private final List<String> options = Arrays.asList("items", "monsters", "players", "itemframes", "animals", "entities");

    public KillAllCommand(Proton plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Both zero arguments and more than one argument get the usage line.
        if (args.length != 1) {
            sender.sendMessage("Usage: /killall <items|monsters|players|itemframes|animals|entities>");
            return true;
        }

        // Lowercased so "Items" and "ITEMS" choose the same case.
        String type = args[0].toLowerCase();
        switch (type) {
            case "items":
                killAllItems(sender);
                break;
            case "monsters":
                killAllMonsters(sender);
                break;
            case "players":
                killAllPlayers(sender);
                break;
            case "itemframes":
                killAllItemFrames(sender);
                break;
            case "animals":
                killAllAnimals(sender);
                break;
            case "entities":
                killAllEntities(sender);
                break;
            default:
                sender.sendMessage("Unknown type. Use items, monsters, players, itemframes, animals, or entities.");
                break;
        }
        return true;
    }

    private void killAllItems(CommandSender sender) {
        Bukkit.getWorlds().forEach(world -> {
            world.getEntities().stream()
                    .filter(entity -> entity instanceof Item)
                    .forEach(Entity::remove);
        });
        sender.sendMessage("All items have been removed.");
    }

    private void killAllMonsters(CommandSender sender) {
        Bukkit.getWorlds().forEach(world -> {
            world.getEntities().stream()
                    .filter(entity -> entity instanceof Monster)
                    .forEach(Entity::remove);
        });
        sender.sendMessage("All monsters have been removed.");
    }

    /**
     * Setting health to zero kills rather than removes, so players go through normal death and
     * respawn.
     */
    private void killAllPlayers(CommandSender sender) {
        Bukkit.getOnlinePlayers().forEach(player -> {
            player.setHealth(0.0); // This will kill the player
        });
        sender.sendMessage("All players have been killed.");
    }

    private void killAllItemFrames(CommandSender sender) {
        Bukkit.getWorlds().forEach(world -> {
            world.getEntities().stream()
                    .filter(entity -> entity instanceof ItemFrame)
                    .forEach(Entity::remove);
        });
        sender.sendMessage("All item frames have been removed.");
    }

    /**
     * Matches entities of the Animals type only; monsters and other living entities stay.
     */
    private void killAllAnimals(CommandSender sender) {
        Bukkit.getWorlds().forEach(world -> {
            world.getEntities().stream()
                    .filter(entity -> entity instanceof Animals)
                    .forEach(Entity::remove);
        });
        sender.sendMessage("All animals have been removed.");
    }

    /**
     * Removes every non-player entity, so it covers items, monsters, item frames and animals, as
     * well as any other entity type.
     */
    private void killAllEntities(CommandSender sender) {
        Bukkit.getWorlds().forEach(world -> {
            world.getEntities().stream()
                    .filter(entity -> !(entity instanceof Player))
                    .forEach(Entity::remove);
        });
        sender.sendMessage("All entities have been removed.");
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length == 1) {
            // Prefix match against the option list, for example "i" gives "items" and
            // "itemframes".
            return StringUtil.copyPartialMatches(args[0], options, new ArrayList<>());
        }
        // An empty list rather than null, so no suggestions at all appear for later arguments.
        return new ArrayList<>();
    }
}
