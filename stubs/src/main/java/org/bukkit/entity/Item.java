// Stand-in for the Paper server API, not the real thing: an item lying in the world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {

    private final ItemStack itemStack;

    public Item(Location location, ItemStack itemStack) {
        super(location);
        this.itemStack = itemStack;
    }

    @Override
    public String toString() {
        return super.toString() + " (" + itemStack.getType() + ")";
    }
}
