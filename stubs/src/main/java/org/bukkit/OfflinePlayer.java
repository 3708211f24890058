/* Stand-in of the Bukkit/Spigot 1.12 server API (see README): only what the plugin and the stand-in server call. */
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

    UUID getUniqueId();
}
