/*
 * Keeps the list of map names from Maps.yml, draws a random map other than the current one, and
 * adds new maps by writing the whole list back to the file. loadMaps must run before getRandomMap
 * can return anything but the string "null".
 */
package me.cyberia.knockbackffa.manager;

import com.google.common.collect.Lists;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Random;

import me.cyberia.knockbackffa.KnockBackFFA;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class MapManager {

    private File file = new File("plugins//KnockBackFFA//Maps.yml");
    private FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
    private List<String> maps = Lists.newArrayList();

    public String getRandomMap() {
        Random random = new Random();
        String s = "null";
        if (maps.size() > 0) {
            // With more than one map the draw repeats until it differs from GameData's current
            // map; a single map is returned every time.
            Integer value = random.nextInt(maps.size());
            if (maps.size() > 1) {
                while (maps.get(value).equals(KnockBackFFA.getInstance().getGameData().getMap())) {
                    value = random.nextInt(maps.size());
                }
            }
            s  = maps.get(value);
        }
        return s;
    }

    public void loadMaps() {
        if (cfg.getStringList("Maps") != null) {
            maps = cfg.getStringList("Maps");
        }
    }

    public void createMap(Player player, String name) {
        // The check is case-sensitive, so "Castle" and "castle" are kept as two maps.
        if (maps.contains(name)) return;
        maps.add(name);
        cfg.set("Maps", maps);
        player.sendMessage(KnockBackFFA.getInstance().getSettingsManager().getPrefix() + "§7Die Map §e" + name + " §7wurde erstellt.");
        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
