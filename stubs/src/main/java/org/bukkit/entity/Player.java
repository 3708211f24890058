/* Stand-in of the Bukkit/Spigot 1.12 server API (see README): only what the plugin and the stand-in server call. */
package org.bukkit.entity;

import java.util.Collection;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer {

    double getHealth();

    void setHealth(double health);

    void setMaxHealth(double health);

    /** The player who last hit this one, until it respawns. */
    Player getKiller();

    int getLevel();

    void setLevel(int level);

    void setExp(float exp);

    int getFoodLevel();

    void setFoodLevel(int value);

    Collection<PotionEffect> getActivePotionEffects();

    void removePotionEffect(PotionEffectType type);

    void setScoreboard(Scoreboard scoreboard);

    Spigot spigot();

    class Spigot {

        public void respawn() {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }
}
