/* Stand-in of the Bukkit/Spigot 1.12 server API (see README): only what the plugin and the stand-in server call. */
package org.bukkit.scheduler;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

    /** Runs the task on the server thread, after what it is doing now. */
    <T> Future<T> callSyncMethod(Plugin plugin, Callable<T> task);
}
