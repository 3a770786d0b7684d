// Stand-in for the Minecraft server's internal entity, not the real thing: a position and a custom name.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;

public class Entity {

    private double x;
    private double y;
    private double z;
    private Component customName;

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setCustomName(Component customName) {
        this.customName = customName;
    }

    @Override
    public String toString() {
        // This format is not the game's; the /npc test relies on it.
        return getClass().getSimpleName() + " " + (customName == null ? "" : customName.getString()) + " at " + x + " " + y + " " + z;
    }
}
