/*
 * Runs the arena scenarios against one shared server whose settings enable join and quit messages,
 * block, drop and pickup events and a 3 second combat tag, with the single map Arena having its
 * spawn at y 100, drop at y 90 and death at y 50. Tests put players at 95 to stay above the drop
 * height, at 85 to be past the drop but alive, and at 49 or 40 to die. Database rows are written
 * and read directly through JDBC, and each test uses its own player names because players and data
 * persist between tests.
 */
package me.cyberia.knockbackffa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import me.cyberia.knockbackffa.data.GameData;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandInPlayer;

/** What players do in a set-up arena, on a start that reads the files as they were left. */
public class ArenaTest extends ServerTest {

    /** Sees each death after the plugin's listener. */
    public static class Deaths implements Listener {

        /**
         * Overwritten by every death, so right after kill() it holds the victim's event as the
         * plugin left it.
         */
        static PlayerDeathEvent last;

        @EventHandler
        public void onPlayerDeath(PlayerDeathEvent event) {
            last = event;
        }
    }

    @BeforeClass
    public static void enable() throws Exception {
        // Locations.yml uses the lower-cased map name as its key, and its three heights set the
        // bands the tests move players between.
        start("Settings.yml", "Prefix: 'KB | '\nCombatLogCount: 3\nCombatLog: true\nCombatLogMessage: true\nJoinMessageEnabled: true\n"
                        + "QuitMessageEnabled: true\nBlockBreakEnabled: true\nBlockPlaceEnabled: true\nPlayerDropItemEnabled: true\nPlayerPickupItemEnabled: true\n",
                "Maps.yml", "Maps: [Arena]\n",
                "Locations.yml", "arena:\n  spawn: {World: world, X: 0.5, Y: 100, Z: 0.5}\n  drop: {World: world, X: 0, Y: 90, Z: 0}\n  death: {World: world, X: 0, Y: 50, Z: 0}\n");
        server.registerEvents(new Deaths(), null);
    }

    /**
     * Columns go in the order uuid, kills, deaths, and the UUID is the one the test server gives
     * that name, so the plugin finds the row on join.
     */
    private static void insertRow(String name, int kills, int deaths) throws Exception {
        try (Connection connection = connect(); PreparedStatement insert = connection.prepareStatement("insert into PlayerData values (?, ?, ?)")) {
            insert.setString(1, StandInPlayer.uuidOf(name).toString());
            insert.setInt(2, kills);
            insert.setInt(3, deaths);
            insert.executeUpdate();
        }
    }

    /**
     * Returns kills and deaths as "kills:deaths", for example "0:1" after one death, or null when
     * the player has no row.
     */
    private static String row(String name) throws Exception {
        try (Connection connection = connect(); PreparedStatement select = connection.prepareStatement("select kills, deaths from PlayerData where uniqueid = ?")) {
            select.setString(1, StandInPlayer.uuidOf(name).toString());
            ResultSet row = select.executeQuery();
            return row.next() ? row.getInt(1) + ":" + row.getInt(2) : null;
        }
    }

    /**
     * Slot 4 is where the join places the kit changer; an empty slot gives null, which isSimilar
     * treats as no match.
     */
    private static boolean holdsKitChanger(String name) {
        return KnockBackFFA.getInstance().getKitManager().getKitChanger().isSimilar(player(name).getInventory().getItem(4));
    }

    @Test
    public void joinResetsThePlayerLoadsItsStatsAndSendsItToTheSpawn() throws Exception {
        // The stored 4 kills and 2 deaths must show up in the sidebar after the rejoin.
        insertRow("Erin", 4, 2);
        join("Erin");
        StandInPlayer erin = player("Erin");
        erin.setLevel(3);
        erin.setFoodLevel(5);
        erin.setHealth(7);
        erin.getInventory().setItem(7, new ItemStack(1, 1, (short) 0));
        // The wait gives the save on quit time to finish before the player joins again.
        run("quit Erin", "wait 0.3");
        join("Erin", "Finn");
        assertEquals(0, erin.getLevel());
        assertEquals(20, erin.getFoodLevel());
        assertEquals(20, erin.getHealth(), 0);
        assertNull(erin.getInventory().getItem(7));
        assertTrue(holdsKitChanger("Erin"));
        assertEquals(100, erin.getLocation().getY(), 0);
        assertTrue(shown("Erin").contains("KB | Erin hat den Server betreten."));
        // Each blank line has a different number of spaces and the deaths value ends with a space,
        // because sidebar entries are keyed by text and equal texts would merge.
        assertEquals("  KnockBackFFA  | |Kills:| - 4|  |Deaths:| - 2 |   |Kit:| - Knocker|    |Map:| - Arena", sidebar("Erin"));
        // A first join without a row writes one with zero kills and zero deaths.
        assertEquals("0:0", row("Finn"));
    }

