/*
 * JUnit tests that drive the plugin the way a running server would. Before each test a fresh
 * Server rooted in a temporary folder loads Proton through plugin.yml and joins Alice as an
 * operator and Bob as a regular player. Tests then send commands, chat and block breaks, and check
 * messages, player state, entities and blocks. Block helpers work along one row at y 10, z 0, so a
 * test names a block by its x alone. reload writes a config.yml and loads again, which replaces
 * the server, the players and any registered listeners.
 */
package net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Item;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job run as the console runs it: Proton loaded through plugin.yml on the stand-in server. */
class ProtonTest {

    /**
     * JUnit gives each test a new empty folder, so a config written by one test never reaches
     * another.
     */
    @TempDir
    File root;
    Server server;
    Proton proton;
    Player alice;
    Player bob;

    /**
     * Also called from reload. Each call builds a new Server, which replaces the static one that
     * Bukkit hands out, and then rejoins Alice (op) and Bob (not op) in that order.
     */
    @BeforeEach
    void load() throws Exception {
        server = new Server(root);
        proton = (Proton) server.load();
        alice = server.join("Alice", true);
        bob = server.join("Bob", false);
    }

    /** Loads again with these settings over the defaults, as a server owner's config.yml. */
    private void reload(String config) throws Exception {
        // The file is written before load so the plugin reads these settings when it is enabled.
        Files.writeString(new File(root, "plugins/Proton/config.yml").toPath(), config);
        load();
    }

    private void set(Material type, int... xs) {
        for (int x : xs) {
            // All blocks share y 10 and z 0, so consecutive x values are adjacent blocks for the
            // vein and tree searches.
            server.getWorld().getBlockAt(x, 10, 0).setType(type);
        }
    }

    private void breakBlock(Player player, int x) {
        server.breakBlock(player, server.getWorld().getBlockAt(x, 10, 0));
    }

    private Material typeAt(int x) {
        return server.getWorld().getBlockAt(x, 10, 0).getType();
    }

    private static String last(Player player) {
        List<String> messages = player.getMessages();
        // This throws if the player has had no messages; every caller expects at least the join
        // lines from setup.
        return messages.get(messages.size() - 1);
    }

    @Test
    void everyDeclaredCommandHasAnExecutor() {
        // Names come from the commands section of plugin.yml, so a declared command with no
        // executor fails here under its own name.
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
        // Bob joined after Alice, so Alice's newest line is Bob's join. The server's default text
        // is "Bob joined the game", so this wording shows the plugin rewrote it.
        assertEquals("Bob has joined the game.", last(alice));
        server.quit(bob);
        assertEquals("Bob has left the game.", last(alice));
    }

    @Test
    void modChatReachesStaffOnly() {
        // Alice is an op and so counts as staff here.
        server.dispatch(alice, "/modchat on");
        // A % in the text would break a format string that embedded it directly; this checks the
        // text comes through whole.
        server.chat(alice, "100% staff");
        assertEquals("[MOD CHAT] [DEFAULT] Alice: 100% staff", last(alice));
        // Bob is not staff, so his newest line is still the join message from setup.
        assertEquals("Bob has joined the game.", last(bob));
    }

    @Test
    void vanishedStaffIsHiddenUntilVisibleAgain() {
        // Alice takes the mod rank before vanishing. Carol, who has no op and no rank, can also
        // vanish: Bob cannot see her, but Alice, as staff, still can.
        server.dispatch(alice, "/rank add mod");
        server.dispatch(alice, "/vanish");
        assertTrue(proton.getVanishedPlayers().contains(alice.getUniqueId()));
        assertFalse(bob.canSee(alice));
        server.dispatch(alice, "/vanish");
        assertFalse(proton.getVanishedPlayers().contains(alice.getUniqueId()));
        assertTrue(bob.canSee(alice));
        Player carol = server.join("Carol", false);
        server.dispatch(carol, "/vanish");
        assertFalse(bob.canSee(carol));
        assertTrue(alice.canSee(carol));
    }

    @Test
    void xrayTellsWatchersOfOthersFindsCountingTheBrokenType() {
        // Carol is an op and watches. Bob breaks the first of two adjacent diamond ores, and Carol
        // hears of both. Alice never turned xray on, so she hears nothing.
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
        // After xray is off, Carol's newest line is still the switch-off reply, so breaking the
        // ore at x 6 told her nothing.
        assertTrue(last(carol).startsWith("X-Ray visibility disabled"));
    }

