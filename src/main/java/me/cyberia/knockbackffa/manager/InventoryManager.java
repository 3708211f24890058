/*
 * Builds one shared kit-selection inventory from the plugin config and records which slots hold
 * kit icons. Each InventoryItems entry maps a slot key, either a single number or a comma list, to
 * a loaded kit's icon or to a plain item built from ID, DataID and Amount. Kit icons come from
 * KitManager, so loadKitInventory needs the kits loaded first. It must run before
 * openKitInventory.
 */
package me.cyberia.knockbackffa.manager;

import com.google.common.collect.Maps;

import java.util.HashMap;

import lombok.Getter;
import me.cyberia.knockbackffa.KnockBackFFA;
import me.cyberia.knockbackffa.data.KitData;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryManager {

    /**
     * Maps slot to kit name and is filled only for kit icons; it is not cleared on reload, so
     * entries are only overwritten slot by slot.
     */
    @Getter private HashMap<Integer, String> kitMap = Maps.newHashMap();
    private Inventory kitInventory;

    /**
     * Keeps the raw title with & codes, while the inventory itself gets the § form.
     */
    @Getter private String invName;

    public void loadKitInventory() {
        FileConfiguration cfg = KnockBackFFA.getInstance().getConfig();
        Inventory inv = Bukkit.createInventory(null, cfg.getInt("InventorySize"), cfg.getString("InventoryName").replace("&", "§"));
        cfg.getMapList("InventoryItems").forEach(map -> {
            // Only the first key of each entry is read, and it is the slot string.
            String slotString = map.keySet().toArray()[0].toString();
            HashMap<?, ?> local = (HashMap<?, ?>) map.get(map.keySet().toArray()[0]);
            ItemStack item;
            String displayName = local.get("DisplayName").toString();
            // A DisplayName wrapped in %, e.g. "%Archer%", names a loaded kit and uses that kit's
            // icon. An entry naming an unknown kit is left out.
            if (displayName.contains("%")) {
                KitData data = KnockBackFFA.getInstance().getKitManager().getKnockKits().get(displayName.replace("%", ""));
                if (data == null) return;
                item = data.getInvStack();
            } else {
                // Values go through toString before parsing, so both YAML numbers and quoted
                // numbers are accepted.
                item = ItemManager.modify().setDisplayName(displayName)
                        .setAmount(Integer.valueOf(local.get("Amount").toString()))
                        .setDataID(Integer.valueOf(local.get("DataID").toString()))
                        .setMaterialID(Integer.valueOf(local.get("ID").toString())).getItemStack();
            }
            // Example: "0,4,8" puts the same ItemStack in slots 0, 4 and 8, and for a kit adds all
            // three slots to kitMap.
            if (slotString.contains(",")) {
                String[] slot = slotString.split(",");
                for (int i = 0; i != slot.length; i++) {
                    Integer slotInt = Integer.valueOf(slot[i]);
                    inv.setItem(slotInt, item);
                    if (displayName.contains("%")) kitMap.put(slotInt, displayName.replace("%", ""));
                }
            } else {
                Integer slotInt = Integer.valueOf(slotString);
                inv.setItem(slotInt, item);
                if (displayName.contains("%")) kitMap.put(slotInt, displayName.replace("%", ""));
            }
        });
        this.invName = cfg.getString("InventoryName");
        this.kitInventory = inv;
    }

    public void openKitInventory(Player target) {
        // Every player opens the same Inventory instance.
        target.openInventory(kitInventory);
    }
}
