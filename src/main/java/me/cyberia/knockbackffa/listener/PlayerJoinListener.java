/*
 * Prepares a joining player: the join message is replaced by an optional broadcast, and inventory,
 * level, experience, hunger, health and potion effects are reset. Player data is created on an
 * executor thread, first in the database when it is connected, then in the cache along with the
 * sidebar, so for a short time other listeners find no data for the player. The teleport to spawn
 * is also started from the executor and handed back to the main thread.
 */
package me.cyberia.knockbackffa.listener;

import me.cyberia.knockbackffa.KnockBackFFA;
import me.cyberia.knockbackffa.data.PlayerData;
import me.cyberia.knockbackffa.manager.KitManager;
import me.cyberia.knockbackffa.manager.LocationManager;
import me.cyberia.knockbackffa.manager.MessageManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {

    //<editor-fold defaultstate="collapsed" desc="Event: onPlayerJoin">
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        event.setJoinMessage(null);
        Player player = event.getPlayer();
        player.getInventory().clear();
        player.setLevel(0);
        player.setExp(0F);
        player.setFoodLevel(20);
        // setHealth rejects values above the maximum, so the maximum is restored to 20 first.
        player.setMaxHealth(20D);
        player.setHealth(20D);
        // getActivePotionEffects() returns a copy, so effects are removed from the player directly
        if (player.getActivePotionEffects().size() > 0) player.getActivePotionEffects().forEach(potionEffect -> player.removePotionEffect(potionEffect.getType()));
        KnockBackFFA.getInstance().getExecutorService().submit(() -> {
            if (KnockBackFFA.getInstance().getSqlData().isConnected()) KnockBackFFA.getInstance().getPlayerSQL().createData(player.getUniqueId());
            KnockBackFFA.getInstance().getPlayerData().put(player.getUniqueId(), new PlayerData(player));
            KnockBackFFA.getInstance().getScoreboardManager().setPlayerScoreboard(player);
        });
        if (KnockBackFFA.getInstance().getSettingsManager().isJoinMessageEnabled()) {
            for (Player targets : Bukkit.getOnlinePlayers()) targets.sendMessage(MessageManager.MESSAGE_JOIN.getMessage(player));
        }
        if (!KnockBackFFA.getInstance().getSettingsManager().isKitChangeEnabled()) {
            KitManager kitManager = KnockBackFFA.getInstance().getKitManager();
            player.getInventory().setItem(kitManager.getKitChangeSlot(), kitManager.getKitChanger());
        }
        LocationManager locationManager = KnockBackFFA.getInstance().getLocationManager();
        KnockBackFFA.getInstance().getExecutorService().submit(() -> {
            // The wait runs on the executor thread, so the main thread is not held up; the
            // teleport itself is handed to the main thread through callSyncMethod, since the
            // Bukkit API is meant to be used from there.
            try { Thread.sleep(49); } catch(InterruptedException interruptedException) { interruptedException.printStackTrace(); }
            Bukkit.getScheduler().callSyncMethod(KnockBackFFA.getInstance(), () -> {
                locationManager.teleportPlayer(player, locationManager.getSpawnLocation());
                return null;
            });
        });
    }
    //</editor-fold>

}
