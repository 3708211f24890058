/*
 * Holds one kit: its name, a single display item, and the kit's items keyed by inventory slot
 * number.
 */
package me.cyberia.knockbackffa.data;

import com.google.common.collect.Maps;

import java.util.HashMap;

import org.bukkit.inventory.ItemStack;

public class KitData
{
    private String name;
    private ItemStack invStack;
    private HashMap<Integer, ItemStack> items = Maps.newHashMap();

    public void setName(String name) { this.name = name; }

    public void setInvStack(ItemStack invStack) { this.invStack = invStack; }

    /**
     * Adding a second item for a slot already in use replaces the first one.
     */
    public void addItemStack(Integer slot, ItemStack item) { items.put(slot, item); }

    public String getName() { return name; }

    public ItemStack getInvStack() { return invStack; }

    public HashMap<Integer, ItemStack> getItems() { return items; }
}
