// Stand-in for the Minecraft server's client settings, not the real thing: the defaults a new player entity gets.
package net.minecraft.server.level;

public record ClientInformation() {

    public static ClientInformation createDefault() {
        return new ClientInformation();
    }
}
