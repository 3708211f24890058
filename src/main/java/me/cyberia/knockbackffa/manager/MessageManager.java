/*
 * Holds the plugin's chat texts as enum constants, each tied to a key in
 * plugins/KnockBackFFA/Messages.yml, and fills them in for sending. createMessages writes the
 * default texts when the join key is absent and saves them. It then refreshes every keyed
 * constant's cached text and copies the numbered and plain message lists into GameData. The
 * getMessage overloads and sendMessageToAll turn & colour codes into § once, cache that text per
 * constant, and swap placeholders such as %prefix%, %player%, %Map%, %Kit% and %Count% on each
 * call. The prefix comes from SettingsManager and time values from ScoreboardManager.getTime, both
 * reached through KnockBackFFA.getInstance().
 */
package me.cyberia.knockbackffa.manager;

import com.google.common.collect.Lists;

import java.io.File;
import java.io.IOException;
import java.util.List;

import me.cyberia.knockbackffa.KnockBackFFA;
import me.cyberia.knockbackffa.data.GameData;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public enum MessageManager {

    /**
     * Built through the no-argument constructor, so its key and text stay null and the refresh
     * loop in createMessages passes over it.
     */
    NO_MESSAGE,
    MESSAGE_JOIN("Message.Player.Join"),
    MESSAGE_QUIT("Message.Player.Quit"),
    MESSAGE_KITCHANGE("Message.Player.KitChange"),
    MESSAGE_KIT_ALREADY_IN_USE("Message.Player.KitAlreadyInUse"),
    MESSAGE_COMBATLOG_IN("Message.Player.CombatLog.In"),
    MESSAGE_COMBATLOG_OUT("Message.Player.CombatLog.Out"),
    MESSAGE_PLAYER_NOT_FOUND("Message.Player.NotFound"),
    MESSAGE_CHANGE_KIT("Message.KitChange"),
    MESSAGE_CHANGE_MAP("Message.MapChange"),
    MESSAGE_ACTIONBAR("Message.ActionBar");

    /**
     * Text with & already turned into § but with placeholders still in it; null until it has been
     * read from the file.
     */
    private String message;
    /**
     * Dotted YAML path of this constant's text; null only for NO_MESSAGE.
     */
    private String configLink;

    MessageManager(String configLink) {
        this.configLink = configLink;
        // Instance field initializers run before this body, so cfg is already loaded here; when
        // the key is missing, message stays null and a later getMessage call reads the key again.
        if(cfg != null && cfg.getString(configLink) != null)
            this.message = cfg.getString(configLink).replace("&", "§");
    }

    MessageManager() {

    }

    /**
     * Every constant gets its own File and FileConfiguration, each loaded once when the enum is
     * initialized. A save through one constant does not refresh the copies held by the others, so
     * createMessages hands the defaults it writes to every constant.
     */
    private File file = new File("plugins//KnockBackFFA//Messages.yml");
    private FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

    /**
     * Call this before sending messages, since the GameData maps and lists are filled only here,
     * from this constant's own copy of the file.
     */
    public void createMessages() {
        // The join key stands for the whole file: if it exists nothing is written, so a file that
        // has it but lacks other keys keeps those keys missing.
        if(cfg.getString("Message.Player.Join") == null) {
            cfg.set("Message.ActionBar", "&aMap-Change&7: &e%MapCount% &7| &aKit-Change&7: &e%KitCount%");
            cfg.set("Message.Player.Join", "%prefix%&a%player% &7hat den Server betreten.");
            cfg.set("Message.Player.Quit", "%prefix%&a%player% &7hat den Server verlassen.");
            cfg.set("Message.Player.KitAlreadyInUse", "%prefix%&cDu benutzt bereits das Kit &a%Kit%&8.");
            cfg.set("Message.Player.KitChange", "%prefix%&7Du hast dein Kit gechanged&8. &7Neues Kit&8: &a%Kit%");
            cfg.set("Message.Player.CombatLog.In", "%prefix%&cDu bist nun im Kampf&8. &cLogge dich nicht aus&8.");
            cfg.set("Message.Player.CombatLog.Out", "%prefix%&aDu bist nun nicht mehr im Kampf.");
            cfg.set("Message.MapChange", "%prefix%&7Die Map wurde gechanged&8. &7Neue Map&8: &a%Map%");
            cfg.set("Message.KitChange", "%prefix%&7Das Kit wurde gechanged&8. &7Neues Kit&8: &a%Kit%");
            cfg.set("Message.Player.NotFound", "%prefix%&cDer angegebene Spieler wurde nicht gefunden.");



            // Each entry is a number, a colon and the text; the number becomes the GameData map
            // key, so "5:..." stores its text under 5.
            List<String> kitMessages = Lists.newArrayList();
            kitMessages.add("5:%prefix%&7Das Kit wird in &e%Count% &7Sekunden gewechselt&8.");
            kitMessages.add("4:%prefix%&7Das Kit wird in &e%Count% &7Sekunden gewechselt&8.");
            kitMessages.add("3:%prefix%&7Das Kit wird in &e%Count% &7Sekunden gewechselt&8.");
            kitMessages.add("2:%prefix%&7Das Kit wird in &e%Count% &7Sekunden gewechselt&8.");
            kitMessages.add("1:%prefix%&7Das Kit wird in &e%Count% &7Sekunde gewechselt&8.");
            cfg.set("KitMessages", kitMessages);

            List<String> mapMessages = Lists.newArrayList();
            mapMessages.add("5:%prefix%&7Die Map wird in &e%Count% &7Sekunden gewechselt&8.");
            mapMessages.add("4:%prefix%&7Die Map wird in &e%Count% &7Sekunden gewechselt&8.");
            mapMessages.add("3:%prefix%&7Die Map wird in &e%Count% &7Sekunden gewechselt&8.");
            mapMessages.add("2:%prefix%&7Die Map wird in &e%Count% &7Sekunden gewechselt&8.");
            mapMessages.add("1:%prefix%&7Die Map wird in &e%Count% &7Sekunde gewechselt&8.");
            cfg.set("MapMessages", mapMessages);

            // Keyed the same way by streak length, so the 25 entry is stored under 25.
            List<String> killstreakMessages = Lists.newArrayList();
            killstreakMessages.add("500:%prefix%&a%player% &7hat eine Killstreak von &a%Count% &7erreicht&8.");
            killstreakMessages.add("200:%prefix%&a%player% &7hat eine Killstreak von &a%Count% &7erreicht&8.");
            killstreakMessages.add("100:%prefix%&a%player% &7hat eine Killstreak von &a%Count% &7erreicht&8.");
            killstreakMessages.add("50:%prefix%&a%player% &7hat eine Killstreak von &a%Count% &7erreicht&8.");
            killstreakMessages.add("25:%prefix%&a%player% &7hat eine Killstreak von &a%Count% &7erreicht&8.");
            killstreakMessages.add("10:%prefix%&a%player% &7hat eine Killstreak von &a%Count% &7erreicht&8.");
            killstreakMessages.add("5:%prefix%&a%player% &7hat eine Killstreak von &a%Count% &7erreicht&8.");
            killstreakMessages.add("3:%prefix%&a%player% &7hat eine Killstreak von &a%Count% &7erreicht&8.");
            cfg.set("KillstreakMessages", killstreakMessages);

            // Plain lists without a number prefix; they go to GameData as read.
            List<String> killMessages = Lists.newArrayList();
            killMessages.add("%prefix%&a%player% &7wurde von &a%killer% &7getötet&8.");
            killMessages.add("%prefix%&a%killer% &7hat &a%player% &7weg geklatscht&8.");
            cfg.set("KillMessages", killMessages);

            List<String> deathMessages = Lists.newArrayList();
            deathMessages.add("%prefix%&a%player% &7ist gestorben&8.");
            deathMessages.add("%prefix%&a%player% &7ist ausgerutscht&8.");
            cfg.set("DeathMessages",deathMessages);

            List<String> statsMessages = Lists.newArrayList();
            statsMessages.add("%prefix%&7&m--------&r &eStats &7- &e%player% &7&m--------");
            statsMessages.add("%prefix%&7Kills&8: &e%kills%");
            statsMessages.add("%prefix%&7Deaths&8: &e%deaths%");
            statsMessages.add("%prefix%&7KD&8: &e%kd%");
            statsMessages.add("%prefix%&7&m--------&r &eStats &7- &e%player% &7&m--------");
            cfg.set("StatsMessages", statsMessages);

            // Saved before the refresh so the file on disk matches this copy; a failed save only
            // prints the stack trace, and the texts in memory are still used.
            saveCfg();
            // Each keyed constant gets its text from this copy, with & converted as in the
            // constructor; NO_MESSAGE is skipped because its key is null.
            for (MessageManager messageManager : values())
                if (messageManager.configLink != null) messageManager.message = cfg.getString(messageManager.configLink).replace("&", "§");
        }

        // This part runs whether or not defaults were written, so GameData gets whatever the file
        // holds.
        GameData gameData = KnockBackFFA.getInstance().getGameData();
        List<String> kitMessages = cfg.getStringList("KitMessages");
        // split(":")[1] keeps only the text between the first colon and any second colon, so the
        // text must not contain a colon; a prefix that is not a whole number makes Integer.valueOf
        // throw NumberFormatException. The & codes stay as written.
        kitMessages.forEach(kitMessage -> gameData.getKitMessages().put(Integer.valueOf(kitMessage.split(":")[0]), kitMessage.split(":")[1]));


        List<String> mapMessages = cfg.getStringList("MapMessages");
        mapMessages.forEach(mapMessage -> gameData.getMapMessages().put(Integer.valueOf(mapMessage.split(":")[0]), mapMessage.split(":")[1]));

        List<String> killstreakMessages = cfg.getStringList("KillstreakMessages");
        killstreakMessages.forEach(killstreakMessage -> gameData.getKillstreakMessages().put(Integer.valueOf(killstreakMessage.split(":")[0]), killstreakMessage.split(":")[1]));

        // Kill, death and stats lines are handed over as read, with & codes left unconverted.
        gameData.setKillMessages(cfg.getStringList("KillMessages"));

        gameData.setDeathMessages(cfg.getStringList("DeathMessages"));

        gameData.setStatsMessages(cfg.getStringList("StatsMessages"));

    }

    /**
     * Fills %prefix% and %player%; when message is null the text is read, converted and cached
     * first, so later calls skip the file lookup.
     */
    public String getMessage(Player player) {
        if(message != null)
            return message.replace("%prefix%", KnockBackFFA.getInstance().getSettingsManager().getPrefix()).replace("%player%", player.getName());
        return (message = cfg.getString(configLink).replace("&", "§")).replace("%prefix%", KnockBackFFA.getInstance().getSettingsManager().getPrefix()).replace("%player%", player.getName());
    }

    /**
     * The same string replaces both %Map% and %Kit%, so this one overload serves map texts and kit
     * texts alike.
     */
    public String getMessage(String string) {
        if(message != null)
            return message.replace("%prefix%", KnockBackFFA.getInstance().getSettingsManager().getPrefix()).replace("%Map%", string).replace("%Kit%", string);
        return (message = cfg.getString(configLink).replace("&", "§")).replace("%prefix%", KnockBackFFA.getInstance().getSettingsManager().getPrefix()).replace("%Map%", string).replace("%Kit%", string);
    }

    /**
     * The one number replaces %Kills%, %Deaths% and %Count% alike, so 3 turns every one of them
     * into 3.
     */
    public String getMessage(Integer integer) {
        if(message != null)
            return message.replace("%prefix%", KnockBackFFA.getInstance().getSettingsManager().getPrefix()).replace("%Kills%", integer + "").replace("%Deaths%", integer + "").replace("%Count%", integer + "");
        return (message = cfg.getString(configLink).replace("&", "§")).replace("%prefix%", KnockBackFFA.getInstance().getSettingsManager().getPrefix()).replace("%Kills%", integer + "").replace("%Deaths%", integer + "").replace("%Count%", integer + "");
    }

    /**
     * Both counts go through ScoreboardManager.getTime, so with the action bar default a map count
     * of 600 and a kit count of 125 read 10:00 and 02:05.
     */
    public String getMessage(Integer mapCount, Integer kitCount) {
        if(message != null)
            return message.replace("%prefix%", KnockBackFFA.getInstance().getSettingsManager().getPrefix()).replace("%MapCount%", KnockBackFFA.getInstance().getScoreboardManager().getTime(mapCount)).replace("%KitCount%", KnockBackFFA.getInstance().getScoreboardManager().getTime(kitCount));
        return (message = cfg.getString(configLink).replace("&", "§")).replace("%prefix%", KnockBackFFA.getInstance().getSettingsManager().getPrefix()).replace("%MapCount%", KnockBackFFA.getInstance().getScoreboardManager().getTime(mapCount)).replace("%KitCount%", KnockBackFFA.getInstance().getScoreboardManager().getTime(kitCount));
    }

    /**
     * Fills only %prefix%; any other placeholder in the text stays literal.
     */
    public String getMessage() {
        if(message != null)
            return message.replace("%prefix%", KnockBackFFA.getInstance().getSettingsManager().getPrefix());
        return (message = cfg.getString(configLink).replace("&", "§")).replace("%prefix%", KnockBackFFA.getInstance().getSettingsManager().getPrefix());
    }

    /**
     * Builds the text once with the current map and kit from GameData and sends that same string
     * to every online player.
     */
    public void sendMessageToAll() {
        if(message != null) {
            String nachricht = message.replace("%prefix%", KnockBackFFA.getInstance().getSettingsManager().getPrefix()).replace("%Map%", KnockBackFFA.getInstance().getGameData().getMap()).replace("%Kit%", KnockBackFFA.getInstance().getGameData().getKit());
            for (Player player : Bukkit.getOnlinePlayers()) {
                player.sendMessage(nachricht);
            }
            return;
        }
        // Same lazy read and cache as in the getMessage overloads.
        message = cfg.getString(configLink).replace("&", "§");
        String nachricht = message.replace("%prefix%", KnockBackFFA.getInstance().getSettingsManager().getPrefix()).replace("%Map%", KnockBackFFA.getInstance().getGameData().getMap()).replace("%Kit%", KnockBackFFA.getInstance().getGameData().getKit());
        for (Player player : Bukkit.getOnlinePlayers()) {
            player.sendMessage(nachricht);
        }
    }

    /**
     * Reads Messages.yml, where createMessages writes no JoinMessageEnabled key, and Bukkit's
     * getBoolean gives false for a missing key; SettingsManager keeps a value of the same name in
     * Settings.yml.
     */
    public Boolean isJoinMessageEnabled() {
        return cfg.getBoolean("JoinMessageEnabled");
    }

    public Boolean isQuitMessageEnabled() {
        return cfg.getBoolean("QuitMessageEnabled");
    }

    /**
     * Write errors are printed and swallowed, so callers carry on with the values in memory.
     */
    private void saveCfg() {
        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
