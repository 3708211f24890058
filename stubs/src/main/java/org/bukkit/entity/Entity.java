/* Stand-in of the Bukkit/Spigot 1.12 server API (see README): only what the plugin and the stand-in server call. */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public interface Entity {

    UUID getUniqueId();

    Location getLocation();

    boolean teleport(Location location);

    boolean isDead();
}
