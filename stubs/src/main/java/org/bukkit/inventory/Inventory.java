/* Stand-in of the Bukkit/Spigot 1.12 server API (see README): only what the plugin and the stand-in server call. */
package org.bukkit.inventory;

public interface Inventory {

    int getSize();

    String getName();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    void clear();
}
