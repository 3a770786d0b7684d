package net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job run as the console runs it: Proton loaded through plugin.yml on the stand-in server. */
class ProtonTest {

    @TempDir
    File root;
    Server server;
    Proton proton;
    Player alice;
    Player bob;

    @BeforeEach
    void load() throws Exception {
        server = new Server(root);
        proton = (Proton) server.load();
        alice = server.join("Alice", true);
        bob = server.join("Bob", false);
    }

    private static String last(Player player) {
        List<String> messages = player.getMessages();
        return messages.get(messages.size() - 1);
    }

    @Test
    void everyDeclaredCommandHasAnExecutor() {
        for (String name : ((Map<?, ?>) server.getDescription().get("commands")).keySet().toArray(String[]::new)) {
            assertNotNull(proton.getCommand(name).getExecutor(), name);
        }
    }

    @Test
    void healFillsHealthAndFood() {
        alice.setHealth(3);
        alice.setFoodLevel(4);
        server.dispatch(alice, "/heal");
        assertEquals(20.0, alice.getHealth());
        assertEquals(20, alice.getFoodLevel());
        assertEquals("You have been healed.", last(alice));
    }
}
