/*
 * Plugin entry point that wires the game together: onEnable writes the default config, loads
 * settings, kits and maps, builds the shared GameData with a randomly picked map, opens the
 * database, loads locations, the kit menu and the scoreboard, registers two commands and thirteen
 * listeners, and last starts the countdown. The managers are created together with the plugin
 * object, while sqlData and gameData exist only once onEnable has run. Player state lives in the
 * playerData map keyed by UUID, and background work, including the countdown and the filling of
 * playerData, runs on executorService, which onDisable shuts down.
 */
package me.cyberia.knockbackffa;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lombok.Getter;
import me.cyberia.knockbackffa.command.KnockBackFFACommand;
import me.cyberia.knockbackffa.command.StatsCommand;
import me.cyberia.knockbackffa.data.GameData;
import me.cyberia.knockbackffa.data.PlayerData;
import me.cyberia.knockbackffa.listener.BlockChangeListener;
import me.cyberia.knockbackffa.listener.EntityDamageListener;
import me.cyberia.knockbackffa.listener.FoodLevelChangeListener;
import me.cyberia.knockbackffa.listener.InventoryClickListener;
import me.cyberia.knockbackffa.listener.PlayerDeathListener;
import me.cyberia.knockbackffa.listener.PlayerDropItemListener;
import me.cyberia.knockbackffa.listener.PlayerInteractListener;
import me.cyberia.knockbackffa.listener.PlayerJoinListener;
import me.cyberia.knockbackffa.listener.PlayerMoveListener;
import me.cyberia.knockbackffa.listener.PlayerPickupItemListener;
import me.cyberia.knockbackffa.listener.PlayerQuitListener;
import me.cyberia.knockbackffa.listener.PlayerRespawnListener;
import me.cyberia.knockbackffa.listener.WeatherChangeListener;
import me.cyberia.knockbackffa.manager.ActionBarManager;
import me.cyberia.knockbackffa.manager.CountdownManager;
import me.cyberia.knockbackffa.manager.InventoryManager;
import me.cyberia.knockbackffa.manager.KitManager;
import me.cyberia.knockbackffa.manager.LocationManager;
import me.cyberia.knockbackffa.manager.MapManager;
import me.cyberia.knockbackffa.manager.MessageManager;
import me.cyberia.knockbackffa.manager.ScoreboardManager;
import me.cyberia.knockbackffa.manager.SettingsManager;
import me.cyberia.knockbackffa.sql.PlayerSQL;
import me.cyberia.knockbackffa.sql.SqlData;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The main class: builds every part on enable and hands them to the others through getInstance().
 */
public class KnockBackFFA extends JavaPlugin {

    /**
     * Static so listeners and managers reach the plugin without holding a reference; it stays null
     * until onEnable assigns it.
     */
    @Getter private static KnockBackFFA instance;

    @Getter private SettingsManager settingsManager = new SettingsManager();
    @Getter private MapManager mapManager = new MapManager();
    @Getter private LocationManager locationManager = new LocationManager();
    @Getter private KitManager kitManager = new KitManager();
    @Getter private InventoryManager inventoryManager = new InventoryManager();
    @Getter private ScoreboardManager scoreboardManager = new ScoreboardManager();
    @Getter private ActionBarManager actionBarManager = new ActionBarManager();
    @Getter private PlayerSQL playerSQL = new PlayerSQL();
    /**
     * Null until onEnable; isConnected() then tells whether the database could be reached.
     */
    @Getter private SqlData sqlData;
    /**
     * Null until onEnable, which creates it with the map and kit counts from the settings, the
     * default kit and no map yet.
     */
    @Getter private GameData gameData;
    // Filled and emptied on the executor, read on the server thread.
    @Getter private Map<UUID, PlayerData> playerData = Maps.newConcurrentMap();
    // The countdown holds one thread for good, so the pool grows for the other tasks.
    @Getter private ExecutorService executorService = Executors.newCachedThreadPool();

    @Override
    public void onEnable() {
        // Assigned first so any getInstance() call made during the steps below already returns
        // this plugin.
        instance = this;
        // Writes config.yml from the plugin jar if it is missing, which has to happen before
        // getConfig() is read for the database settings further down.
        saveDefaultConfig();
        settingsManager.createSettings();
        kitManager.loadKits();
        mapManager.loadMaps();
        // getRandomMap compares with the current map, so GameData exists before the map is picked.
        gameData = new GameData(settingsManager.getMapCount(), settingsManager.getKitCount(), kitManager.getDefaultKit(), null);
        gameData.setMap(mapManager.getRandomMap());
        MessageManager.NO_MESSAGE.createMessages();
        // SqlData catches a failed connection, so a missing database leaves sqlData unconnected
        // instead of stopping the enable, and the table is created only when a connection exists.
        sqlData = new SqlData(getConfig());
        if (sqlData.isConnected()) playerSQL.createTable();
        locationManager.loadLocations();
        inventoryManager.loadKitInventory();
        scoreboardManager.loadScoreboard();
        getCommand("knockbackffa").setExecutor(new KnockBackFFACommand());
        getCommand("stats").setExecutor(new StatsCommand());
        Listener[] listeners = {new BlockChangeListener(), new EntityDamageListener(), new FoodLevelChangeListener(),
                new InventoryClickListener(), new PlayerDeathListener(), new PlayerDropItemListener(),
                new PlayerInteractListener(), new PlayerJoinListener(), new PlayerMoveListener(),
                new PlayerPickupItemListener(), new PlayerQuitListener(), new PlayerRespawnListener(),
                new WeatherChangeListener()};
        // Each listener is registered with this plugin as its owner.
        for (Listener listener : listeners) Bukkit.getPluginManager().registerEvents(listener, this);
        // Started last, after every other part above has been set up.
        new CountdownManager().startCountdown();
    }

    @Override
    public void onDisable() {
        // Interrupts the countdown, which ends it, and the other tasks still running.
        executorService.shutdownNow();
    }
}
