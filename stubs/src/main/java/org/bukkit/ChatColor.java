// Stand-in for the Paper server API, not the real thing: the chat colours the plug-in uses, as colour codes.
package org.bukkit;

public enum ChatColor {
    /**
     * Only eight of the real enum's values.
     */
    BLUE('9'), DARK_PURPLE('5'), GOLD('6'), GRAY('7'), GREEN('a'), RED('c'), YELLOW('e'), WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    /** The text without colour codes. */
    public static String stripColor(String text) {
        return text.replaceAll("\u00a7.", "");
    }
}
