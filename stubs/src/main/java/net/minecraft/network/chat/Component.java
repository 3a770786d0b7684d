// Stand-in for the Minecraft server's internal chat component, not the real thing: a piece of text.
package net.minecraft.network.chat;

public interface Component {

    String getString();

    /**
     * Returns a plain Component; the game's returns a MutableComponent.
     */
    static Component literal(String text) {
        return () -> text;
    }
}
