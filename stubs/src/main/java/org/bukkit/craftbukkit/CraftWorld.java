// Stand-in for the Paper server's internal world class, not the real thing: the stand-in world, with its server level.
package org.bukkit.craftbukkit;

import net.minecraft.server.level.ServerLevel;

import org.bukkit.World;

public class CraftWorld extends World {

    private final ServerLevel handle = new ServerLevel();

    public ServerLevel getHandle() {
        return handle;
    }
}
