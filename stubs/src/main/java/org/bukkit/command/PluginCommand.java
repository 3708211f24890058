/* Stand-in of the Bukkit/Spigot 1.12 server API (see README): only what the plugin and the stand-in server call. */
package org.bukkit.command;

public final class PluginCommand extends Command {

    private final String usage;
    private CommandExecutor executor;

    /** The usage is plugin.yml's, or "/" and the name where it gives none. */
    public PluginCommand(String name, String usage) {
        super(name);
        this.usage = usage == null ? "/" + name : usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** An executor that returns false gets its usage sent to the sender. */
    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        boolean success = executor.onCommand(sender, this, commandLabel, args);
        if (!success && !usage.isEmpty()) {
            for (String line : usage.replace("<command>", commandLabel).split("\n")) sender.sendMessage(line);
        }
        return success;
    }
}
