package net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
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

    /** Loads again with these settings over the defaults, as a server owner's config.yml. */
    private void reload(String config) throws Exception {
        Files.writeString(new File(root, "plugins/Proton/config.yml").toPath(), config);
        load();
    }

    private void set(Material type, int... xs) {
        for (int x : xs) {
            server.getWorld().getBlockAt(x, 10, 0).setType(type);
        }
    }

    private void breakBlock(Player player, int x) {
        server.breakBlock(player, server.getWorld().getBlockAt(x, 10, 0));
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

    @Test
    void joinAndQuitMessagesReachOthers() {
        assertEquals("Bob has joined the game.", last(alice));
        server.quit(bob);
        assertEquals("Bob has left the game.", last(alice));
    }

    @Test
    void modChatReachesStaffOnly() {
        server.dispatch(alice, "/modchat on");
        server.chat(alice, "100% staff");
        assertEquals("[MOD CHAT] [DEFAULT] Alice: 100% staff", last(alice));
        assertEquals("Bob has joined the game.", last(bob));
    }

    @Test
    void vanishedStaffIsHiddenUntilVisibleAgain() {
        server.dispatch(alice, "/rank add mod");
        server.dispatch(alice, "/vanish");
        assertTrue(proton.getVanishedPlayers().contains(alice.getUniqueId()));
        assertFalse(bob.canSee(alice));
        server.dispatch(alice, "/vanish");
        assertFalse(proton.getVanishedPlayers().contains(alice.getUniqueId()));
        assertTrue(bob.canSee(alice));
    }

    @Test
    void xrayTellsWatchersOfOthersFindsCountingTheBrokenType() {
        Player carol = server.join("Carol", true);
        server.dispatch(carol, "/xray on");
        set(Material.DIAMOND_ORE, 0, 1);
        set(Material.IRON_ORE, 2, 3, 4);
        breakBlock(bob, 0);
        assertEquals("Bob found 2 Diamond(s)!", last(carol));
        assertTrue(alice.getMessages().stream().noneMatch(message -> message.contains("found")));
        server.dispatch(carol, "/xray off");
        set(Material.DIAMOND_ORE, 6);
        breakBlock(bob, 6);
        assertTrue(last(carol).startsWith("X-Ray visibility disabled"));
    }

    @Test
    void npcStandsWhereItsCreatorStands() {
        alice.teleport(new Location(server.getWorld(), 3, 70, -2));
        server.dispatch(alice, "/npc Bob");
        assertEquals("[EntityPlayer Bob at 3.0 70.0 -2.0]", server.getWorld().getHandle().getEntities().toString());
    }
}
