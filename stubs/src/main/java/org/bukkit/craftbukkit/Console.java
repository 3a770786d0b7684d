// Stand-in for the Paper server's console, not the real thing: loads the plug-in through plugin.yml on the
// stand-in server, then reads lines from standard input until it ends (see README.md for the lines).
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.scoreboard.Team;

public final class Console {

    private static final CommandSender CONSOLE = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println("[CONSOLE] " + ChatColor.stripColor(message));
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };

    private Console() {
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        server.load();
        System.out.println("Proton is loaded. Type lines such as: join Alice op / Alice: /heal");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                run(server, line.stripLeading());
            } catch (IllegalArgumentException e) {
                System.out.println("? " + e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private static void run(Server server, String line) {
        String[] words = line.split(" +");
        CraftWorld world = server.getWorld();
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        if (words[0].endsWith(":")) {
            Player player = player(server, words[0].substring(0, words[0].length() - 1));
            String text = line.substring(words[0].length()).trim();
            if (text.startsWith("/")) {
                server.dispatch(player, text);
            } else {
                server.chat(player, text);
            }
            return;
        }
        switch (words[0]) {
            case "join" -> server.join(words[1], words.length > 2 && words[2].equals("op"));
            case "quit" -> server.quit(player(server, words[1]));
            case "console" -> server.dispatch(CONSOLE, line.substring("console".length()).trim());
            case "tab" -> System.out.println(server.tabComplete(player(server, words[1]), line.substring(line.indexOf('/'))));
            case "set" -> block(world, words, 1).getBlock().setType(Material.valueOf(words[4].toUpperCase()));
            case "break" -> server.breakBlock(player(server, words[1]), block(world, words, 2).getBlock());
            case "tp" -> player(server, words[1]).teleport(block(world, words, 2));
            case "spawn" -> {
                Location location = block(world, words, 2);
                world.addEntity(switch (words[1]) {
                    case "item" -> new Item(location, new ItemStack(Material.STONE));
                    case "item_frame" -> new ItemFrame(location);
                    case "monster" -> new Monster(location);
                    case "animal" -> new Animals(location);
                    default -> throw new IllegalArgumentException("spawn item|item_frame|monster|animal X Y Z");
                });
            }
            case "hold" -> {
                ItemStack item = new ItemStack(Material.valueOf(words[2].toUpperCase()));
                if (words.length > 3 && item.getItemMeta() instanceof Damageable meta) {
                    meta.setDamage(Integer.parseInt(words[3]));
                    item.setItemMeta(meta);
                }
                player(server, words[1]).getInventory().setItemInMainHand(item);
            }
            case "look" -> look(server, player(server, words[1]));
            case "entities" -> {
                world.getEntities().forEach(System.out::println);
                world.getHandle().getEntities().forEach(System.out::println);
            }
            default -> throw new IllegalArgumentException("unknown line: " + line);
        }
    }

    private static Player player(Server server, String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("no player online named " + name);
        }
        return player;
    }

    private static Location block(World world, String[] words, int from) {
        return new Location(world, Double.parseDouble(words[from]), Double.parseDouble(words[from + 1]), Double.parseDouble(words[from + 2]));
    }

    private static void look(Server server, Player player) {
        Team team = server.getScoreboardManager().getMainScoreboard().getEntryTeam(player.getName());
        System.out.println(ChatColor.stripColor(player.getName() + " at " + player.getLocation()
                + ", health " + player.getHealth() + ", food " + player.getFoodLevel()
                + ", flight " + player.getAllowFlight() + ", velocity " + player.getVelocity()
                + ", display name " + player.getDisplayName() + ", list name " + player.getPlayerListName()
                + ", team prefix '" + (team == null ? "" : team.getPrefix()) + "'"
                + ", holding " + player.getInventory().getItemInMainHand()
                + ", hidden from " + server.getOnlinePlayers().stream().filter(other -> !other.canSee(player)).map(Player::getName).toList()));
    }
}
