/*
 * Creates and reads plugins/KnockBackFFA/Settings.yml, which holds the chat prefix, the map, kit
 * and combat-log counts, and on/off switches for game features. createSettings writes all defaults
 * together when the file has no Prefix and saves them. Each getter reads the loaded configuration
 * on every call, converting only the prefix's & codes.
 */
package me.cyberia.knockbackffa.manager;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class SettingsManager {

    private File file = new File("plugins//KnockBackFFA//Settings.yml");
    private FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

    public void createSettings() {
        // Prefix stands for the whole file: when it exists no other default is added, and a
        // missing number or switch then reads as 0 or false through Bukkit's getInt and
        // getBoolean.
        if(cfg.getString("Prefix") == null) {
            cfg.set("Prefix", "&eKnockBackFFA &8| ");
            cfg.set("MapCount", 600);
            cfg.set("KitCount", 300);
            cfg.set("CombatLogCount", 20);
            cfg.set("CombatLog", true);
            cfg.set("CombatLogMessage", true);
            cfg.set("MapChangeEnabled", true);
            cfg.set("KitChangeEnabled", true);
            cfg.set("JoinMessageEnabled", true);
            cfg.set("QuitMessageEnabled", true);
            cfg.set("BlockBreakEnabled", false);
            cfg.set("BlockPlaceEnabled", false);
            cfg.set("PlayerDropItemEnabled", false);
            cfg.set("PlayerPickupItemEnabled", false);
            saveCfg();
        }
    }

    /**
     * getString returns null for a missing key, so createSettings must have run, or the file must
     * hold a Prefix, before this is called; & becomes § on every call.
     */
    public String getPrefix() {
        return cfg.getString("Prefix").replace("&", "§");
    }

    public Integer getMapCount() {
        return cfg.getInt("MapCount");
    }

    public Integer getKitCount() {
        return cfg.getInt("KitCount");
    }

    public Integer getCombatLogCount() {
        return cfg.getInt("CombatLogCount");
    }

    public Boolean isCombatLog() {
        return cfg.getBoolean("CombatLog");
    }

    public Boolean isCombatLogMessage() {
        return cfg.getBoolean("CombatLogMessage");
    }

    public Boolean isMapChangeEnabled() {
        return cfg.getBoolean("MapChangeEnabled");
    }

    public Boolean isKitChangeEnabled() {
        return cfg.getBoolean("KitChangeEnabled");
    }

    public Boolean isPlayerDropItemEnabled() {
        return cfg.getBoolean("PlayerDropItemEnabled");
    }

    public Boolean isPlayerPickupItemEnabled() {
        return cfg.getBoolean("PlayerPickupItemEnabled");
    }

    public Boolean isJoinMessageEnabled() {
        return cfg.getBoolean("JoinMessageEnabled");
    }

    public Boolean isQuitMessageEnabled() {
        return cfg.getBoolean("QuitMessageEnabled");
    }

    public Boolean isBlockBreakEnabled() {
        return cfg.getBoolean("BlockBreakEnabled");
    }

    public Boolean isBlockPlaceEnabled() {
        return cfg.getBoolean("BlockPlaceEnabled");
    }

    /**
     * Write errors are only printed; the defaults stay in memory, so the getters still return
     * them.
     */
    private void saveCfg() {
        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