    @Test
    public void quitSavesTheStatsKillsAPlayerInCombatAndDropsItsData() throws Exception {
        join("Gina", "Hugo");
        // At y 85 both players are below the drop height, so the hit counts and tags both before
        // one of them quits.
        run("move Gina 0.5 85 0.5", "move Hugo 0.5 85 0.5", "hit Gina Hugo");
        // Clears earlier messages so that the quit message is the first one read.
        shown("Gina");
        run("quit Hugo", "wait 0.5");
        assertTrue(shown("Gina").startsWith("KB | Hugo hat den Server verlassen."));
        // Leaving while tagged counts as a death, credited as a kill to the other player; the
        // saved row shows the death and the entry in memory is gone.
        assertEquals(1, data("Gina").getKills());
        assertNull(data("Hugo"));
        assertEquals("0:1", row("Hugo"));
    }

    @Test
    public void theFirstDropInALifeHandsOutTheKit() {
        join("Ida");
        // Above the drop height the player keeps the lobby items.
        run("move Ida 0.5 95 0.5");
        assertTrue(holdsKitChanger("Ida"));
        // Crossing the drop height replaces the kit changer with the kit, whose first item has
        // knockback 2.
        run("move Ida 0.5 85 0.5");
        ItemStack stick = player("Ida").getInventory().getItem(0);
        assertEquals(280, stick.getTypeId());
        assertEquals(2, (int) stick.getEnchantments().get(Enchantment.KNOCKBACK));
        assertNull(player("Ida").getInventory().getItem(4));
        player("Ida").getInventory().clear();
        // After the inventory is cleared, falling further in the same life gives nothing back.
        run("move Ida 0.5 80 0.5");
        assertNull(player("Ida").getInventory().getItem(0));
    }

    @Test
    public void fallingBelowTheDeathHeightKillsWithADeathMessage() throws Exception {
        join("Jan");
        shown("Jan");
        // One block below the death height is enough, and either of two wordings of the death
        // message is accepted.
        run("move Jan 0.5 49 0.5");
        assertEquals(1, data("Jan").getDeaths());
        assertTrue(shown("Jan").matches("KB \\| Jan ist (gestorben|ausgerutscht)\\.(?s).*"));
        // The same while the join still waits on the database for the player's data.
        try (Connection connection = connect(); Statement statement = connection.createStatement()) {
            // The write lock, held until the try block closes the connection, keeps the plugin's
            // load of the new player's row waiting, so the death happens before that player's data
            // exists.
            statement.execute("lock tables PlayerData write");
            join("Jo");
            run("move Jo 0.5 85 0.5", "move Jo 0.5 49 0.5");
            assertTrue(shown("Jo").matches("(?s).*KB \\| Jo ist (gestorben|ausgerutscht)\\..*"));
            // Even without loaded data the player is sent back to the spawn at y 100.
            assertEquals(100, player("Jo").getLocation().getY(), 0);
        }
    }

