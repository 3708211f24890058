/*
 * Opens the kit selection inventory when a player right-clicks, in the air or on a block, while
 * holding an item matching the kit changer.
 */
package me.cyberia.knockbackffa.listener;

import me.cyberia.knockbackffa.KnockBackFFA;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * A right-click with the kit changer opens the kit menu.
 */
public class PlayerInteractListener implements Listener {

    //<editor-fold defaultstate="collapsed" desc="Event: onPlayerInteract">
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        // The held item is null when the hand is empty, so it is checked before isSimilar, which
        // compares type and meta but not stack size.
        if (event.getItem() == null || !event.getItem().isSimilar(KnockBackFFA.getInstance().getKitManager().getKitChanger())) return;
        KnockBackFFA.getInstance().getInventoryManager().openKitInventory(event.getPlayer());
    }
    //</editor-fold>

}
