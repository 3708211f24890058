/*
 * Cancels block breaking and placing whenever the matching switch in the settings manager is off;
 * with the switch on, the event is left as it came.
 */
package me.cyberia.knockbackffa.listener;

import me.cyberia.knockbackffa.KnockBackFFA;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class BlockChangeListener implements Listener {

    //<editor-fold defaultstate="collapsed" desc="Event: onBlockBreak">
    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        // The setting is read on every event, so a change in the settings manager takes effect on
        // the next break or place.
        if (!KnockBackFFA.getInstance().getSettingsManager().isBlockBreakEnabled()) event.setCancelled(true);
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Event: onBlockPlace">
    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        if (!KnockBackFFA.getInstance().getSettingsManager().isBlockPlaceEnabled()) event.setCancelled(true);
    }
    //</editor-fold>

}