    @Test
    void npcStandsWhereItsCreatorStands() {
        alice.teleport(new Location(server.getWorld(), 3, 70, -2));
        server.dispatch(alice, "/npc Bob");
        // Entity.toString gives the class, the custom name and the coordinates, so this one string
        // checks type, name and position together.
        assertEquals("[ServerPlayer Bob at 3.0 70.0 -2.0]", server.getWorld().getHandle().getEntities().toString());
        assertEquals("NPC created with name: Bob", last(alice));
    }

    @Test
    void launchSendsThePlayerUp() {
        server.dispatch(alice, "/launch");
        // Only the direction is checked, not the exact speed.
        assertTrue(alice.getVelocity().getY() > 0);
    }

    @Test
    void flyTogglesOnThenOff() {
        server.dispatch(alice, "/fly");
        assertTrue(alice.getAllowFlight());
        server.dispatch(alice, "/fly");
        assertFalse(alice.getAllowFlight());
    }

    @Test
    void broadcastReachesEveryoneAndNeedsWords() {
        // The sender is among the recipients too, so Bob sees his own broadcast.
        server.dispatch(bob, "/broadcast hello all");
        assertEquals("hello all", last(alice));
        assertEquals("hello all", last(bob));
        server.dispatch(bob, "/broadcast");
        assertEquals("Usage: /broadcast <message>", last(bob));
    }

    @Test
    void repairClearsDamageAndRefusesAnEmptyHand() {
        // 100 points of damage on a diamond sword, written back so the command has something to
        // clear.
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
        Damageable meta = (Damageable) sword.getItemMeta();
        meta.setDamage(100);
        sword.setItemMeta(meta);
        alice.getInventory().setItemInMainHand(sword);
        server.dispatch(alice, "/repair");
        assertEquals(0, ((Damageable) sword.getItemMeta()).getDamage());
        // Bob's hand was never filled, so he gets the empty-hand refusal.
        server.dispatch(bob, "/repair");
        assertEquals("You must be holding an item to repair.", last(bob));
    }

    @Test
    void tpallBringsOthersToTheSender() {
        alice.teleport(new Location(server.getWorld(), 10, 70, -4));
        server.dispatch(alice, "/tpall");
        // Location.toString gives only the coordinates, so this compares positions and not worlds.
        assertEquals(alice.getLocation().toString(), bob.getLocation().toString());
    }

    @Test
    void topStandsOnTheHighestBlockOfTheColumnOrSaysNone() {
        World world = server.getWorld();
        for (int y = 66; y <= 70; y++) {
            world.getBlockAt(0, y, 0).setType(Material.STONE);
        }
        world.getBlockAt(0, 80, 0).setType(Material.STONE);
        // Alice starts at x 0.5, z 0.5, so her column is block 0,0. The highest stone there is at
        // 80, and she ends one above it, at 81.
        server.dispatch(alice, "/top");
        assertEquals(81.0, alice.getLocation().getY());
        world.getBlockAt(0, 63, 0).setType(Material.STONE);
        alice.teleport(new Location(world, 0, 90, 0));
        world.getBlockAt(0, 80, 0).setType(Material.AIR);
        // With y 80 cleared, the highest stone is at 70 even though she stands at 90, so she lands
        // at 71; the stone added at 63 lies lower and changes nothing.
        server.dispatch(alice, "/top");
        assertEquals(71.0, alice.getLocation().getY());
        bob.teleport(new Location(world, 5, 64, 5));
        // Column 5,5 holds no blocks at all, so no spot is found.
        server.dispatch(bob, "/top");
        assertEquals("Could not find a suitable location to teleport to.", last(bob));
    }

    @Test
    void kickallNeedsThePermissionThenEmptiesTheServer() {
        // Bob is not an op and is refused. Alice's call removes everyone, including herself.
        server.dispatch(bob, "/kickall");
        assertEquals("You do not have permission to use this command.", last(bob));
        server.dispatch(alice, "/kickall");
        assertTrue(server.getOnlinePlayers().isEmpty());
    }

