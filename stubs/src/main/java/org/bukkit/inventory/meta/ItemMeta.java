/* Stand-in of the Bukkit/Spigot 1.12 server API (see README): only what the plugin and the stand-in server call. */
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.inventory.ItemFlag;

public interface ItemMeta {

    String getDisplayName();

    void setDisplayName(String name);

    void setLore(List<String> lore);

    void addItemFlags(ItemFlag... itemFlags);

    Spigot spigot();

    class Spigot {

        private boolean unbreakable;

        public void setUnbreakable(boolean unbreakable) {
            this.unbreakable = unbreakable;
        }

        public boolean isUnbreakable() {
            return unbreakable;
        }
    }
}