    @Test
    public void aKillCountsForBothSidesAndIsAnnounced() {
        join("Kai", "Lea");
        shown("Kai");
        // Starting at level 5 shows that death sets the level to 0, while the killer's level goes
        // to 1.
        player("Lea").setLevel(5);
        kill("Kai", "Lea");
        assertEquals(1, data("Kai").getKills());
        assertEquals(1, player("Kai").getLevel());
        assertEquals(1, data("Lea").getDeaths());
        assertEquals(0, player("Lea").getLevel());
        assertTrue(sidebar("Kai").contains("|Kills:| - 1|"));
        assertTrue(sidebar("Lea").contains("|Deaths:| - 1 |"));
        assertTrue(shown("Kai").matches("(?s).*KB \\| (Lea wurde von Kai getötet|Kai hat Lea weg geklatscht)\\..*"));
        // The plugin sends its own death message, so the event's message, drops and dropped
        // experience are all emptied.
        assertNull(Deaths.last.getDeathMessage());
        assertTrue(Deaths.last.getDrops().isEmpty());
        assertEquals(0, Deaths.last.getDroppedExp());
        // A death clears the victim's combat tag.
        assertFalse(KnockBackFFA.getInstance().getGameData().getCombatLog().containsKey(player("Lea").getUniqueId()));
        // With as many deaths as kills both lines stay.
        kill("Lea", "Kai");
        assertTrue(sidebar("Kai"), sidebar("Kai").contains("|Kills:| - 1|  |Deaths:| - 1 |"));
    }

    @Test
    public void killstreakMessagesComeOnlyAtConfiguredStreaks() {
        join("Max", "Ned");
        // Two kills send nothing; the default messages announce a streak of 3.
        kill("Max", "Ned");
        kill("Max", "Ned");
        assertFalse(shown("Ned").contains("Killstreak"));
        kill("Max", "Ned");
        assertTrue(shown("Ned").contains("KB | Max hat eine Killstreak von 3 erreicht."));
    }

    @Test
    public void respawnIsAtTheSpawnWithTheKitChangerAndANewDrop() {
        join("Ole");
        // Falling to y 40 respawns the player at once: not left dead, back at the spawn and
        // holding the kit changer.
        run("move Ole 0.5 85 0.5", "move Ole 0.5 40 0.5");
        assertFalse(player("Ole").isDead());
        assertEquals(100, player("Ole").getLocation().getY(), 0);
        assertTrue(holdsKitChanger("Ole"));
        // The new life gets the kit again at its next drop.
        run("move Ole 0.5 85 0.5");
        assertEquals(280, player("Ole").getInventory().getItem(0).getTypeId());
    }

    @Test
    public void hitsTagBothPlayersAndNeverHurt() {
        join("Pia", "Rob");
        shown("Rob");
        // The hit tags both players and sets the victim's killer, but no damage is taken.
        run("move Pia 0.5 85 0.5", "move Rob 0.5 85 0.5", "hit Pia Rob");
        assertEquals(20, player("Rob").getHealth(), 0);
        assertEquals(player("Pia"), player("Rob").getKiller());
        GameData gameData = KnockBackFFA.getInstance().getGameData();
        assertTrue(gameData.getCombatLog().containsKey(player("Pia").getUniqueId()));
        assertTrue(gameData.getCombatLog().containsKey(player("Rob").getUniqueId()));
        assertEquals("KB | Du bist nun im Kampf. Logge dich nicht aus.", shown("Rob"));
        // A hit while already tagged sends no second message, and fall damage is cancelled as
        // well.
        run("hit Pia Rob", "fall Rob");
        assertEquals("", shown("Rob"));
        assertEquals(20, player("Rob").getHealth(), 0);
    }

    @Test
    public void hitsWithEitherPlayerAboveTheDropHeightAreCancelled() {
        join("Sam", "Tom");
        // One player above the drop height is enough to block a hit, in either direction.
        run("move Sam 0.5 95 0.5", "move Tom 0.5 85 0.5");
        EntityDamageByEntityEvent fromAbove = new EntityDamageByEntityEvent(player("Sam"), player("Tom"), DamageCause.ENTITY_ATTACK, 1);
        EntityDamageByEntityEvent toAbove = new EntityDamageByEntityEvent(player("Tom"), player("Sam"), DamageCause.ENTITY_ATTACK, 1);
        server.callEvent(fromAbove);
        server.callEvent(toAbove);
        assertTrue(fromAbove.isCancelled());
        assertTrue(toAbove.isCancelled());
        // The cancelled hit also has its damage set to 0.
        assertEquals(0, toAbove.getDamage(), 0);
    }

