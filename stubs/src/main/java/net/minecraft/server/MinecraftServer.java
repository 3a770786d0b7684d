// Stand-in for the Minecraft server itself, not the real thing: only passed to the player entities it hosts.
package net.minecraft.server;

public class MinecraftServer {
}
