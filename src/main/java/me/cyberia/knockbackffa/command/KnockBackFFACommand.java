/*
 * Handles the knockbackffa admin command for players who hold the KnockBackFFA.Admin permission.
 * Two arguments starting with addMap pass the name to the map manager. Three arguments starting
 * with set store the sender's current position through the location manager. Any other argument
 * count prints two usage lines, while console senders and players without the permission get no
 * reply.
 */
package me.cyberia.knockbackffa.command;

import me.cyberia.knockbackffa.KnockBackFFA;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class KnockBackFFACommand implements CommandExecutor
{
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		// Console senders skip every branch and still return true, so they see nothing.
		if(cmd.getName().equalsIgnoreCase("knockbackffa") && (sender instanceof Player))
		{
			Player player = (Player) sender;
			String prefix = KnockBackFFA.getInstance().getSettingsManager().getPrefix();
			
			if(player.hasPermission("KnockBackFFA.Admin"))
			{
				// A two-argument call whose first word is not addMap does nothing, because usage
				// is printed only for other argument counts.
				if(args.length == 2)
				{
					if(args[0].equalsIgnoreCase("addMap")) //Adds a new Map
					{
						String map = args[1];
						
						KnockBackFFA.getInstance().getMapManager().createMap(player, map);
					}
				}
				else if(args.length == 3)
				{
					if(args[0].equalsIgnoreCase("set")) //Sets a location of a Map at the player's position
					{
						String map = args[1];
						String loc = args[2];
						
						// The command reads the map before the location name, but setLocation
						// takes the location name first, so the arguments are swapped here.
						KnockBackFFA.getInstance().getLocationManager().setLocation(player, player.getLocation(), loc, map);
					}
				}
				else
				{
					player.sendMessage(prefix + "§7/KnockBackFFA addMap <§eMap§7>");
					player.sendMessage(prefix + "§7/KnockBackFFA set <§eMap§7> <§aSpawn§7,§aDrop§7,§aDeath§7>");
				}
			}
		}
		return true;
	}
}
