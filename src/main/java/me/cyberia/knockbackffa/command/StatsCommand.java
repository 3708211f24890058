/*
 * Shows kill, death and K/D stats for the sender or for a named player, formatted by
 * GameData.sendStatsMessage. For an online target, stats come from the in-memory PlayerData map
 * keyed by UUID. For any other name, the name is resolved to a UUID and the stats are read from
 * SQL as a "kills:deaths" string. Any argument count other than one, including none, shows the
 * sender's own stats.
 */
package me.cyberia.knockbackffa.command;

import me.cyberia.knockbackffa.KnockBackFFA;
import me.cyberia.knockbackffa.data.PlayerData;
import me.cyberia.knockbackffa.fetcher.UUIDFetcher;
import me.cyberia.knockbackffa.manager.MessageManager;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StatsCommand implements CommandExecutor
{
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(sender instanceof Player)
		{
			Player player = (Player) sender;
			
			if(cmd.getName().equalsIgnoreCase("stats"))
			{
				if(args.length == 1) //Other Player
				{
					String name = args[0];
					// Bukkit.getPlayer finds only online players, so a null result sends the
					// lookup to the SQL branch.
					Player target = Bukkit.getPlayer(name);
					
					if(target != null) //Online
					{
						PlayerData playerData = KnockBackFFA.getInstance().getPlayerData().get(target.getUniqueId());
						
						// An online player with no PlayerData entry gets no reply at all.
						if(playerData != null)
						{
							KnockBackFFA.getInstance().getGameData().sendStatsMessage(player, playerData.getKills(), playerData.getDeaths(), target.getName());
						}
					}
					else //Offline
					{
						// The offline lookup runs on the plugin's executor, so UUID resolution and
						// the SQL query stay off the server thread. execute, unlike submit, lets an
						// exception reach the thread's handler, which prints it.
						KnockBackFFA.getInstance().getExecutorService().execute(() ->
						{
							String stats = KnockBackFFA.getInstance().getPlayerSQL().getKillsAndDeaths(UUIDFetcher.getUUID(name));
							
							// Both a null result and the literal text "null" in any letter case
							// count as an unknown player.
							if(stats != null && !stats.toLowerCase().equals("null"))
							{
								// For example, "12:5" splits into 12 kills and 5 deaths.
								String[] split = stats.split(":");
								KnockBackFFA.getInstance().getGameData().sendStatsMessage(player, Integer.valueOf(split[0]), Integer.valueOf(split[1]), name);
							}
							else
							{
								player.sendMessage(MessageManager.MESSAGE_PLAYER_NOT_FOUND.getMessage());
							}
						});
					}
				}
				else //Yourself
				{
					PlayerData playerData = KnockBackFFA.getInstance().getPlayerData().get(player.getUniqueId());
					KnockBackFFA.getInstance().getGameData().sendStatsMessage(player, playerData.getKills(), playerData.getDeaths(), player.getName());
				}
			}
		}
		return true;
	}

}
