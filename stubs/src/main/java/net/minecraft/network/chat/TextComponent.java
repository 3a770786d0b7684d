// Stand-in for the Minecraft server's internal text component, not the real thing: plain text.
package net.minecraft.network.chat;

public record TextComponent(String getString) implements Component {
}
