package me.cyberia.knockbackffa.listener;

import me.cyberia.knockbackffa.KnockBackFFA;
import me.cyberia.knockbackffa.data.PlayerData;
import me.cyberia.knockbackffa.manager.KitManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

public class PlayerRespawnListener implements Listener {

    //<editor-fold defaultstate="collapsed" desc="Event: onPlayerRespawn">
    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent event) {
        Player player = event.getPlayer();
        PlayerData playerData = KnockBackFFA.getInstance().getPlayerData().get(player.getUniqueId());
        // Clearing the drop flag lets the next fall below the drop height hand out the kit again.
        // Data that the join has not loaded yet starts with the flag clear.
        if (playerData != null) playerData.setDrop(false);
        // Respawns always go to the configured spawn. The kit changer is given back under the same
        // setting check as on join.
        event.setRespawnLocation(KnockBackFFA.getInstance().getLocationManager().getSpawnLocation());
        if (!KnockBackFFA.getInstance().getSettingsManager().isKitChangeEnabled()) {
            KitManager kitManager = KnockBackFFA.getInstance().getKitManager();
            player.getInventory().setItem(kitManager.getKitChangeSlot(), kitManager.getKitChanger());
        }
    }
    //</editor-fold>

}
