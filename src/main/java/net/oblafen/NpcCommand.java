/*
 * Handles /npc by building a ServerPlayer entity through reflection and adding it to the sender's
 * world at the sender's position. onCommand checks the sender and argument count, then passes the
 * name and location to spawnNpc, whose boolean result picks the green or red reply. Every
 * server-internal class and member is looked up by name at run time, so any mismatch with the
 * running server shows up as an exception, which spawnNpc turns into false.
 */
package net.oblafen;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.Proton;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;

public class NpcCommand implements TabExecutor {

    private final Proton plugin;

    public NpcCommand(Proton plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Console and command blocks get the red message, and returning true stops Bukkit from
        // also printing the command's usage text.
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Component.text("Only players can use this command.", NamedTextColor.RED));
            return true;
        }

        // Exactly one argument is required, so a name containing spaces is refused rather than
        // joined.
        if (args.length != 1) {
            player.sendMessage(Component.text("Usage: /npc [name]", NamedTextColor.RED));
            return true;
        }

        String npcName = args[0];
        Location location = player.getLocation();
        if (spawnNpc(player, npcName, location)) {
            player.sendMessage(Component.text("NPC created with name: " + npcName, NamedTextColor.GREEN));
        } else {
            player.sendMessage(Component.text("Could not create NPC with name: " + npcName, NamedTextColor.RED));
        }

        return true;
    }

    /**
     * Returns true only when every reflective step up to addFreshEntity finishes without throwing.
     * The random UUID gives each NPC its own profile even when names repeat.
     */
    private boolean spawnNpc(Player player, String name, Location location) {
        try {
            // Obtenir le monde serveur à partir du CraftWorld
            Class<?> craftWorldClass = Class.forName("org.bukkit.craftbukkit.CraftWorld");
            Class<?> serverLevelClass = Class.forName("net.minecraft.server.level.ServerLevel");
            Class<?> serverPlayerClass = Class.forName("net.minecraft.server.level.ServerPlayer");
            Class<?> gameProfileClass = Class.forName("com.mojang.authlib.GameProfile");
            // This is the server's own chat component type, not the Adventure Component imported
            // above; its static literal(String) builds the custom name.
            Class<?> chatComponentClass = Class.forName("net.minecraft.network.chat.Component");
            Class<?> minecraftServerClass = Class.forName("net.minecraft.server.MinecraftServer");
            Class<?> clientInformationClass = Class.forName("net.minecraft.server.level.ClientInformation");

            // Class.cast throws ClassCastException if the world is not a CraftWorld, and the catch
            // below reports that as a failure.
            Object craftWorld = craftWorldClass.cast(player.getWorld());
            Object nmsWorld = craftWorldClass.getMethod("getHandle").invoke(craftWorld);

            // Créer GameProfile pour NPC
            Constructor<?> gameProfileConstructor = gameProfileClass.getConstructor(UUID.class, String.class);
            Object gameProfile = gameProfileConstructor.newInstance(UUID.randomUUID(), name);

            // Instancier ServerPlayer (NPC)
            Constructor<?> serverPlayerConstructor = serverPlayerClass.getConstructor(minecraftServerClass, serverLevelClass, gameProfileClass, clientInformationClass);
            // The server argument is taken from the level itself, and
            // ClientInformation.createDefault is static, hence the null receiver.
            Object npcEntity = serverPlayerConstructor.newInstance(serverLevelClass.getMethod("getServer").invoke(nmsWorld), nmsWorld, gameProfile,
                    clientInformationClass.getMethod("createDefault").invoke(null));

            // Position du NPC
            Method setPositionMethod = serverPlayerClass.getMethod("setPos", double.class, double.class, double.class);
            // Only x, y and z are copied, so the sender's yaw and pitch are not applied to the
            // entity.
            setPositionMethod.invoke(npcEntity, location.getX(), location.getY(), location.getZ());

            // Nom du NPC
            Method setNameMethod = serverPlayerClass.getMethod("setCustomName", chatComponentClass);
            Object nameComponent = chatComponentClass.getMethod("literal", String.class).invoke(null, name);
            setNameMethod.invoke(npcEntity, nameComponent);

            // Ajouter le NPC au monde
            Method addEntityMethod = serverLevelClass.getMethod("addFreshEntity", Class.forName("net.minecraft.world.entity.Entity"));
            addEntityMethod.invoke(nmsWorld, npcEntity);
            return true;
        } catch (Exception e) {
            // Any lookup, cast or constructor error ends up here; the stack trace goes to standard
            // error and the caller shows the failure message.
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return Collections.emptyList();
    }
}
