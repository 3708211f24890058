/* Stand-in of the Bukkit/Spigot 1.12 server API (see README): only what the plugin and the stand-in server call. */
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends Entity {

    String getName();

    PlayerInventory getInventory();

    InventoryView openInventory(Inventory inventory);

    /** Null where no inventory is open. */
    InventoryView getOpenInventory();

    void closeInventory();
}
