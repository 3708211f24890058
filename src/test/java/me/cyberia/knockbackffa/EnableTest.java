/*
 * Starts the plugin with an empty data folder and checks what the defaults produce: the written
 * config files and the PlayerData table, the default prefix and action bar, the admin commands run
 * by an operator, and the default cancelling of block, item, hunger and weather events.
 */
package me.cyberia.knockbackffa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;

import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.junit.BeforeClass;
import org.junit.Test;

/** A first start in an empty folder, the admin commands and the default protection. */
public class EnableTest extends ServerTest {

    @BeforeClass
    public static void enable() throws Exception {
        start();
        // Made an operator before joining so that the admin commands are allowed.
        run("op Admin");
        join("Admin");
    }

    @Test
    public void firstStartWritesTheFilesAndCreatesTheTable() throws Exception {
        // Each default file is recognised by one key it must contain.
        assertTrue(read("config.yml").contains("KitChanger:"));
        assertTrue(read("Settings.yml").contains("CombatLogCount: 20"));
        assertTrue(read("Messages.yml").contains("KillstreakMessages:"));
        assertTrue(read("Scoreboard.yml").contains("Sidebar:"));
        // The table exists in the knockbackffa database, which start emptied of it beforehand, so
        // onEnable created it.
        try (Connection connection = connect(); ResultSet tables = connection.getMetaData().getTables("knockbackffa", null, "PlayerData", null)) {
            assertTrue(tables.next());
        }
    }

    @Test
    public void firstStartShowsTheJoinMessageAndTheActionBarEachSecond() {
        join("Joe");
        assertTrue(shown("Joe").contains("KnockBackFFA | Joe hat den Server betreten."));
        // The action bar shows both timers as mm:ss and changes from one second to the next.
        run("wait 1.1");
        String actionBar = player("Joe").actionBar;
        assertTrue(actionBar, actionBar.matches("§aMap-Change§7: §e\\d\\d:\\d\\d §7\\| §aKit-Change§7: §e\\d\\d:\\d\\d"));
        run("wait 1.1");
        assertFalse(actionBar.equals(player("Joe").actionBar));
    }

    @Test
    public void addMapAddsANameOnce() throws Exception {
        shown("Admin");
        run("Admin: /knockbackffa addMap Arena");
        assertEquals("KnockBackFFA | Die Map Arena wurde erstellt.", shown("Admin"));
        // Adding the same name again sends nothing and leaves a single entry.
        run("Admin: /knockbackffa addMap Arena");
        assertEquals("", shown("Admin"));
        assertEquals("Maps:\n- Arena\n", read("Maps.yml"));
    }

    @Test
    public void setStoresTheAdminsLocation() throws Exception {
        shown("Admin");
        run("move Admin 1.5 100 -2", "Admin: /knockbackffa set Hills Spawn");
        assertTrue(shown("Admin").startsWith("KnockBackFFA | Die Location Spawn wurde für die Map Hills gesetzt."));
        // The map key is lower-cased and the admin's coordinates are written as doubles.
        assertTrue(read("Locations.yml"), read("Locations.yml").matches("(?s)hills:\n  spawn:\n    World: world\n    X: 1.5\n    Y: 100.0\n    Z: -2.0\n.*"));
    }

    @Test
    public void otherArgumentCountsShowTheUsage() {
        String usage = "KnockBackFFA | /KnockBackFFA addMap <Map>\nKnockBackFFA | /KnockBackFFA set <Map> <Spawn,Drop,Death>";
        shown("Admin");
        // No arguments and four arguments both show the two usage lines.
        run("Admin: /knockbackffa");
        assertEquals(usage, shown("Admin"));
        run("Admin: /knockbackffa set a b c");
        assertEquals(usage, shown("Admin"));
        // Two or three arguments with another first word do nothing.
        run("Admin: /knockbackffa set a", "Admin: /knockbackffa addMap a b");
        assertEquals("", shown("Admin"));
    }

    @Test
    public void playersWithoutThePermissionGetNothingFromThePlugin() throws Exception {
        // Without the permission neither a valid command nor the usage gets a reply, and no map is
        // written.
        join("Guest");
        shown("Guest");
        run("Guest: /knockbackffa addMap Guests", "Guest: /knockbackffa");
        assertEquals("", shown("Guest"));
        // Passes when Maps.yml does not exist or does not list the map.
        assertFalse(new java.io.File("plugins/KnockBackFFA/Maps.yml").exists() && read("Maps.yml").contains("Guests"));
    }

    @Test
    public void blocksDropsPickupsHungerAndWeatherAreCancelledByDefault() {
        Event[] events = {new BlockBreakEvent(), new BlockPlaceEvent(), new PlayerDropItemEvent(player("Admin")),
                new PlayerPickupItemEvent(player("Admin")), new FoodLevelChangeEvent(player("Admin")), new WeatherChangeEvent()};
        for (Event event : events) {
            server.callEvent(event);
            assertTrue(event.getEventName(), event.isCancelled());
        }
        // A hunger tick leaves food at 20, since food changes are cancelled.
        run("hunger Admin");
        assertEquals(20, player("Admin").getFoodLevel());
    }
}
