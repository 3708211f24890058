/*
 * Runs a once-per-second countdown as a background task and shares its counters with the rest of
 * the plugin through GameData. Each pass checks combat logs and lowers the kit and map counters
 * when those features are enabled. It broadcasts any message configured for the new count. At zero
 * a counter is reset, a new kit or map is drawn and the scoreboard is refreshed. A map change
 * hands the location reload and teleport to the server thread.
 */
package me.cyberia.knockbackffa.manager;

import me.cyberia.knockbackffa.KnockBackFFA;
import me.cyberia.knockbackffa.data.GameData;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CountdownManager {

    /**
     * Runs on the plugin's executor thread, not the server thread, until that thread is
     * interrupted. Each pass is one countdown tick for both the kit timer and the map timer.
     */
    public void startCountdown() {
        KnockBackFFA.getInstance().getExecutorService().submit(() -> {
            // The three managers are fetched once, so the loop keeps using these same instances
            // for its whole life.
            GameData gameData = KnockBackFFA.getInstance().getGameData();
            SettingsManager settingsManager = KnockBackFFA.getInstance().getSettingsManager();
            ScoreboardManager scoreboardManager = KnockBackFFA.getInstance().getScoreboardManager();
            // The loop ends when an exception escapes the body or the thread is interrupted.
            while (true) {
                // Runs first on every pass, even when both timers are disabled.
                gameData.checkCombatLog();
                if (settingsManager.isKitChangeEnabled()) {
                    // The counter is lowered before the message lookup, so a message keyed 10 goes
                    // out on the pass that takes the count from 11 to 10.
                    gameData.removeKitCount(1);
                    if (gameData.getKitMessages().containsKey(gameData.getKitCount())) {
                        // Example: "&e%Count% seconds left" with a count of 10 becomes "§e10
                        // seconds left", the & turning into the color-code sign.
                        String message = gameData.getKitMessages().get(gameData.getKitCount()).replace("&", "§").
                                replace("%Count%", gameData.getKitCount() + "").
                                replace("%prefix%", KnockBackFFA.getInstance().getSettingsManager().getPrefix());
                        if (Bukkit.getOnlinePlayers().size() > 0) {
                            for (Player player: Bukkit.getOnlinePlayers()) {
                                player.sendMessage(message);
                            }
                        }
                    }
                    // Only an exact zero triggers the change. The counter is reset to the
                    // configured value first, so the next pass counts down from the full amount.
                    if (gameData.getKitCount() == 0) {
                        gameData.setKitCount(settingsManager.getKitCount());
                        // getRandomKit also writes the chosen kit into the PlayerData of every
                        // online player it finds.
                        gameData.setKit(KnockBackFFA.getInstance().getKitManager().getRandomKit());
                        scoreboardManager.updateKit();
                        MessageManager.MESSAGE_CHANGE_KIT.sendMessageToAll();
                    }
                }
                if (settingsManager.isMapChangeEnabled()) {
                    gameData.removeMapCount(1);
                    if (gameData.getMapMessages().containsKey(gameData.getMapCount())) {
                        String message = gameData.getMapMessages().get(gameData.getMapCount()).replace("&", "§").
                                replace("%Count%", gameData.getMapCount() + "").
                                replace("%prefix%", KnockBackFFA.getInstance().getSettingsManager().getPrefix());
                        if (Bukkit.getOnlinePlayers().size() > 0) {
                            for (Player player: Bukkit.getOnlinePlayers()) {
                                player.sendMessage(message);
                            }
                        }
                    }
                    // The new map must be set before loadLocations, because loading reads the
                    // current map's points. The teleport reads spawn only after that reload. Both
                    // run on the server thread.
                    if (gameData.getMapCount() == 0) {
                        gameData.setMapCount(settingsManager.getMapCount());
                        gameData.setMap(KnockBackFFA.getInstance().getMapManager().getRandomMap());
                        scoreboardManager.updateMap();
                        MessageManager.MESSAGE_CHANGE_MAP.sendMessageToAll();
                        LocationManager locationManager = KnockBackFFA.getInstance().getLocationManager();
                        // The returned future is dropped, so this loop does not wait for the
                        // reload and keeps ticking.
                        Bukkit.getScheduler().callSyncMethod(KnockBackFFA.getInstance(), () -> {
                            locationManager.loadLocations();
                            // teleportAll queues its own server-thread task, so players move in a
                            // later task than the reload.
                            locationManager.teleportAll(locationManager.getSpawnLocation());
                            return null;
                        });
                    }
                }
                // Sent on every pass, with the map count as the first argument and the kit count
                // as the second; a disabled timer just shows its unchanged value.
                KnockBackFFA.getInstance().getActionBarManager().sendAllActionBar(MessageManager.MESSAGE_ACTIONBAR.getMessage(gameData.getMapCount(), gameData.getKitCount()));
                scoreboardManager.updateKitCount();
                scoreboardManager.updateMapCount();
                // Each pass takes 999 ms plus the time of its body, so a tick is about one second;
                // an interrupt ends the task through return.
                try { Thread.sleep(999); } catch (InterruptedException e) { return; }
            }
        });
    }
}
