/*
 * Stores named points (spawn, drop and death) per map in Locations.yml and caches the current
 * map's points in memory. setLocation writes a point under lowercase "map.name" keys and saves at
 * once. loadLocations clears the cache and reads the three points for GameData's current map. The
 * getters then return the cached point, or null if it was never set.
 */
package me.cyberia.knockbackffa.manager;

import com.google.common.collect.Maps;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import me.cyberia.knockbackffa.KnockBackFFA;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class LocationManager {

    /**
     * The YAML is read once when this object is built, so edits to the file after that are not
     * seen.
     */
    private File file = new File("plugins//KnockBackFFA//Locations.yml");
    private FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
    private HashMap<String, Location> locations = Maps.newHashMap();

    public void loadLocations() {
        // Clearing first means a point missing for the new map reads as null instead of the old
        // map's point.
        locations.clear();
        String[] sLocs = new String[]{"spawn", "drop", "death"};
        for (int i = 0; i != sLocs.length; i++) {
            this.getLocation(sLocs[i], KnockBackFFA.getInstance().getGameData().getMap());
        }
    }

    public void setLocation(Player p, Location loc, String name, String map) {
        // Example: map "Castle" and name "Spawn" store X under "castle.spawn.X".
        cfg.set(map.toLowerCase() + "." + name.toLowerCase() + ".World", loc.getWorld().getName());
        cfg.set(map.toLowerCase() + "." + name.toLowerCase() + ".X", loc.getX());
        cfg.set(map.toLowerCase() + "." + name.toLowerCase() + ".Y", loc.getY());
        cfg.set(map.toLowerCase() + "." + name.toLowerCase() + ".Z", loc.getZ());
        cfg.set(map.toLowerCase() + "." + name.toLowerCase() + ".Yaw", loc.getYaw());
        cfg.set(map.toLowerCase() + "." + name.toLowerCase() + ".Pitch", loc.getPitch());
        this.saveCfg();
        // The message is sent after saveCfg returns, whether or not the save succeeded.
        p.sendMessage(KnockBackFFA.getInstance().getSettingsManager().getPrefix() + "§7Die Location §e" + name + " §7wurde für die Map §e" + map + " §7gesetzt.");
    }

    private Location getLocation(String key, String map) {
        Location loc = null;
        // The World key alone decides whether a point exists; any missing coordinate then reads as
        // 0.0.
        if (cfg.getString(map.toLowerCase() + "." + key.toLowerCase() + ".World") != null) {
            // Bukkit.getWorld returns null when no loaded world has that name, and the Location is
            // then built with a null world.
            World world = Bukkit.getWorld(cfg.getString(map.toLowerCase() + "." + key.toLowerCase() + ".World"));
            Double x = cfg.getDouble(map.toLowerCase() + "." + key.toLowerCase() + ".X"),
                    y = cfg.getDouble(map.toLowerCase() + "." + key.toLowerCase() + ".Y"),
                    z = cfg.getDouble(map.toLowerCase() + "." + key.toLowerCase() + ".Z");
            loc = new Location(world, x, y, z);
            // Yaw and pitch are read as doubles and narrowed to float.
            loc.setYaw((float) cfg.getDouble(map.toLowerCase() + "." + key.toLowerCase() + ".Yaw"));
            loc.setPitch((float) cfg.getDouble(map.toLowerCase() + "." + key.toLowerCase() + ".Pitch"));
            locations.put(key, loc);
        }
        return loc;
    }

    private void saveCfg() {
        try {
            cfg.save(file);
        } catch (IOException e) {
            // On failure the value stays in the in-memory config and is only written by a later
            // successful save.
            e.printStackTrace();
        }
    }

    /**
     * Teleports are scheduled onto the main thread, so any thread may call this. This returns
     * before the teleport happens. A null location teleports nobody.
     */
    public void teleportAll(Location location) {
        Bukkit.getScheduler().callSyncMethod(KnockBackFFA.getInstance(), () -> {
            for (Player players: Bukkit.getOnlinePlayers()) {
                if (location != null) {
                    players.teleport(location);
                }
            }
            return null;
        });
    }

    public void teleportPlayer(Player toTeleport, Location location) {
        Bukkit.getScheduler().callSyncMethod(KnockBackFFA.getInstance(), () -> {
            // Like teleportAll, this returns before the teleport happens and skips a null
            // location.
            if (location != null) toTeleport.teleport(location);
            return null;
        });
    }

    public Location getSpawnLocation() {
        return locations.get("spawn");
    }

    public Location getDropLocation() {
        return locations.get("drop");
    }

    public Location getDeathLocation() {
        return locations.get("death");
    }

}
