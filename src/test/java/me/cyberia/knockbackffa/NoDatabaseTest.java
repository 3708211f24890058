/*
 * Starts with the packaged config.yml pointed at port 1, where no database answers, and checks
 * that players still get zeroed stats and are dropped on quit.
 */
package me.cyberia.knockbackffa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;

/** Without a database the plugin runs on and stats start at 0. */
public class NoDatabaseTest extends ServerTest {

    @BeforeClass
    public static void enable() throws Exception {
        // Only the port is changed, so every other setting keeps its packaged value.
        start("config.yml", new String(Files.readAllBytes(Paths.get("../classes/config.yml")), StandardCharsets.UTF_8).replace("Port: 3306", "Port: 1"));
    }

    @Test
    public void statsStartAtZeroAndQuitStillDropsTheData() {
        assertFalse(KnockBackFFA.getInstance().getSqlData().isConnected());
        join("Amy");
        assertEquals(0, data("Amy").getKills());
        assertEquals(0, data("Amy").getDeaths());
        // Quit still removes the player's data even though nothing can be saved.
        run("quit Amy", "wait 0.3");
        assertNull(data("Amy"));
    }
}
