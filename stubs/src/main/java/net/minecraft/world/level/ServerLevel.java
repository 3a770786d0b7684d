// Stand-in for the Minecraft server's internal level, not the real thing: keeps the entities added to it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;

public class ServerLevel {

    private final List<Entity> entities = new ArrayList<>();

    public boolean addEntity(Entity entity) {
        return entities.add(entity);
    }

    public List<Entity> getEntities() {
        return List.copyOf(entities);
    }
}
