/* Stand-in of the Bukkit/Spigot 1.12 server API (see README): only what the plugin and the stand-in server call. */
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Equality is by identity here, where Bukkit's equals compares amount and the rest of the item.
 */
public class ItemStack {

    private final int type;
    private final int amount;
    private final short durability;
    private final Map<Enchantment, Integer> enchantments = new HashMap<>();
    private Meta meta = new Meta();

    @Deprecated
    public ItemStack(int type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public int getTypeId() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public short getDurability() {
        return durability;
    }

    public ItemMeta getItemMeta() {
        return meta.copy();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        // A null meta throws here, where Bukkit clears the meta and returns true.
        meta = ((Meta) itemMeta).copy();
        return true;
    }

    public void addUnsafeEnchantment(Enchantment ench, int level) {
        enchantments.put(ench, level);
    }

    public Map<Enchantment, Integer> getEnchantments() {
        // The live map is returned here; Bukkit returns an unmodifiable copy.
        return enchantments;
    }

    /** The same item but for its amount. */
    public boolean isSimilar(ItemStack stack) {
        return stack != null && type == stack.type && durability == stack.durability && enchantments.equals(stack.enchantments) && meta.equals(stack.meta);
    }

    private static final class Meta implements ItemMeta {

        private String displayName;
        private List<String> lore = new ArrayList<>();
        private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
        private Spigot spigot = new Spigot();

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public void setDisplayName(String name) {
            displayName = name;
        }

        @Override
        public void setLore(List<String> lore) {
            // A null list throws here; Bukkit clears the lore.
            this.lore = new ArrayList<>(lore);
        }

        @Override
        public void addItemFlags(ItemFlag... itemFlags) {
            flags.addAll(Arrays.asList(itemFlags));
        }

        @Override
        public Spigot spigot() {
            return spigot;
        }

        private Meta copy() {
            Meta copy = new Meta();
            copy.displayName = displayName;
            copy.lore = new ArrayList<>(lore);
            copy.flags = EnumSet.copyOf(flags);
            copy.spigot.setUnbreakable(spigot.isUnbreakable());
            return copy;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof Meta)) return false;
            Meta meta = (Meta) other;
            return Objects.equals(displayName, meta.displayName) && lore.equals(meta.lore) && flags.equals(meta.flags) && spigot.isUnbreakable() == meta.spigot.isUnbreakable();
        }

        @Override
        public int hashCode() {
            return Objects.hash(displayName, lore, flags);
        }
    }
}
