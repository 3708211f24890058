package me.cyberia.knockbackffa.sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * The MySQL connection, opened once from the MySQL section of config.yml. Without a database
 * isConnected() is false and the callers leave the database alone.
 */
public class SqlData {

    private Connection connection;

    public SqlData(FileConfiguration cfg) {
        try {
            connection = DriverManager.getConnection("jdbc:mysql://" + cfg.getString("MySQL.Host") + ":" + cfg.getInt("MySQL.Port") + "/" + cfg.getString("MySQL.Database"),
                    cfg.getString("MySQL.User"), cfg.getString("MySQL.Password"));
        } catch (SQLException e) {
            System.out.println("[KnockBackFFA] No database, stats start at 0: " + e.getMessage());
        }
    }

    public boolean isConnected() {
        return connection != null;
    }

    public void update(String qry) {
        try (Statement statement = connection.createStatement()) {
            statement.executeUpdate(qry);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The statement closes with the result set, which the caller closes.
     */
    public ResultSet query(String qry) {
        try {
            Statement statement = connection.createStatement();
            statement.closeOnCompletion();
            return statement.executeQuery(qry);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }
}
