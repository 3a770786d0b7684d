// Stand-in for the Paper server API, not the real thing: a block of a world; equal blocks have the same world and coordinates.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public record Block(World world, int x, int y, int z) {

    public Material getType() {
        return world.getBlocks().getOrDefault(this, Material.AIR);
    }

    public void setType(Material type) {
        if (type == Material.AIR) {
            world.getBlocks().remove(this);
        } else {
            world.getBlocks().put(this, type);
        }
    }

    public Block getRelative(BlockFace face) {
        return world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ());
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    /** Breaks the block as a player's tool would: it becomes AIR and drops an item of its type. */
    public boolean breakNaturally() {
        // Even AIR drops itself here; Paper drops loot-table items.
        Material type = getType();
        setType(Material.AIR);
        world.addEntity(new Item(getLocation(), new ItemStack(type)));
        return true;
    }
}
