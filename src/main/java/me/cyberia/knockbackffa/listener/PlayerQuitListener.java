package me.cyberia.knockbackffa.listener;

import java.util.UUID;

import me.cyberia.knockbackffa.KnockBackFFA;
import me.cyberia.knockbackffa.data.PlayerData;
import me.cyberia.knockbackffa.manager.MessageManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuitListener implements Listener {

    //<editor-fold defaultstate="collapsed" desc="Event: onPlayerQuit">
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        event.setQuitMessage(null);
        Player player = event.getPlayer();
        if (KnockBackFFA.getInstance().getSettingsManager().isQuitMessageEnabled()) {
            for (Player targets : Bukkit.getOnlinePlayers()) targets.sendMessage(MessageManager.MESSAGE_QUIT.getMessage(player));
        }
        // A player still in combat is killed here, while still online. The UUID is captured for
        // the async task, which saves kills and deaths when the database is connected, then drops
        // the scoreboard and the cached data.
        UUID uuid = player.getUniqueId();
        KnockBackFFA.getInstance().getGameData().removeCombatLog(uuid);
        KnockBackFFA.getInstance().getExecutorService().submit(() -> {
            // Players without cached data are skipped entirely.
            if (KnockBackFFA.getInstance().getPlayerData().containsKey(uuid)) {
                PlayerData playerData = KnockBackFFA.getInstance().getPlayerData().get(uuid);
                if (KnockBackFFA.getInstance().getSqlData().isConnected()) {
                    KnockBackFFA.getInstance().getPlayerSQL().setKills(uuid, playerData.getKills());
                    KnockBackFFA.getInstance().getPlayerSQL().setDeaths(uuid, playerData.getDeaths());
                }
                KnockBackFFA.getInstance().getScoreboardManager().removePlayerScoreboard(uuid);
                KnockBackFFA.getInstance().getPlayerData().remove(uuid);
            }
        });
    }
    //</editor-fold>

}
