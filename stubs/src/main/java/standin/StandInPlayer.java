/* Part of the stand-in server (see README): an offline-mode player that keeps its state and prints what it is shown. */
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class StandInPlayer implements Player {

    private final StandInServer server;
    private final String name;
    private final PlayerInventory inventory = new StandInInventory("container.inventory", 36);
    /** Every chat message the player got, as sent. */
    public final List<String> messages = new CopyOnWriteArrayList<>();
    /** The last action bar text, shown by look. */
    public volatile String actionBar;
    private volatile Location location;
    private volatile double health = 20;
    private double maxHealth = 20;
    private int level;
    private float exp;
    private int food = 20;
    private volatile boolean dead;
    private volatile Player killer;
    private volatile InventoryView openInventory;
    private volatile Scoreboard scoreboard;

    public StandInPlayer(StandInServer server, String name, Location location) {
        this.server = server;
        this.name = name;
        this.location = location;
    }

    /** The UUID an offline-mode server gives a name. */
    public static UUID uuidOf(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuidOf(name);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        StandInServer.print("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Any permission name gives the op status here, whereas on a Bukkit server a permission
        // whose default is true is granted to non-ops too.
        return server.isOp(name);
    }

    @Override
    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    @Override
    public boolean teleport(Location location) {
        // No PlayerTeleportEvent is called here, unlike Bukkit, so a teleport cannot be cancelled
        // and this always returns true.
        this.location = location;
        StandInServer.print(name + " teleported to " + location);
        return true;
    }

    @Override
    public boolean isDead() {
        return dead;
    }

    @Override
    public double getHealth() {
        return health;
    }

    /** Health at or below 0 kills the player: PlayerDeathEvent, then its message to everyone. */
    @Override
    public void setHealth(double health) {
        // Any value is stored here, whereas Bukkit throws for health below 0 or above the max
        // health.
        this.health = health;
        if (health > 0 || dead) return;
        dead = true;
        List<ItemStack> drops = new ArrayList<>();
        for (int slot = 0; slot < inventory.getSize(); slot++) if (inventory.getItem(slot) != null) drops.add(inventory.getItem(slot));
        PlayerDeathEvent event = new PlayerDeathEvent(this, drops, Math.min(level * 7, 100), name + " died");
        server.callEvent(event);
        StandInServer.print(name + " died, dropping " + event.getDrops().size() + " items and " + event.getDroppedExp() + " exp");
        if (event.getDeathMessage() != null) server.broadcastMessage(event.getDeathMessage());
    }

    @Override
    public void setMaxHealth(double health) {
        maxHealth = health;
    }

    @Override
    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public void setExp(float exp) {
        this.exp = exp;
    }

    @Override
    public int getFoodLevel() {
        return food;
    }

    @Override
    public void setFoodLevel(int value) {
        food = value;
    }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        // Always empty, and removePotionEffect does nothing, so no effects are kept, unlike a
        // Bukkit player.
        return Collections.emptyList();
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        // No InventoryOpenEvent is called, and closeInventory calls no InventoryCloseEvent, unlike
        // Bukkit.
        StandInServer.print(name + " opened " + inventory.getName());
        return openInventory = new InventoryView() {
            @Override
            public Inventory getTopInventory() {
                return inventory;
            }
        };
    }

    @Override
    public InventoryView getOpenInventory() {
        return openInventory;
    }

    @Override
    public void closeInventory() {
        openInventory = null;
    }

    @Override
    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    /** The sidebar top-down, its title first; empty without one. */
    public List<String> getSidebar() {
        List<String> lines = new ArrayList<>();
        Objective sidebar = scoreboard == null ? null : scoreboard.getObjective(DisplaySlot.SIDEBAR);
        if (sidebar != null) {
            lines.add(sidebar.getDisplayName());
            lines.addAll(((StandInScoreboard) scoreboard).getLines());
        }
        return lines;
    }

    @Override
    public Spigot spigot() {
        return new Spigot() {
            /** A dead player who is still online comes back where PlayerRespawnEvent says. */
            @Override
            public void respawn() {
                if (!dead || !server.getOnlinePlayers().contains(StandInPlayer.this)) return;
                PlayerRespawnEvent event = new PlayerRespawnEvent(StandInPlayer.this, server.getSpawn());
                server.callEvent(event);
                dead = false;
                killer = null;
                health = maxHealth;
                location = event.getRespawnLocation();
                StandInServer.print(name + " respawned at " + location);
            }

            @Override
            public void sendMessage(ChatMessageType position, BaseComponent... components) {
                String text = BaseComponent.toLegacyText(components);
                if (position != ChatMessageType.ACTION_BAR) StandInPlayer.this.sendMessage(text);
                else actionBar = text;
            }
        };
    }

    /** Prints where the player is, its state, inventory, open inventory, sidebar and action bar. */
    public void look() {
        StandInServer.print(name + " at " + location + ", health " + health + ", level " + level + ", food " + food + (dead ? ", dead" : ""));
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) StandInServer.print(name + " slot " + slot + ": " + item.getAmount() + " x " + item.getTypeId() + ":" + item.getDurability() + " " + item.getItemMeta().getDisplayName() + " " + item.getEnchantments().keySet().stream().map(e -> e.getName() + " " + item.getEnchantments().get(e)).collect(java.util.stream.Collectors.toList()));
        }
        if (openInventory != null) StandInServer.print(name + " has open: " + openInventory.getTopInventory().getName());
        StandInServer.print(name + " sidebar: " + String.join(" | ", getSidebar()));
        StandInServer.print(name + " action bar: " + actionBar);
    }
}