    @Test
    void treecapitatorFellsConnectedLogsOfTheBrokenTypeUnlessCancelled() {
        // Oak logs at x 0 to 2 all fall when x 0 is broken, but the birch log at x 3, though
        // adjacent, is another type and stays.
        server.dispatch(alice, "/treecapitator");
        set(Material.OAK_LOG, 0, 1, 2);
        set(Material.BIRCH_LOG, 3);
        breakBlock(alice, 0);
        assertEquals(Material.AIR, typeAt(2));
        assertEquals(Material.BIRCH_LOG, typeAt(3));
        // From here every break is cancelled before Proton acts, so breaking the birch removes
        // neither it nor anything connected.
        server.getPluginManager().registerEvents(new Protection(), proton);
        breakBlock(alice, 3);
        assertEquals(Material.BIRCH_LOG, typeAt(3));
    }

    @Test
    void rankPutsThePlayerInItsTeamAndChecksNames() {
        var scoreboard = server.getScoreboardManager().getMainScoreboard();
        server.dispatch(alice, "/rank add mod");
        // The prefix carries the green colour code that ChatColor.GREEN produces. The team is
        // named MOD in upper case, while the command takes mod.
        assertEquals("\u00a7a[MOD] ", scoreboard.getEntryTeam("Alice").getPrefix());
        server.dispatch(alice, "/rank color mod BLUE");
        assertEquals(ChatColor.BLUE, scoreboard.getTeam("MOD").getColor());
        // PINK is not a ChatColor, so the colour is refused.
        server.dispatch(alice, "/rank color mod PINK");
        assertEquals("Invalid color.", last(alice));
        server.dispatch(alice, "/rank add king");
        assertEquals("Invalid rank.", last(alice));
        server.dispatch(alice, "/rank remove mod");
        assertNull(scoreboard.getEntryTeam("Alice"));
    }

    @Test
    void nickChangesTheDisplayNameUpTo16Characters() {
        server.dispatch(alice, "/nick Captain");
        assertEquals("Captain", alice.getDisplayName());
        // Seventeen letters, A to Q, is one over the limit, and the earlier nickname is kept.
        server.dispatch(alice, "/nick ABCDEFGHIJKLMNOPQ");
        assertEquals("Name too long. Maximum length is 16 characters.", last(alice));
        assertEquals("Captain", alice.getDisplayName());
    }

    @Test
    void enchantSetsAndRemovesAndRefusesBadInput() {
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
        alice.getInventory().setItemInMainHand(sword);
        // sharp is accepted for sharpness, and level 0 removes the enchantment again.
        server.dispatch(alice, "/enchant sharp 5");
        assertEquals(Map.of(Enchantment.SHARPNESS, 5), sword.getItemMeta().getEnchants());
        server.dispatch(alice, "/enchant sharpness 0");
        assertEquals(Map.of(), sword.getItemMeta().getEnchants());
        server.dispatch(alice, "/enchant speed 1");
        assertEquals("Unknown enchantment: speed", last(alice));
        server.dispatch(alice, "/enchant sharp x");
        assertEquals("Invalid level.", last(alice));
        // 256 lies just outside the allowed range of 0 to 255.
        server.dispatch(alice, "/enchant sharp 256");
        assertEquals("Level must be between 0 and 255.", last(alice));
        server.dispatch(bob, "/enchant sharp 1");
        assertEquals("You must be holding an item to enchant.", last(bob));
    }

    @Test
    void killallRemovesOneTypeAndCompletesTypes() {
        World world = server.getWorld();
        world.addEntity(new Monster(new Location(world, 1, 64, 1)));
        Animals cow = world.addEntity(new Animals(new Location(world, 2, 64, 2)));
        server.dispatch(alice, "/killall monsters");
        // Only the monster is gone; the cow and both players remain.
        assertEquals(List.of(cow, alice, bob), world.getEntities());
        server.dispatch(alice, "/killall entities");
        assertEquals("All entities have been removed.", last(alice));
        // entities clears everything except players.
        assertEquals(List.of(alice, bob), world.getEntities());
        server.dispatch(alice, "/killall dragons");
        assertEquals("Unknown type. Use items, monsters, players, itemframes, animals, or entities.", last(alice));
        // Only type names that begin with the typed text are offered.
        assertEquals(List.of("monsters"), server.tabComplete(alice, "/killall mon"));
    }

