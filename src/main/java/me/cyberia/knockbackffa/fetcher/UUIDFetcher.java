package me.cyberia.knockbackffa.fetcher;

import java.util.UUID;

import org.bukkit.Bukkit;

public class UUIDFetcher {

    /**
     * The server resolves the name, also for players who are not online.
     */
    @SuppressWarnings("deprecation")
    public static UUID getUUID(String name) {
        return Bukkit.getOfflinePlayer(name).getUniqueId();
    }
}
