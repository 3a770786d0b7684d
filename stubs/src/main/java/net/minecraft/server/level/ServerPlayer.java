// Stand-in for the Minecraft server's internal player entity, not the real thing: what /npc creates.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;

public class ServerPlayer extends Entity {

    /**
     * Ignores every argument; the game's keeps the profile.
     */
    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, ClientInformation clientInformation) {
    }
}
