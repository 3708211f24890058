/*
 * Tests the countdown on a server whose settings change the kit every 3 seconds and the map every
 * 4 seconds, between Arena with its spawn at y 100 and Bay with its spawn at y 200. The messages,
 * action bar and sidebar are set to show the new kit, the new map and both timers, so the test can
 * read each change. One test follows the countdown through a kit and map change, through a change
 * while a player's data is still loading, and through shutdown; the other checks the time format.
 */
package me.cyberia.knockbackffa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.Statement;
import java.util.concurrent.TimeUnit;

import me.cyberia.knockbackffa.data.GameData;
import me.cyberia.knockbackffa.manager.LocationManager;
import me.cyberia.knockbackffa.manager.ScoreboardManager;

import org.bukkit.Location;
import org.junit.BeforeClass;
import org.junit.Test;

/** The countdown, with a 3 second kit timer and a 4 second map timer over two maps. */
public class CountdownTest extends ServerTest {

    @BeforeClass
    public static void enable() throws Exception {
        start("Settings.yml", "Prefix: 'KB | '\nKitChangeEnabled: true\nKitCount: 3\nMapChangeEnabled: true\nMapCount: 4\n",
                "Messages.yml", "Message:\n  ActionBar: '%MapCount% %KitCount%'\n  Player: {Join: j}\n  KitChange: 'kit %Kit%'\n  MapChange: 'map %Map%'\n"
                        + "KitMessages: ['2:kit in %Count%']\n",
                "Scoreboard.yml", "Sidebar: KB\nLines: ['%Map%', '%Kit%', 'kit %KitCount%', 'map %MapCount%']\n",
                "Maps.yml", "Maps: [Arena, Bay]\n",
                "Locations.yml", "arena:\n  spawn: {World: world, X: 0, Y: 100, Z: 0}\n  drop: {World: world, X: 0, Y: 90, Z: 0}\n  death: {World: world, X: 0, Y: 50, Z: 0}\n"
                        + "bay:\n  spawn: {World: world, X: 0, Y: 200, Z: 0}\n  drop: {World: world, X: 0, Y: 190, Z: 0}\n  death: {World: world, X: 0, Y: 150, Z: 0}\n");
    }

    @Test
    public void theCountdownChangesKitAndMapAndShowsBothTimers() throws Exception {
        GameData gameData = KnockBackFFA.getInstance().getGameData();
        String map = gameData.getMap();
        // Ann joins between the countdown's first two passes.
        run("wait 0.5");
        join("Ann");
        // 0.5 + 0.5 for the join + 3.1 = 4.1 seconds, which is past both the 3 second kit timer
        // and the 4 second map timer.
        run("wait 3.1");
        String shown = shown("Ann");
        // With two maps the new map is the other one, as the random pick differs from the current
        // map.
        assertNotEquals(map, gameData.getMap());
        assertTrue(shown, shown.contains("kit Archer\n"));
        // Only counts listed in KitMessages are announced, here 2 but not 1.
        assertTrue(shown.contains("kit in 2"));
        assertFalse(shown.contains("kit in 1"));
        assertTrue(shown.contains("map " + gameData.getMap()));
        assertEquals("Archer", data("Ann").getKit());
        // Players are moved to the new map's spawn.
        assertEquals(gameData.getMap().equals("Arena") ? 100 : 200, player("Ann").getLocation().getY(), 0);
        assertTrue(player("Ann").actionBar.replaceAll("§.", "").matches("00:0\\d 00:0\\d"));
        // The last entry of Lines shows on top, so the sidebar reads title, map timer, kit timer,
        // kit, map.
        assertTrue(sidebar("Ann"), sidebar("Ann").matches("KB\\|map 00:0\\d\\|kit 00:0\\d\\|Archer\\|" + gameData.getMap()));
        // The next map change loads its points on the server thread: not while it is busy, only when it runs its tasks.
        LocationManager locationManager = KnockBackFFA.getInstance().getLocationManager();
        Location spawn = locationManager.getSpawnLocation();
        Thread.sleep(4500);
        assertSame(spawn, locationManager.getSpawnLocation());
        run("wait 0.1");
        // The Arena and Bay spawns differ in y, 100 against 200, so a changed y proves the new
        // points were loaded.
        assertNotEquals(spawn.getY(), locationManager.getSpawnLocation().getY(), 0);
        // A player whose data is still loading leaves the countdown running through a kit change.
        try (Connection connection = connect(); Statement statement = connection.createStatement()) {
            // The lock keeps the new player's data from loading; the action bar still changing
            // afterwards shows the countdown survived a kit change in that state.
            statement.execute("lock tables PlayerData write");
            join("Bo");
            run("wait 3.1");
            String actionBar = player("Bo").actionBar;
            run("wait 1.1");
            assertNotEquals(actionBar, player("Bo").actionBar);
        }
        // Disabling the plugin ends the countdown.
        KnockBackFFA.getInstance().onDisable();
        // Returns true only if every executor task, the countdown included, ended within 2 seconds
        // of the interrupt.
        assertTrue(KnockBackFFA.getInstance().getExecutorService().awaitTermination(2, TimeUnit.SECONDS));
    }

    @Test
    public void getTimeShowsMinutesAndSecondsWithTwoDigitsEach() {
        ScoreboardManager scoreboardManager = KnockBackFFA.getInstance().getScoreboardManager();
        // 125 seconds is 2 minutes 5 seconds; minutes are padded to two digits but not capped, so
        // 6000 gives 100:00.
        assertEquals("02:05", scoreboardManager.getTime(125));
        assertEquals("00:59", scoreboardManager.getTime(59));
        assertEquals("10:00", scoreboardManager.getTime(600));
        assertEquals("10:30", scoreboardManager.getTime(630));
        assertEquals("100:00", scoreboardManager.getTime(6000));
    }
}