    @Test
    void muteBlocksChatAndBlacklistedCommandsUntilUnmuted() {
        server.dispatch(alice, "/mute Bob 1h");
        server.chat(bob, "hi");
        assertEquals("You are muted and cannot send messages.", last(bob));
        // /msg is blocked for muted players, but /heal is not.
        server.dispatch(bob, "/msg Alice hi");
        assertEquals("You are muted and cannot use this command.", last(bob));
        server.dispatch(bob, "/heal");
        assertEquals("You have been healed.", last(bob));
        server.dispatch(alice, "/unmute Bob");
        server.chat(bob, "back");
        assertEquals("<Bob> back", last(bob));
    }

    @Test
    void muteDurationsAndExpiry() throws InterruptedException {
        // Each unit needs a number in front of it: s, m, h, d, w, mon and y are all accepted.
        for (String duration : List.of("1s", "1m", "1h", "1d", "1w", "1mon", "1y")) {
            server.dispatch(alice, "/mute Bob " + duration);
            assertEquals("Player Bob has been muted for " + duration + ".", last(alice));
        }
        // 5x has an unknown unit, while m and mon lack a number.
        for (String duration : List.of("5x", "m", "mon")) {
            server.dispatch(alice, "/mute Bob " + duration);
            assertEquals("Invalid duration format.", last(alice));
        }
        // A zero-length mute ends at once; the 5 ms sleep makes sure the clock has passed its end
        // before Bob speaks.
        server.dispatch(alice, "/mute Bob 0s");
        Thread.sleep(5);
        server.chat(bob, "free");
        assertEquals("<Bob> free", last(bob));
    }

    @Test
    void xrayReportsAVeinOnceCountingDeepslate() throws Exception {
        // With vein mining off, breaking x 0 removes only that block and leaves x 1 to break next.
        reload("veinminer:\n  enabled: false\n");
        server.dispatch(alice, "/xray on");
        set(Material.DEEPSLATE_DIAMOND_ORE, 0, 1, 2);
        breakBlock(bob, 0);
        // All three deepslate diamonds are counted and reported as Diamond.
        assertEquals("Bob found 3 Diamond(s)!", last(alice));
        int heard = alice.getMessages().size();
        breakBlock(bob, 1);
        // Breaking a second block of the same vein adds no new alert.
        assertEquals(heard, alice.getMessages().size());
    }

    /** Another plug-in's land protection: cancels every block break before Proton hears of it. */
    public static class Protection implements Listener {
        /**
         * Listeners without ignoreCancelled still receive the cancelled event; only those with
         * ignoreCancelled are skipped.
         */
        @EventHandler(priority = EventPriority.LOWEST)
        public void onBlockBreak(BlockBreakEvent event) {
            event.setCancelled(true);
        }
    }

    @Test
    void veinMinerBreaksUpToMaxBlocksUnlessDisabledOrCancelled() throws Exception {
        reload("veinminer:\n  max-blocks: 2\n");
        set(Material.COAL_ORE, 0, 1, 2);
        breakBlock(bob, 0);
        // max-blocks 2 stops the vein at two of the three coal ores, seen as two dropped item
        // entities.
        assertEquals(2, server.getWorld().getEntities().stream().filter(Item.class::isInstance).count());
        server.getPluginManager().registerEvents(new Protection(), proton);
        set(Material.COAL_ORE, 0, 1);
        breakBlock(bob, 0);
        // Cancelled, so the break reaches neither the block nor its neighbour.
        assertEquals(Material.COAL_ORE, typeAt(1));
        // reload builds a new Server, so the Protection listener is gone; x 0 now breaks, but vein
        // mining is off and x 1 stays.
        reload("veinminer:\n  enabled: false\n");
        set(Material.COAL_ORE, 0, 1);
        breakBlock(bob, 0);
        assertEquals(Material.COAL_ORE, typeAt(1));
    }

    @Test
    void quittingClearsVanishAndMute() {
        server.dispatch(alice, "/vanish");
        // Alice mutes herself so that both kinds of state are set before she quits.
        server.dispatch(alice, "/mute Alice 1h");
        server.quit(alice);
        assertFalse(proton.getVanishedPlayers().contains(alice.getUniqueId()));
        assertFalse(proton.getMuteCommand().isPlayerMuted(alice.getUniqueId()));
    }
}
