/*
 * Cancels every food level change, so hunger stays where it is; the join listener sets it to full.
 */
package me.cyberia.knockbackffa.listener;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;

public class FoodLevelChangeListener implements Listener {

    //<editor-fold defaultstate="collapsed" desc="Event: onFoodLevelChange">
    @EventHandler
    public void onFoodLevelChange(FoodLevelChangeEvent event) {
        event.setCancelled(true);
    }
    //</editor-fold>

}
