// Stand-in for the Paper server API, not the real thing: a world of blocks by integer coordinates, its entities
// and players.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public class World {

    private final Map<Block, Material> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    /**
     * Fixed here; in Paper the height depends on the world's dimension.
     */
    public int getMaxHeight() {
        return 320;
    }

    public int getMinHeight() {
        return -64;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    /** Blocks that are not AIR, by position. */
    public Map<Block, Material> getBlocks() {
        return blocks;
    }

    /** The entities added to this world, then the online players in it. */
    public List<Entity> getEntities() {
        List<Entity> all = new ArrayList<>(entities);
        Bukkit.getOnlinePlayers().stream().filter(player -> player.getWorld() == this).forEach(all::add);
        return all;
    }

    public <T extends Entity> T addEntity(T entity) {
        entities.add(entity);
        return entity;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }
}
