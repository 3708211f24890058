package me.cyberia.knockbackffa.listener;

import java.util.HashMap;

import me.cyberia.knockbackffa.KnockBackFFA;
import me.cyberia.knockbackffa.data.PlayerData;
import me.cyberia.knockbackffa.manager.LocationManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerMoveListener implements Listener {

    //<editor-fold defaultstate="collapsed" desc="Event: onPlayerMove">
    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        PlayerData playerData = KnockBackFFA.getInstance().getPlayerData().get(player.getUniqueId());
        LocationManager locationManager = KnockBackFFA.getInstance().getLocationManager();
        // Dropping below the drop height hands out the selected kit once per life, once the join
        // has loaded the player's data. The respawn listener clears the drop flag again.
        if (locationManager.getDropLocation().getY() > player.getLocation().getY()) {
            if (playerData != null && !playerData.isDrop()) {
                playerData.setDrop(true);
                player.getInventory().clear();
                // The inventory is cleared first, then each kit item is placed at the slot stored
                // for it in the kit.
                HashMap<Integer, ItemStack> kitItems = KnockBackFFA.getInstance().getKitManager().getKnockKits().get(playerData.getKit()).getItems();
                kitItems.keySet().forEach(itemSlot -> player.getInventory().setItem(itemSlot, kitItems.get(itemSlot)));
            }
        }
        // Falling below the death height kills the player. The isDead check keeps health from
        // being set again while the death is pending.
        if (locationManager.getDeathLocation().getY() > player.getLocation().getY()) {
            if (!player.isDead()) player.setHealth(0D);
        }
    }
    //</editor-fold>

}
