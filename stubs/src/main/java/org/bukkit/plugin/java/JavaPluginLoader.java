/* Stand-in of the Bukkit/Spigot 1.12 server API (see README): only what the plugin and the stand-in server call. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public final class JavaPluginLoader {

    /** Reads plugin.yml from the jar (or classes folder) and creates its main class. */
    public Plugin loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[]{file.toURI().toURL()}, getClass().getClassLoader());
        YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(loader.findResource("plugin.yml").openStream(), StandardCharsets.UTF_8));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).newInstance();
        Map<String, PluginCommand> commands = new HashMap<>();
        Object section = description.get("commands");
        if (section instanceof Map) {
            for (Object name : ((Map<?, ?>) section).keySet()) {
                commands.put(name.toString().toLowerCase(), new PluginCommand(name.toString()));
            }
        }
        plugin.init(description.getString("name"), commands);
        return plugin;
    }
}
