/* Stand-in of the Bukkit/Spigot 1.12 server API (see README): only what the plugin and the stand-in server call. */
package org.bukkit.scoreboard;

public interface Scoreboard {

    Objective registerNewObjective(String name, String criteria);

    /** Null where no objective is shown in that slot. */
    Objective getObjective(DisplaySlot slot);

    void resetScores(String entry);
}
