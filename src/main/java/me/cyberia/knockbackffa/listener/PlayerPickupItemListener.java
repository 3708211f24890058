/*
 * Cancels item pickups by players whenever the pickup switch in the settings manager is off; with
 * it on, pickups go ahead unchanged.
 */
package me.cyberia.knockbackffa.listener;

import me.cyberia.knockbackffa.KnockBackFFA;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupItemEvent;

public class PlayerPickupItemListener implements Listener {

    //<editor-fold defaultstate="collapsed" desc="Event: onPlayerPickupItem">
    @EventHandler
    public void onPlayerPickupItem(PlayerPickupItemEvent event) {
        if (!KnockBackFFA.getInstance().getSettingsManager().isPlayerPickupItemEnabled()) event.setCancelled(true);
    }
    //</editor-fold>

}