    @Test
    public void theCombatTagEndsAfterCombatLogCountSeconds() {
        join("Uma", "Vic");
        run("move Uma 0.5 85 0.5", "move Vic 0.5 85 0.5", "hit Uma Vic");
        shown("Vic");
        // With CombatLogCount 3, the tag is still on after 1.9 seconds and gone by 3.5 seconds.
        run("wait 1.9");
        assertEquals("", shown("Vic"));
        run("wait 1.6");
        assertEquals("KB | Du bist nun nicht mehr im Kampf.", shown("Vic"));
        assertFalse(KnockBackFFA.getInstance().getGameData().getCombatLog().containsKey(player("Vic").getUniqueId()));
    }

    @Test
    public void theKitChangerOpensTheKitMenuWhereAClickPicksAKit() {
        join("Wim");
        shown("Wim");
        // Using slot 4 right-clicks the kit changer and opens the menu titled Kits.
        run("use Wim 4");
        assertEquals("§8Kits", player("Wim").getOpenInventory().getTopInventory().getName());
        // Clicking slot 0 of the menu changes nothing and sends nothing.
        run("click Wim 0");
        assertEquals("", shown("Wim"));
        // Slot 6 picks Archer, closes the menu and updates both the data and the sidebar.
        run("click Wim 6");
        assertEquals("KB | Du hast dein Kit gechanged. Neues Kit: Archer", shown("Wim"));
        assertNull(player("Wim").getOpenInventory());
        assertEquals("Archer", data("Wim").getKit());
        assertTrue(sidebar("Wim").contains("|Kit:| - Archer|"));
        // Picking the kit already in use only sends a notice.
        run("use Wim 4", "click Wim 6");
        assertEquals("KB | Du benutzt bereits das Kit Archer.", shown("Wim"));
    }

    @Test
    public void statsComeFromMemoryForOnlineAndFromTheDatabaseForOfflinePlayers() throws Exception {
        join("Xia", "Yul");
        // This row exists only in the database, as this player never joins.
        insertRow("Zoe", 7, 3);
        kill("Xia", "Yul");
        shown("Xia");
        // The wait lets the database lookup for the offline player finish.
        run("Xia: /stats", "Xia: /stats Yul", "Xia: /stats Zoe", "wait 0.5");
        // KD is kills over deaths rounded to two places, so 7 over 3 gives 2.33; with 0 deaths it
        // equals the kills, so 1 kill shows 1.0.
        assertEquals("KB | -------- Stats - Xia --------\nKB | Kills: 1\nKB | Deaths: 0\nKB | KD: 1.0\nKB | -------- Stats - Xia --------\n"
                + "KB | -------- Stats - Yul --------\nKB | Kills: 0\nKB | Deaths: 1\nKB | KD: 0.0\nKB | -------- Stats - Yul --------\n"
                + "KB | -------- Stats - Zoe --------\nKB | Kills: 7\nKB | Deaths: 3\nKB | KD: 2.33\nKB | -------- Stats - Zoe --------", shown("Xia"));
        // A name with no data in memory or in the database gets the not-found message.
        run("Xia: /stats Nobody", "wait 0.5");
        assertEquals("KB | Der angegebene Spieler wurde nicht gefunden.", shown("Xia"));
    }

    @Test
    public void blocksDropsAndPickupsFollowTheSettingsWhileHungerAndWeatherNeverChange() {
        join("Ada");
        // The four settings enabled above let these events through.
        Event[] allowed = {new BlockBreakEvent(), new BlockPlaceEvent(), new PlayerDropItemEvent(player("Ada")), new PlayerPickupItemEvent(player("Ada"))};
        for (Event event : allowed) {
            server.callEvent(event);
            assertFalse(event.getEventName(), event.isCancelled());
        }
        // Hunger and weather changes are cancelled whatever the settings say.
        Event[] cancelled = {new FoodLevelChangeEvent(player("Ada")), new WeatherChangeEvent()};
        for (Event event : cancelled) {
            server.callEvent(event);
            assertTrue(event.getEventName(), event.isCancelled());
        }
    }
}
