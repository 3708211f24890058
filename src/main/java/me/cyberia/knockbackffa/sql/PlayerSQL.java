/*
 * Keeps each player's kill and death counts in a PlayerData table, keyed by UUID, through the
 * plugin's shared SQL helper. createTable must run before the other methods. createData adds a
 * zero row only when none exists, and the setters overwrite one column of that row.
 */
package me.cyberia.knockbackffa.sql;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import me.cyberia.knockbackffa.KnockBackFFA;

public class PlayerSQL {

    public void createTable() {
        KnockBackFFA.getInstance().getSqlData().update("create table if not exists PlayerData(uniqueid varchar(64), kills int, deaths int);");
    }

    public void createData(UUID uuid) {
        ResultSet rs = KnockBackFFA.getInstance().getSqlData().query("select * from PlayerData where uniqueid= '" + uuid + "'");
        try {
            // An existing row means nothing is inserted; if the query throws, the error is printed
            // and the insert still runs.
            if (rs.next()) {
                if (rs.getString("uniqueid") != null) {
                    rs.close();
                    return;
                }
            }
            rs.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        KnockBackFFA.getInstance().getSqlData().update("insert into PlayerData(uniqueid, kills, deaths) values ('" + uuid + "', '" + "0" + "', '" + "0" + "');");
    }

    /**
     * Builds "kills:deaths", so 3 kills and 5 deaths give "3:5". With no row, or on error, it
     * returns the text "NULL".
     */
    public String getKillsAndDeaths(UUID uuid) {
        ResultSet rs = KnockBackFFA.getInstance().getSqlData().query("select * from PlayerData where uniqueid= '" + uuid + "'");
        try {
            if (rs.next()) {
                String kad = rs.getInt("kills") + ":" + rs.getInt("deaths");
                rs.close();
                return kad;
            }
            rs.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return "NULL";
    }

    /**
     * Replaces the stored value rather than adding to it, so callers pass the new total.
     */
    public void setKills(UUID uuid, Integer kills) {
        KnockBackFFA.getInstance().getSqlData().update("update PlayerData set kills= '" + kills + "' where uniqueid= '" + uuid + "';");
    }

    public void setDeaths(UUID uuid, Integer deaths) {
        KnockBackFFA.getInstance().getSqlData().update("update PlayerData set deaths= '" + deaths + "' where uniqueid= '" + uuid + "';");
    }
}
