/* Stand-in of the Bukkit/Spigot 1.12 server API (see README): only what the plugin and the stand-in server call. */
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    boolean hasPermission(String name);

    String getName();
}
