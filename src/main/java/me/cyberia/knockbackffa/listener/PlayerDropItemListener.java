/*
 * Cancels item drops by players whenever the drop switch in the settings manager is off, keeping
 * kit items in the inventory; with it on, drops go ahead.
 */
package me.cyberia.knockbackffa.listener;

import me.cyberia.knockbackffa.KnockBackFFA;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;

public class PlayerDropItemListener implements Listener {

    //<editor-fold defaultstate="collapsed" desc="Event: onPlayerDropItem">
    @EventHandler
    public void onPlayerDropItem(PlayerDropItemEvent event) {
        if (!KnockBackFFA.getInstance().getSettingsManager().isPlayerDropItemEnabled()) event.setCancelled(true);
    }
    //</editor-fold>

}
