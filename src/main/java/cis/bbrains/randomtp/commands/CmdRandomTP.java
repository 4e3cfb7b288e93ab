/*
 * Handles /rtp. onCommand defers to a main-thread task, action, which checks the enable flag, that
 * the sender is a player and permissions. It then searches random columns for a two-block air gap
 * and teleports there. The static PLAYERS list marks players whose search is running, so a second
 * request is refused until the entry is removed.
 */
package cis.bbrains.randomtp.commands;

import cis.bbrains.randomtp.Func;
import cis.bbrains.randomtp.Main;
import cis.bbrains.randomtp.configs.CfgVars;
import cis.bbrains.safetp.Api;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CmdRandomTP implements CommandExecutor {
	
	private final Main plug;
	
	public static final String[] ARGS1 = {"help","info","reload","debug","update"};
		
	/**
	 * Shared by all instances. Each started search removes its entry on both the success and the
	 * failure path.
	 */
	private static List<Player> PLAYERS = new ArrayList<Player>();
	
	public CmdRandomTP(Main plug) {
		this.plug = plug;
	}
	
	private void action(CommandSender s) {
		String block1, block2;
		Location loc = null;
		int x, y, z, i;

		if (!CfgVars.ISENABLE) {
			s.sendMessage(CfgVars.INF_PLUGIN_DISABLED);
			return;
		}
		
		if (!(s instanceof Player)) {
			s.sendMessage(CfgVars.ERR_CMD_ONLY_PLAYER);
			return;
		}
		
		boolean fullPerms = Func.perms(s, "cmd.*");

		if (!(fullPerms || Func.perms(s, "cmd.randomtp"))) {
			s.sendMessage(CfgVars.ERR_DONT_HAVE_PERMS);
			return;
		}
		
		Player p = (Player) s;

		if (PLAYERS.contains(p)) {
			p.sendMessage(CfgVars.ERR_SEARCH_ALREADY_EXISTS);
			return;
		}
		
		i = 0;
		PLAYERS.add(p);
		
		World w = p.getWorld();
		
		// On game versions above 1.07 with WORLDBORDER on, the radius is half the border size, for
		// example a border of 2000 gives 1000. Otherwise RADIUS is used.
		int radius = CfgVars.GAMEVER > 1.07 ? (CfgVars.WORLDBORDER ? (int)w.getWorldBorder().getSize()/2 : CfgVars.RADIUS) : CfgVars.RADIUS;
		
		p.sendMessage(CfgVars.INF_LOCATION_SEARCH);
		
		// Each random column counts as one attempt; the first two-block air gap from the bottom is checked
		search:
		while (i <= 100) {
			
			// nextInt(2r+1) - r spans -r to r inclusive; r = 1000 gives -1000 to 1000.
			x = new Random().nextInt(2 * radius + 1) - radius;
			z = new Random().nextInt(2 * radius + 1) - radius;
			
			for (y = 0; y <= 255; ++y) {
				
				loc = new Location(w, x, y, z);
				
				block1 = loc.getBlock().getType().toString();
				block2 = new Location(w, x, y+1, z).getBlock().getType().toString();

				if (block1.equalsIgnoreCase("air") && block2.equalsIgnoreCase("air")) {				
					
					// The labelled break ends the whole search with loc set. The plain break drops
					// this column when SafeTP rejects the gap, using up one attempt.
					if (CfgVars.SAFETP ? Api.isLocValid(loc) : true) break search;
					break;
					
				}
			}
			i++;
		}
		// i passes 100 only after all 101 attempts (0 through 100) have failed.
		if (i > 100) {
			p.sendMessage(CfgVars.ERR_LOCATION_SEARCH);
			PLAYERS.remove(p);
			return;
		}
		p.teleport(loc);
		p.sendMessage(CfgVars.INF_TELEPORTATION);
		PLAYERS.remove(PLAYERS.indexOf(p));
	}

	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		// World reads and teleport run on the server thread through runTask.
		Bukkit.getScheduler().runTask(plug, () -> action(s));
		return true;
	}
	
}
