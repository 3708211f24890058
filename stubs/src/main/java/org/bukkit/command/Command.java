/* Stand-in of the Bukkit/Spigot 1.12 server API (see README): only what the plugin and the stand-in server call. */
package org.bukkit.command;

public abstract class Command {

    private final String name;

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
