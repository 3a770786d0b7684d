// Stand-in for the Paper server API, not the real thing: the block and item types the plug-in and its console use.
package org.bukkit;

public enum Material {
    AIR(false, 0),
    STONE, DIRT, GRASS_BLOCK,
    COAL_ORE, IRON_ORE, GOLD_ORE, DIAMOND_ORE, LAPIS_ORE, REDSTONE_ORE, EMERALD_ORE, COPPER_ORE,
    DEEPSLATE_IRON_ORE, DEEPSLATE_GOLD_ORE, DEEPSLATE_DIAMOND_ORE, DEEPSLATE_LAPIS_ORE,
    DEEPSLATE_REDSTONE_ORE, DEEPSLATE_EMERALD_ORE, DEEPSLATE_COPPER_ORE,
    ANCIENT_DEBRIS,
    OAK_LOG, BIRCH_LOG, SPRUCE_LOG,
    DIAMOND_SWORD(false, 1561), DIAMOND_PICKAXE(false, 1561);

    private final boolean solid;
    private final int maxDurability;

    Material() {
        this(true, 0);
    }

    Material(boolean solid, int maxDurability) {
        this.solid = solid;
        this.maxDurability = maxDurability;
    }

    public boolean isSolid() {
        return solid;
    }

    public short getMaxDurability() {
        return (short) maxDurability;
    }

    /** The material of that name, in any case, or null. */
    public static Material matchMaterial(String name) {
        try {
            // Unlike Bukkit's, a minecraft: prefix is not stripped here.
            return valueOf(name.toUpperCase().replace(' ', '_'));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
