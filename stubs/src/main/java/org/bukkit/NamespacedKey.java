// Stand-in for the Paper server API, not the real thing: the key of a registered thing such as an enchantment.
package org.bukkit;

public class NamespacedKey {

    private final String key;

    /**
     * Key only; Bukkit's also takes a namespace.
     */
    public NamespacedKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
