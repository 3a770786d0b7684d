// Stand-in for the Paper server API, not the real thing: who runs a command, a player or the console.
package org.bukkit.command;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

public interface CommandSender {

    void sendMessage(String message);

    default void sendMessage(Component message) {
        // Style is lost: the component reaches the string overload as plain text.
        sendMessage(PlainTextComponentSerializer.plainText().serialize(message));
    }

    boolean hasPermission(String permission);
}
