/*
 * Broadcasts one message to the action bar of every online player; fromLegacyText turns its §
 * colour codes into chat components, rebuilt for each player.
 */
package me.cyberia.knockbackffa.manager;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ActionBarManager {

    public void sendAllActionBar(String message) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(message));
        }
    }
}
