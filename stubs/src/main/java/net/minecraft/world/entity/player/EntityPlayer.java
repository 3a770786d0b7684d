// Stand-in for the Minecraft server's internal player entity, not the real thing: what /npc creates.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ServerLevel;

public class EntityPlayer extends Entity {

    public EntityPlayer(ServerLevel level, GameProfile profile) {
    }
}
