/* Part of the stand-in server (see README): an inventory as a row of slots. */
package standin;

import java.util.Arrays;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Only the slots it was built with; a Bukkit server's player inventory also has armour and
 * off-hand slots.
 */
public class StandInInventory implements PlayerInventory {

    private final String name;
    private final ItemStack[] items;

    public StandInInventory(String name, int size) {
        this.name = name;
        this.items = new ItemStack[size];
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    @Override
    public void clear() {
        Arrays.fill(items, null);
    }
}
