package me.cyberia.knockbackffa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 1 and the admin commands (jobs 2 to 4), on a first start in an empty folder. */
public class EnableTest extends ServerTest {

    @BeforeClass
    public static void enable() throws Exception {
        start();
    }

    @Test
    public void firstStartWritesTheFilesAndCreatesTheTable() throws Exception {
        assertTrue(read("config.yml").contains("KitChanger:"));
        assertTrue(read("Settings.yml").contains("CombatLogCount: 20"));
        assertTrue(read("Messages.yml").contains("KillstreakMessages:"));
        assertTrue(read("Scoreboard.yml").contains("Sidebar:"));
        try (Connection connection = connect(); ResultSet tables = connection.getMetaData().getTables("knockbackffa", null, "PlayerData", null)) {
            assertTrue(tables.next());
        }
        assertEquals("Knocker", KnockBackFFA.getInstance().getGameData().getKit());
    }
}
