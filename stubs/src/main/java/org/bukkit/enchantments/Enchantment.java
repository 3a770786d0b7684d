// Stand-in for the Paper server API, not the real thing: the enchantments the plug-in names.
package org.bukkit.enchantments;

import org.bukkit.NamespacedKey;

public enum Enchantment {
    /**
     * Only these seven; Paper has many more enchantments.
     */
    SHARPNESS, EFFICIENCY, UNBREAKING, PROTECTION, FIRE_ASPECT, LOOTING, MENDING;

    public NamespacedKey getKey() {
        return new NamespacedKey(name().toLowerCase());
    }
}
