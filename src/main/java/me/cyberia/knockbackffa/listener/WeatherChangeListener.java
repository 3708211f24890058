/*
 * Cancels every weather change in every world, so the current weather stays as it is.
 */
package me.cyberia.knockbackffa.listener;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.weather.WeatherChangeEvent;

public class WeatherChangeListener implements Listener {

    //<editor-fold defaultstate="collapsed" desc="Event: onWeatherChange">
    @EventHandler
    public void onWeatherChange(WeatherChangeEvent event) {
        event.setCancelled(true);
    }
    //</editor-fold>

}
