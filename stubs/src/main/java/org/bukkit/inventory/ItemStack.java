// Stand-in for the Paper server API, not the real thing: an item and its meta; getItemMeta gives a copy that
// setItemMeta puts back. AIR has no meta; an item with durability has Damageable meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material type;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this.type = type;
        this.meta = type == Material.AIR ? null : type.getMaxDurability() > 0 ? new Damageable() : new ItemMeta();
    }

    public Material getType() {
        return type;
    }

    public ItemMeta getItemMeta() {
        return meta == null ? null : meta.clone();
    }

    public boolean setItemMeta(ItemMeta meta) {
        // Always accepted; Paper returns false for meta the type can't take.
        this.meta = meta;
        return true;
    }

    @Override
    public String toString() {
        return type + (meta == null ? "" : " " + meta);
    }
}
