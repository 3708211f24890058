/*
 * Builds a per-player sidebar from plugins/KnockBackFFA/Scoreboard.yml and keeps its changing
 * lines current. loadScoreboard writes a default title and lines when the file has no title, reads
 * them back, and records which line index holds each placeholder. It must run before
 * setPlayerScoreboard, which reads the title. setPlayerScoreboard creates a ScoreboardPacket per
 * player and sets every line. The update methods rewrite one indexed line for one player or for
 * all online players from PlayerData and GameData. getTime turns a count into the minutes and
 * seconds text shown for the map and kit counts.
 */
package me.cyberia.knockbackffa.manager;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.cyberia.knockbackffa.KnockBackFFA;
import me.cyberia.knockbackffa.data.GameData;
import me.cyberia.knockbackffa.data.PlayerData;
import me.cyberia.knockbackffa.packet.ScoreboardPacket;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class ScoreboardManager {

    private File file = new File("plugins//KnockBackFFA//Scoreboard.yml");
    private FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);


    // Filled on the executor when a player joins, read on the server thread and the countdown's.
    private Map<UUID, ScoreboardPacket> playerScoreboard = Maps.newConcurrentMap();
    /**
     * Raw lines in file order, with & codes and placeholders kept; each list index is also the
     * index passed to setLine.
     */
    private List<String> scoreboardLines = Lists.newArrayList();

    /**
     * Raw title from the file; converted from & to § only when it is sent.
     */
    private String sideBar;


    /**
     * Each index points at the last line holding that placeholder and stays null when no line has
     * it; the updates then leave the sidebar as it is.
     */
    private Integer deathLine = null;
    private Integer killLine = null;

    private Integer kitLine = null;
    private Integer mapLine = null;

    /**
     * The default lines hold neither count placeholder, so these two stay null unless Lines is
     * edited to add them.
     */
    private Integer mapCountLine = null;
    private Integer kitCountLine = null;


    /**
     * Run this once; a second call appends the file's lines to scoreboardLines again.
     */
    public void loadScoreboard() {
        if(cfg.getString("Sidebar") == null) {
            List<String> lines = Lists.newArrayList();
            lines.add(" &8- &a%Map%");
            lines.add("&7Map&8:");
            // The blank lines differ in their number of spaces, so no two default lines share the
            // same text.
            lines.add("    ");
            lines.add(" &8- &a%Kit%");
            lines.add("&7Kit&8:");
            lines.add("   ");
            lines.add(" &8- &a%Deaths%");
            lines.add("&7Deaths&8:");
            lines.add("  ");
            lines.add(" &8- &a%Kills%");
            lines.add("&7Kills&8:");
            lines.add(" ");

            cfg.set("Sidebar", "  &e&lKnockBackFFA  ");
            cfg.set("Lines", lines);
            saveCfg();
        }
        sideBar = cfg.getString("Sidebar");
        scoreboardLines.addAll(cfg.getStringList("Lines"));
        // A line holding several placeholders is recorded under each of them.
        for (int i = 0; i != scoreboardLines.size(); i++) {
            if(scoreboardLines.get(i).contains("%Map%"))
                mapLine = i;
            if(scoreboardLines.get(i).contains("%Deaths%"))
                deathLine = i;
            if(scoreboardLines.get(i).contains("%Kills%"))
                killLine = i;
            if(scoreboardLines.get(i).contains("%Kit%"))
                kitLine = i;
            if(scoreboardLines.get(i).contains("%KitCount%"))
                kitCountLine = i;
            if(scoreboardLines.get(i).contains("%MapCount%"))
                mapCountLine = i;

        }
    }

    /**
     * Replaces any earlier packet for the player, sends the title and sets every line with all six
     * placeholders filled; the player's PlayerData must already exist, as its kit, kills and
     * deaths are read here.
     */
    public void setPlayerScoreboard(Player player) {
        PlayerData playerData = KnockBackFFA.getInstance().getPlayerData().get(player.getUniqueId());
        GameData gameData = KnockBackFFA.getInstance().getGameData();
        playerScoreboard.put(player.getUniqueId(), new ScoreboardPacket(player));
        playerScoreboard.get(player.getUniqueId()).sendSidebar(sideBar.replace("&", "§"));
        for (int i = 0; i != scoreboardLines.size(); i++) {
            // & is turned into § before the placeholders are filled, so an & inside an inserted
            // kit or map name is left as it is.
            playerScoreboard.get(player.getUniqueId()).setLine(i, scoreboardLines.get(i).replace("&", "§").replace("%KitCount%", getTime(gameData.getKitCount())).replace("%MapCount%", getTime(gameData.getMapCount())).replace("%Kit%", playerData.getKit()).replace("%Map%", gameData.getMap()).replace("%Deaths%", playerData.getDeaths() + " ").replace("%Kills%", playerData.getKills() + ""));
        }
    }

    /**
     * After this the all-players updates skip the player, while the per-player updates expect the
     * entry to be present.
     */
    public void removePlayerScoreboard(UUID uuid) {
        playerScoreboard.remove(uuid);
    }

    /**
     * The line is removed and set again at the same index. Online players whose join has not set
     * their scoreboard yet are skipped.
     */
    public void updateKitCount() {
        GameData gameData = KnockBackFFA.getInstance().getGameData();
        if(kitCountLine != null && Bukkit.getOnlinePlayers().size() > 0) {
            for(Player player : Bukkit.getOnlinePlayers()) {
                if(!playerScoreboard.containsKey(player.getUniqueId())) continue;
                // Only %KitCount% is filled on this line; any other placeholder on it stays
                // literal, as in the other single-line updates.
                playerScoreboard.get(player.getUniqueId()).removeLine(kitCountLine);
                playerScoreboard.get(player.getUniqueId()).setLine(kitCountLine, scoreboardLines.get(kitCountLine).replace("%KitCount%", getTime(gameData.getKitCount())).replace("&", "§"));
            }
        }
    }

    public void updateMapCount() {
        GameData gameData = KnockBackFFA.getInstance().getGameData();
        if(mapCountLine != null && Bukkit.getOnlinePlayers().size() > 0) {
            for(Player player : Bukkit.getOnlinePlayers()) {
                if(!playerScoreboard.containsKey(player.getUniqueId())) continue;
                playerScoreboard.get(player.getUniqueId()).removeLine(mapCountLine);
                playerScoreboard.get(player.getUniqueId()).setLine(mapCountLine, scoreboardLines.get(mapCountLine).replace("%MapCount%", getTime(gameData.getMapCount())).replace("&", "§"));
            }
        }
    }

    /**
     * Each player's line shows that player's own kit from PlayerData, not the kit in GameData.
     */
    public void updateKit() {
        if(kitLine != null && Bukkit.getOnlinePlayers().size() > 0) {
            for(Player player : Bukkit.getOnlinePlayers()) {
                if(!playerScoreboard.containsKey(player.getUniqueId())) continue;
                playerScoreboard.get(player.getUniqueId()).removeLine(kitLine);
                playerScoreboard.get(player.getUniqueId()).setLine(kitLine, scoreboardLines.get(kitLine).replace("%Kit%", KnockBackFFA.getInstance().getPlayerData().get(player.getUniqueId()).getKit()).replace("&", "§"));
            }
        }
    }

    /**
     * Unlike updateKit there is no presence check here, so the player's scoreboard must already be
     * set; updateDeaths and updateKills expect the same.
     */
    public void updatePlayerKit(Player player) {
        if(kitLine == null) return;
        playerScoreboard.get(player.getUniqueId()).removeLine(kitLine);
        playerScoreboard.get(player.getUniqueId()).setLine(kitLine, scoreboardLines.get(kitLine).replace("%Kit%", KnockBackFFA.getInstance().getPlayerData().get(player.getUniqueId()).getKit()).replace("&", "§"));
    }

    public void updateMap() {
        GameData gameData = KnockBackFFA.getInstance().getGameData();
        if(mapLine != null && Bukkit.getOnlinePlayers().size() > 0) {
            for(Player player : Bukkit.getOnlinePlayers()) {
                if(!playerScoreboard.containsKey(player.getUniqueId())) continue;
                playerScoreboard.get(player.getUniqueId()).removeLine(mapLine);
                playerScoreboard.get(player.getUniqueId()).setLine(mapLine, scoreboardLines.get(mapLine).replace("%Map%", gameData.getMap()).replace("&", "§"));
            }
        }
    }

    /**
     * As in setPlayerScoreboard, the count is followed by a space, so an equal kill count's line
     * keeps an entry of its own.
     */
    public void updateDeaths(Player player) {
        if(deathLine == null) return;
        PlayerData playerData = KnockBackFFA.getInstance().getPlayerData().get(player.getUniqueId());
        playerScoreboard.get(player.getUniqueId()).removeLine(deathLine);
        playerScoreboard.get(player.getUniqueId()).setLine(deathLine, scoreboardLines.get(deathLine).replace("%Deaths%", playerData.getDeaths() + " ").replace("&", "§"));
    }

    public void updateKills(Player player) {
        if(killLine == null) return;
        PlayerData playerData = KnockBackFFA.getInstance().getPlayerData().get(player.getUniqueId());
        playerScoreboard.get(player.getUniqueId()).removeLine(killLine);
        playerScoreboard.get(player.getUniqueId()).setLine(killLine, scoreboardLines.get(killLine).replace("%Kills%", playerData.getKills() + "").replace("&", "§"));
    }

    private void saveCfg() {
        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits the count into whole minutes and remaining seconds by taking away 60 at a time, then
     * pads each part below 10 with a leading zero: 125 gives 2 and 5, so 02:05; 600 gives 10:00;
     * 6000 gives 100:00, since minutes have no cap.
     */
    public String getTime(Integer count) {
        int seconds = count;
        int minutes = 0;

        while(seconds >= 60) {
            seconds -= 60;
            minutes++;
        }

        if(minutes > 9 && seconds > 9) {
            return minutes + ":" + seconds;
        }else if(minutes > 9 && seconds < 10) {
            return minutes + ":0" + seconds;
        }else if(minutes < 10 && seconds > 9) {
            return "0" + minutes + ":" + seconds;
        }else if(minutes < 10 && seconds < 10) {
            return "0" + minutes + ":0" + seconds;
        }
        return "LOL";
    }

}
