/*
 * Boots the plugin once for the class with one kit, one map, both changes on and a sidebar holding
 * only %Kills%, then checks that a player sees both change messages, stays alive when moved below
 * the death point's height, and still has a sidebar reading KB|0.
 */
package me.cyberia.knockbackffa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** A sidebar with only the kills line: the countdown and deaths go on without the others. */
public class SidebarWithoutPlaceholdersTest extends ServerTest {

    @BeforeClass
    public static void enable() throws Exception {
        start("Settings.yml", "Prefix: 'KB | '\nKitChangeEnabled: true\nKitCount: 1\nMapChangeEnabled: true\nMapCount: 1\n",
                "Scoreboard.yml", "Sidebar: KB\nLines: ['%Kills%']\n",
                "Maps.yml", "Maps: [Arena]\n",
                "Locations.yml", "arena:\n  spawn: {World: world, X: 0, Y: 100, Z: 0}\n  drop: {World: world, X: 0, Y: 90, Z: 0}\n  death: {World: world, X: 0, Y: 50, Z: 0}\n");
    }

    @Test
    public void kitAndMapChangesAndDeathsLeaveTheSidebarAsItIs() {
        join("Cal");
        run("wait 1.1");
        String shown = shown("Cal");
        assertTrue(shown, shown.contains("KB | Das Kit wurde gechanged.") && shown.contains("KB | Die Map wurde gechanged."));
        // Y 40 is below the death point's Y of 50 set in Locations.yml.
        run("move Cal 0.5 40 0.5");
        assertFalse(player("Cal").isDead());
        assertEquals("KB|0", sidebar("Cal"));
    }
}
