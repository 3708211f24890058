/*
 * Turns entity damage into pure knockback: fall damage is cancelled outright, and every
 * entity-on-entity hit deals zero damage. Each player involved in a hit is recorded in the shared
 * combat log, and the hit is cancelled when either player stands above the Y of the drop location
 * held by the location manager.
 */
package me.cyberia.knockbackffa.listener;

import me.cyberia.knockbackffa.KnockBackFFA;
import me.cyberia.knockbackffa.data.GameData;
import me.cyberia.knockbackffa.manager.LocationManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class EntityDamageListener implements Listener {

    //<editor-fold defaultstate="collapsed" desc="Event: onEntityDamage">
    @EventHandler
    public void onEntityDamage(EntityDamageEvent event) {
        if (event.getCause() == EntityDamageEvent.DamageCause.FALL) event.setCancelled(true);
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Event: onEntityDamageByEntity">
    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        // Damage is zeroed for every hit, cancelled or not, so health is never lost to an attack
        // while knockback still applies to hits that go through.
        event.setDamage(0D);
        LocationManager locationManager = KnockBackFFA.getInstance().getLocationManager();
        GameData gameData = KnockBackFFA.getInstance().getGameData();
        if (event.getDamager() instanceof Player) {
            // Logging comes before the height check, so even a cancelled hit marks the player as
            // in combat.
            gameData.addToCombatLog(event.getDamager().getUniqueId());
            if (event.getDamager().getLocation().getY() > locationManager.getDropLocation().getY()) event.setCancelled(true);
        }
        if (event.getEntity() instanceof Player) {
            gameData.addToCombatLog(event.getEntity().getUniqueId());
            if (event.getEntity().getLocation().getY() > locationManager.getDropLocation().getY()) event.setCancelled(true);
        }
    }
    //</editor-fold>

}
