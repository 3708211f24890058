/*
 * Resets a dying player and settles the death: drops, experience and the death message are
 * suppressed, the inventory is cleared and the level, which serves as a killstreak counter, goes
 * back to zero. Deaths and kills are counted in the cached player data and on the sidebar, a
 * random kill or death message is broadcast, the combat log entry is removed and the player is
 * respawned.
 */
package me.cyberia.knockbackffa.listener;

import me.cyberia.knockbackffa.KnockBackFFA;
import me.cyberia.knockbackffa.data.GameData;
import me.cyberia.knockbackffa.data.PlayerData;
import me.cyberia.knockbackffa.manager.ScoreboardManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerDeathListener implements Listener {

    //<editor-fold defaultstate="collapsed" desc="Event: onPlayerDeath">
    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        event.setDeathMessage(null);
        event.setDroppedExp(0);
        event.getDrops().clear();
        if (!(event.getEntity() instanceof Player)) return;
        Player player = event.getEntity();
        player.getInventory().clear();
        player.setLevel(0);
        player.setExp(0F);
        GameData gameData = KnockBackFFA.getInstance().getGameData();
        // A player whose data the join has not loaded yet has no stats or sidebar to count on.
        PlayerData playerData = KnockBackFFA.getInstance().getPlayerData().get(player.getUniqueId());
        if (playerData != null) playerData.addDeath(1);
        ScoreboardManager scoreboardManager = KnockBackFFA.getInstance().getScoreboardManager();
        if (playerData != null) scoreboardManager.updateDeaths(player);
        if (player.getKiller() != null) {
            if (player.getKiller() instanceof Player) {
                Player killer = player.getKiller();
                // The level counts kills since the killer's last death: a killer at level 2 goes
                // to 3 here, and 3 is the streak passed to the killstreak message.
                killer.setLevel(killer.getLevel() + 1);
                PlayerData killerData = KnockBackFFA.getInstance().getPlayerData().get(killer.getUniqueId());
                if (killerData != null) killerData.addKill(1);
                gameData.sendRandomKillMessage(player.getName(), killer.getName());
                gameData.sendKillstreakMessage(killer.getLevel(), killer.getName());
                if (killerData != null) scoreboardManager.updateKills(killer);
            }
        } else gameData.sendRandomDeathMessage(player.getName());
        gameData.removeCombatLogOnDeath(player.getUniqueId());
        // callSyncMethod queues the respawn as a task on the main thread instead of running it
        // inside the death event.
        Bukkit.getScheduler().callSyncMethod(KnockBackFFA.getInstance(), () -> {
            player.spigot().respawn();
            return null;
        });
    }
    //</editor-fold>

}
