/*
 * Handles clicks in the kit selection menu: a click on an item with meta in a non-player inventory
 * whose title matches the configured menu name is cancelled, so items can't be taken. If the slot
 * maps to a kit, the player's stored kit is switched, they are told, the menu closes and the
 * sidebar shows the new kit. Picking the kit already in use only sends a notice and closes the
 * menu.
 */
package me.cyberia.knockbackffa.listener;

import me.cyberia.knockbackffa.KnockBackFFA;
import me.cyberia.knockbackffa.data.PlayerData;
import me.cyberia.knockbackffa.manager.InventoryManager;
import me.cyberia.knockbackffa.manager.MessageManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class InventoryClickListener implements Listener {

    //<editor-fold defaultstate="collapsed" desc="Event: onInventoryClick">
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        Player player = (Player) event.getWhoClicked();
        InventoryManager inventoryManager = KnockBackFFA.getInstance().getInventoryManager();
        if (event.getClickedInventory() == null) return;
        if (event.getClickedInventory() == player.getInventory()) return;
        if (event.getCurrentItem() == null) return;
        if (event.getCurrentItem().getItemMeta() == null) return;
        // The configured name holds & colour codes while the inventory title holds § codes, so
        // they are swapped before the case-insensitive compare.
        if (!event.getClickedInventory().getName().equalsIgnoreCase(inventoryManager.getInvName().replace("&", "§"))) return;
        event.setCancelled(true);
        if (inventoryManager.getKitMap().containsKey(event.getSlot())) {
            PlayerData playerData = KnockBackFFA.getInstance().getPlayerData().get(player.getUniqueId());
            String kit = inventoryManager.getKitMap().get(event.getSlot());
            if (!playerData.getKit().equals(kit)) {
                playerData.setKit(kit);
                player.sendMessage(MessageManager.MESSAGE_KITCHANGE.getMessage(kit));
                player.closeInventory();
                KnockBackFFA.getInstance().getScoreboardManager().updatePlayerKit(player);
            } else {
                player.sendMessage(MessageManager.MESSAGE_KIT_ALREADY_IN_USE.getMessage(kit));
                player.closeInventory();
            }
        }
    }
    //</editor-fold>

}
