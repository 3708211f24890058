package me.cyberia.knockbackffa;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Comparator;
import java.util.stream.Stream;

import me.cyberia.knockbackffa.data.PlayerData;

import standin.StandInPlayer;
import standin.StandInServer;

/**
 * Runs the plugin on the stand-in server, in target/server. Each test class has a JVM of its own,
 * so each starts the server once.
 */
public abstract class ServerTest {

    protected static StandInServer server;

    /** Starts on plugins/KnockBackFFA holding only the given files (name, text, ...), with no PlayerData table. */
    protected static void start(String... files) throws Exception {
        if (new File("plugins").exists()) {
            try (Stream<java.nio.file.Path> paths = Files.walk(new File("plugins").toPath())) {
                paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        for (int i = 0; i < files.length; i += 2) write(files[i], files[i + 1]);
        try (Connection connection = connect(); Statement statement = connection.createStatement()) {
            statement.executeUpdate("drop table if exists PlayerData");
        }
        server = new StandInServer();
        server.load(new File("../classes"));
    }

    protected static void write(String name, String text) throws IOException {
        File file = new File("plugins/KnockBackFFA", name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    protected static String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File("plugins/KnockBackFFA", name).toPath()), StandardCharsets.UTF_8);
    }

    protected static Connection connect() throws SQLException {
        return DriverManager.getConnection("jdbc:mysql://localhost:3306/knockbackffa", "knockbackffa", "knockbackffa");
    }

    /** Runs each action on the stand-in server, as typed at its console. */
    protected static void run(String... actions) {
        for (String action : actions) server.run(action);
    }

    /** The players join, then their data is loaded and they are teleported. */
    protected static void join(String... names) {
        for (String name : names) run("join " + name);
        run("wait 0.5");
    }

    /** In the arena both fight below the drop height, and the victim falls below the death height. */
    protected static void kill(String killer, String victim) {
        run("move " + killer + " 0.5 85 0.5", "move " + victim + " 0.5 85 0.5", "hit " + killer + " " + victim, "move " + victim + " 0.5 40 0.5");
    }

    protected static StandInPlayer player(String name) {
        return server.player(name);
    }

    protected static PlayerData data(String name) {
        return KnockBackFFA.getInstance().getPlayerData().get(StandInPlayer.uuidOf(name));
    }

    /** The sidebar top-down, its title first, colour codes taken out, lines joined by "|". */
    protected static String sidebar(String name) {
        return String.join("|", player(name).getSidebar()).replaceAll("§.", "");
    }

    /** The messages the player got since the last call, colour codes taken out, one a line. */
    protected static String shown(String name) {
        String shown = String.join("\n", server.player(name).messages).replaceAll("§.", "");
        server.player(name).messages.clear();
        return shown;
    }
}
