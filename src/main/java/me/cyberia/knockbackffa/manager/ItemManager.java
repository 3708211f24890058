/*
 * Fluent builder for ItemStacks: modify() returns a fresh builder, and each setter returns it
 * again. getItemStack turns the collected numeric material id, data value, amount, name, lore and
 * enchantments into an unbreakable item with the unbreakable tag hidden.
 */
package me.cyberia.knockbackffa.manager;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemManager {

    /**
     * Values that are never set stay 0.
     */
    private int materialID, dataID, amount;
    private String displayName;
    /**
     * setEnchantmentList swaps in the caller's map itself, so later addEnchantment calls write
     * into that map.
     */
    private HashMap<Enchantment, Integer> enchantmentList = Maps.newHashMap();
    private List<String> lore = Lists.newArrayList();

    public static ItemManager modify() { return new ItemManager(); }

    public ItemManager setMaterialID(int materialID) {
        this.materialID = materialID;
        return this;
    }
    public ItemManager setDataID(int dataID) {
        this.dataID = dataID;
        return this;
    }
    public ItemManager setDisplayName(String displayName) {
        this.displayName = displayName;
        return this;
    }
    public ItemManager setAmount(int amount) {
        this.amount = amount;
        return this;
    }
    public ItemManager setEnchantmentList(HashMap<Enchantment, Integer> enchantmentList) {
        this.enchantmentList = enchantmentList;
        return this;
    }
    public ItemManager addEnchantment(Enchantment enchantment, Integer level) {
        this.enchantmentList.put(enchantment, level);
        return this;
    }
    public ItemManager addLore(String line) {
        this.lore.add(line);
        return this;
    }

    public ItemStack getItemStack() {
        // The data value is narrowed to a byte, so 200 becomes -56.
        ItemStack is = new ItemStack(materialID, amount, (byte) dataID);
        ItemMeta meta = is.getItemMeta();
        // displayName must be set before this call, since replace is called on it.
        meta.setDisplayName(displayName.replace("&", "§"));
        meta.setLore(lore);
        meta.spigot().setUnbreakable(true);
        meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
        is.setItemMeta(meta);
        for (Enchantment enchantment: enchantmentList.keySet()) {
            // Unsafe adding skips level and item-type checks, so a level such as Knockback 5 is
            // kept on any material.
            is.addUnsafeEnchantment(enchantment, enchantmentList.get(enchantment));
        }
        return is;
    }
}
