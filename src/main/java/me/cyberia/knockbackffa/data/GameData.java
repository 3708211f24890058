/*
 * Holds shared game state: the current kit and map with their counters, configurable message
 * templates, and a per-player combat-log counter. The message senders swap placeholders such as
 * %prefix% and %player%, turn & colour codes into §, and broadcast to every online player, except
 * stats, which go to one player. addToCombatLog sets a player's counter to the configured count.
 * Each checkCombatLog call lowers every counter by one and drops entries that reach zero.
 * removeCombatLog kills a tagged player who is still alive, while removeCombatLogOnDeath only
 * clears the tag.
 */
package me.cyberia.knockbackffa.data;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import me.cyberia.knockbackffa.KnockBackFFA;
import me.cyberia.knockbackffa.manager.MessageManager;
import me.cyberia.knockbackffa.manager.SettingsManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class GameData
{
    /**
     * Maps a player's UUID to the number of checkCombatLog calls left before the tag expires.
     */
    private HashMap<UUID, Integer> combatLog = Maps.newHashMap();
    private HashMap<Integer, String> mapMessages = Maps.newHashMap();
    private HashMap<Integer, String> kitMessages = Maps.newHashMap();
    /**
     * Keyed by the exact count that sendKillstreakMessage looks up.
     */
    private HashMap<Integer, String> killstreakMessages = Maps.newHashMap();
    private List<String> killMessages = Lists.newArrayList();
    private List<String> deathMessages = Lists.newArrayList();
    private List<String> statsMessages = Lists.newArrayList();
    private String kit;
    private String map;
    /**
     * removeMapCount and removeKitCount subtract their argument, so removeMapCount(1) on 60 leaves
     * 59.
     */
    private int mapCount;
    private int kitCount;

    public GameData(int mapCount, int kitCount, String kit, String map)
    {
        this.mapCount = mapCount;
        this.kitCount = kitCount;
        this.kit = kit;
        this.map = map;
    }

    public void setStatsMessages(List<String> statsMessages)
    {
        this.statsMessages = statsMessages;
    }

    public void sendStatsMessage(Player player, int kills, int deaths, String targetName)
    {
        // K/D is rounded to two places. For 7 kills and 3 deaths: 2.333 x 100 = 233.33, rounded to
        // 233, / 100 = 2.33. With zero deaths it divides by one, so K/D is the kill count.
        double kd = (double) kills / Math.max(deaths, 1);
        kd *= 100;
        kd = Math.round(kd);
        kd /= 100;

        for(String message : statsMessages)
        {
            // %prefix% is replaced before & becomes §, so any & codes inside the prefix are
            // converted too. kd prints as a double, such as 2.33 or 5.0.
            player.sendMessage(message.replace("%prefix%", KnockBackFFA.getInstance().getSettingsManager().getPrefix()).replace("&", "§").replace("%kills%", kills + "").replace("%deaths%", deaths + "").replace("%kd%", kd + "").replace("%player%", targetName));
        }
    }

    public void sendKillstreakMessage(Integer count, String name)
    {
        // Only counts with an exact key are announced: with keys 5 and 10, a count of 7 sends
        // nothing. The placeholder %Count% is matched with a capital C.
        if(killstreakMessages.containsKey(count))
        {
            String message = killstreakMessages.get(count);

            message = message.replace("%prefix%", KnockBackFFA.getInstance().getSettingsManager().getPrefix()).replace("&", "§").replace("%player%", name).replace("%Count%", count + "");

            for(Player all : Bukkit.getOnlinePlayers())
            {
                all.sendMessage(message);
            }
        }
    }

    public HashMap<Integer, String> getKillstreakMessages()
    {
        return this.killstreakMessages;
    }

    public void setKillstreakMessages(HashMap<Integer, String> killstreakMessages)
    {
        this.killstreakMessages = killstreakMessages;
    }

    public void setKillMessages(List<String> killMessages)
    {
        this.killMessages = killMessages;
    }

    public void sendRandomKillMessage(String player, String killer)
    {
        Random random = new Random();

        // An empty list sends nothing. The size check is also needed because nextInt(0) throws
        // IllegalArgumentException.
        if(killMessages.size() > 0)
        {
            Integer next = random.nextInt(killMessages.size());
            String message = killMessages.get(next);

            // Here & is converted before the prefix and names are inserted, so any & inside the
            // prefix or a player name stays as it is.
            message = message.replace("&", "§").replace("%prefix%", KnockBackFFA.getInstance().getSettingsManager().getPrefix()).replace("%player%", player).replace("%killer%", killer);

            for (Player all : Bukkit.getOnlinePlayers())
            {
                all.sendMessage(message);
            }
        }
    }

    public List<String> getKillMessages()
    {
        return this.killMessages;
    }

    public void setDeathMessages(List<String> deathMessages)
    {
        this.deathMessages = deathMessages;
    }

    public void sendRandomDeathMessage(String player)
    {
        Random random = new Random();

        if(deathMessages.size() > 0)
        {
            Integer next = random.nextInt(deathMessages.size());
            String message = deathMessages.get(next);

            message = message.replace("&", "§").replace("%prefix%", KnockBackFFA.getInstance().getSettingsManager().getPrefix()).replace("%player%", player);

            for (Player all : Bukkit.getOnlinePlayers())
            {
                all.sendMessage(message);
            }
        }
    }

    public List<String> getDeathMessages()
    {
        return this.deathMessages;
    }

    public HashMap<Integer, String> getKitMessages() {
        return kitMessages;
    }

    public HashMap<Integer, String> getMapMessages() {
        return mapMessages;
    }

    public HashMap<UUID, Integer> getCombatLog() {
        return combatLog;
    }

    public void addToCombatLog(UUID uuid) {
        SettingsManager settingsManager = KnockBackFFA.getInstance().getSettingsManager();
        // When combat log is turned off in settings, nothing is recorded and no message is sent.
        if(settingsManager.isCombatLog()) {
            // Being tagged again resets the counter to the full configured count without repeating
            // the message; MESSAGE_COMBATLOG_IN is sent only for a fresh tag.
            if (combatLog.containsKey(uuid))
                combatLog.replace(uuid, settingsManager.getCombatLogCount());
            else {
                combatLog.put(uuid, settingsManager.getCombatLogCount());
                if(settingsManager.isCombatLogMessage())
                    Bukkit.getPlayer(uuid).sendMessage(MessageManager.MESSAGE_COMBATLOG_IN.getMessage());
            }
        }
    }

    public void removeCombatLog(UUID uuid)
    {
        if(combatLog.containsKey(uuid)) {
            Player player = Bukkit.getPlayer(uuid);
            // A tagged player who is still alive is set to zero health before the tag is cleared;
            // untagged players are left alone.
            if(!player.isDead()) player.setHealth(0.0D);
            combatLog.remove(uuid);
        }
    }

    public void removeCombatLogOnDeath(UUID uuid)
    {
        // Clears the tag without killing the player, and sends the out message only when a tag was
        // present.
        if(combatLog.containsKey(uuid)) {
            SettingsManager settingsManager = KnockBackFFA.getInstance().getSettingsManager();
            combatLog.remove(uuid);
            if(settingsManager.isCombatLogMessage())
                Bukkit.getPlayer(uuid).sendMessage(MessageManager.MESSAGE_COMBATLOG_OUT.getMessage());
        }
    }

    public void checkCombatLog()
    {
        SettingsManager settingsManager = KnockBackFFA.getInstance().getSettingsManager();

        // Decrementing is skipped while combat log is disabled, so existing counters then stay
        // frozen.
        if(settingsManager.isCombatLog() && combatLog.keySet().size() > 0) {
            // iterate over a copy, entries are removed while looping
            Lists.newArrayList(combatLog.keySet()).forEach(uuid ->
            {
                // Example with a count of 3: the first call leaves 2, the second leaves 1, and the
                // third reaches 0, which removes the entry and may send the out message.
                int count = combatLog.get(uuid);
                count--;
                if(count == 0) {
                    combatLog.remove(uuid);
                    if(settingsManager.isCombatLogMessage()) {
                        Bukkit.getPlayer(uuid).sendMessage(MessageManager.MESSAGE_COMBATLOG_OUT.getMessage());
                    }
                }
                else combatLog.replace(uuid, count);
            });
        }
    }

    public String getKit()
    {
        return kit;
    }

    public void setKit(String kit)
    {
        this.kit = kit;
    }

    public String getMap()
    {
        return map;
    }

    public void setMap(String map)
    {
        this.map = map;
    }

    public int getMapCount()
    {
        return mapCount;
    }

    public void setMapCount(int mapCount)
    {
        this.mapCount = mapCount;
    }

    public void removeMapCount(int mapCount)
    {
        this.mapCount = this.mapCount - mapCount;
    }

    public int getKitCount()
    {
        return kitCount;
    }

    public void setKitCount(int kitCount)
    {
        this.kitCount = kitCount;
    }

    public void removeKitCount(int kitCount)
    {
        this.kitCount = this.kitCount - kitCount;
    }
}
