/*
 * Loads the kit-changer item and every kit from the plugin config into knockKits, keyed by each
 * entry's config key, and draws random kits. Each Kit entry is a one-key map whose value holds
 * Name, the icon's Amount, ID and DataID, and an Items list. Each item is again a one-key map from
 * its material id to its Name, Amount, DataID, InventorySlot and Enchantments. loadKits must run
 * before the lookups, since they read knockKits.
 */
package me.cyberia.knockbackffa.manager;

import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import lombok.Getter;
import me.cyberia.knockbackffa.KnockBackFFA;
import me.cyberia.knockbackffa.data.KitData;
import me.cyberia.knockbackffa.data.PlayerData;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class KitManager {

    @Getter private ItemStack kitChanger;
    @Getter private int kitChangeSlot;
    /**
     * This is a HashMap, so iteration order follows hashing and not the order in the config.
     */
    @Getter private HashMap<String, KitData> knockKits = Maps.newHashMap();

    public void loadKits() {
        FileConfiguration cfg = KnockBackFFA.getInstance().getConfig();
        this.kitChanger = ItemManager.modify().setAmount(cfg.getInt("KitChanger.Amount"))
                .setDataID(cfg.getInt("KitChanger.DataID"))
                .setMaterialID(cfg.getInt("KitChanger.ID"))
                .setDisplayName(cfg.getString("KitChanger.DisplayName")).getItemStack();
        this.kitChangeSlot = cfg.getInt("KitChanger.Slot");
        cfg.getMapList("Kit").forEach(data -> {
            HashMap<?, ?> local = (HashMap<?, ?>) data.get(data.keySet().toArray()[0]);
            KitData d = new KitData();
            d.setName(local.get("Name").toString());
            // These values are cast straight to Integer, so they must be plain YAML numbers; a
            // quoted number throws ClassCastException.
            d.setInvStack(ItemManager.modify().setDisplayName(local.get("Name").toString()).setAmount((Integer) local.get("Amount"))
                    .setMaterialID((Integer) local.get("ID")).setDataID((Integer) local.get("DataID")).getItemStack());
            List<Object> itemList = (List<Object>) local.get("Items");
            itemList.forEach(all -> {
                HashMap<?, ?> toSetup = (HashMap<?, ?>) all;
                HashMap<?, ?> itemSetup = (HashMap<?, ?>) toSetup.get(toSetup.keySet().toArray()[0]);
                HashMap<Enchantment, Integer> enchantmentList = Maps.newHashMap();
                List<String> enchantments = (List<String>) itemSetup.get("Enchantments");
                // Each enchantment is "NAME:LEVEL", e.g. "KNOCKBACK:2" gives Knockback at level 2;
                // getByName returns null for a name it does not know.
                enchantments.forEach(ench -> {
                    String[] details = ench.split(":");
                    enchantmentList.put(Enchantment.getByName(details[0]), Integer.valueOf(details[1]));
                });
                // The item's material id is the key of its one-key map, not a field inside it, and
                // InventorySlot picks where addItemStack places it.
                d.addItemStack((Integer) itemSetup.get("InventorySlot"), ItemManager.
                        modify().setDisplayName(itemSetup.get("Name").toString())
                        .setAmount((Integer) itemSetup.get("Amount"))
                        .setMaterialID((Integer) toSetup.keySet().toArray()[0])
                        .setDataID((Integer) itemSetup.get("DataID"))
                        .setEnchantmentList(enchantmentList).getItemStack());
            });
            // Stored under the config key, which may differ from the Name shown on the icon.
            knockKits.put(data.keySet().toArray()[0].toString(), d);
        });
    }

    public String getDefaultKit() {
        // Returns the first key in hash order; with no kits loaded, toArray()[0] throws.
        return knockKits.keySet().toArray()[0].toString();
    }

    /**
     * Returns the string "null" when no kits exist. Every online player is switched to the chosen
     * kit, except one whose PlayerData the join has not loaded yet.
     */
    public String getRandomKit() {
        Random random = new Random();
        String s = "null";
        if (knockKits.keySet().size() > 0) {
            // With more than one kit the draw repeats until it differs from the current GameData
            // kit, so two kits simply alternate; a single kit is returned every time.
            Integer value = random.nextInt(knockKits.keySet().size());
            if (knockKits.keySet().size() > 1) {
                while (knockKits.keySet().toArray()[value].toString().equals(KnockBackFFA.getInstance().getGameData().getKit())) {
                    value = random.nextInt(knockKits.keySet().size());
                }
            }
            s  = knockKits.keySet().toArray()[value].toString();
            for (Player players: Bukkit.getOnlinePlayers()) {
                PlayerData playerData = KnockBackFFA.getInstance().getPlayerData().get(players.getUniqueId());
                if (playerData != null) playerData.setKit(s);
            }
        }
        return s;
    }
}
