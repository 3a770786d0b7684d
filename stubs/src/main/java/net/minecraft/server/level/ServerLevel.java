// Stand-in for the Minecraft server's internal level, not the real thing: its server, and the entities added to it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;

public class ServerLevel {

    private final MinecraftServer server = new MinecraftServer();
    private final List<Entity> entities = new ArrayList<>();

    public MinecraftServer getServer() {
        return server;
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    public List<Entity> getEntities() {
        return List.copyOf(entities);
    }
}
