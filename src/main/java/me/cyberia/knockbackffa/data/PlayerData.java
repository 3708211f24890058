/*
 * Per-player session record holding the UUID, name, selected kit, kill and death totals, and a
 * drop flag. When SQL is connected, the constructor loads the totals from a "kills:deaths" string;
 * otherwise both start at zero. The kit starts as GameData's current kit, and drop starts false.
 */
package me.cyberia.knockbackffa.data;

import java.util.UUID;

import me.cyberia.knockbackffa.KnockBackFFA;

import org.bukkit.entity.Player;

public class PlayerData
{
    private UUID uuid;
    private String name;
    private String kit;
    private int kills;
    private int deaths;
    private Boolean drop;

    public PlayerData(Player player)
    {
        if(KnockBackFFA.getInstance().getSqlData().isConnected())
        {
            // For example, "12:5" becomes 12 kills and 5 deaths.
            String[] split = KnockBackFFA.getInstance().getPlayerSQL().getKillsAndDeaths(player.getUniqueId()).split(":");
            this.kills = Integer.valueOf(split[0]);
            this.deaths = Integer.valueOf(split[1]);
        }
        else
        {
            this.kills = 0;
            this.deaths = 0;
        }

        this.uuid = player.getUniqueId();
        this.name = player.getName();
        this.kit = KnockBackFFA.getInstance().getGameData().getKit();
        this.drop = false;
    }

    public Boolean isDrop() { return drop; }

    public void setDrop(Boolean drop) { this.drop = drop; }

    public void setKit(String kit) { this.kit = kit; }

    public String getKit() { return kit; }

    public String getName() { return name; }

    public UUID getUUID() { return uuid; }

    public int getKills() { return kills; }

    /**
     * Adds its argument to the total, so addKill(1) raises 4 kills to 5; addDeath works the same
     * way for deaths.
     */
    public void addKill(int kills) { this.kills = this.kills + kills; }

    public void setKills(int kills) { this.kills = kills; }

    public int getDeaths() { return deaths; }

    public void setDeaths(int deaths) { this.deaths = deaths; }

    public void addDeath(int deaths) { this.deaths = this.deaths + deaths; }
}
