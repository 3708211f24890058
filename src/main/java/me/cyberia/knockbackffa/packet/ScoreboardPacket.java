/*
 * Gives one player a private sidebar: sendSidebar creates the objective on a fresh scoreboard and
 * shows it, after which setLine and removeLine add and drop entries while the map remembers which
 * text each index shows.
 */
package me.cyberia.knockbackffa.packet;

import com.google.common.collect.Maps;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * One player's sidebar. A line's index is its score, so the line with the highest index shows on
 * top.
 */
public class ScoreboardPacket {

    private Player player;
    private Scoreboard scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
    private Objective objective;
    private HashMap<Integer, String> lines = Maps.newHashMap();

    public ScoreboardPacket(Player player) {
        this.player = player;
    }

    public void sendSidebar(String title) {
        // Registering a second objective under the same name fails, so sendSidebar runs once per
        // instance, and it must run before setLine, since objective is null until then.
        objective = scoreboard.registerNewObjective("sidebar", "dummy");
        objective.setDisplayName(title);
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        player.setScoreboard(scoreboard);
    }

    public void setLine(int index, String text) {
        lines.put(index, text);
        // Entries are keyed by their text, so lines need distinct texts; the map keeps the text so
        // that removeLine can reset it later.
        objective.getScore(text).setScore(index);
    }

    public void removeLine(int index) {
        // An index that was never set is ignored.
        if (lines.containsKey(index)) scoreboard.resetScores(lines.remove(index));
    }
}
