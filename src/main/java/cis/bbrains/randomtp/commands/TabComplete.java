/*
 * Suggests the first /randomtp argument. The console gets every subcommand when CONSOLE is on, and
 * other senders get the ones their nodes allow, or all with cmd.*. Other positions get an empty
 * list, and suggestions are not filtered by the typed prefix.
 */
package cis.bbrains.randomtp.commands;

import cis.bbrains.randomtp.Func;
import cis.bbrains.randomtp.configs.CfgVars;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.TabCompleter;

public class TabComplete implements TabCompleter {

	@Override
	public List<String> onTabComplete(CommandSender s, Command cmd, String label, String[] args) {
		
		ArrayList<String> tabArgs = new ArrayList<String>();
		boolean fullPerms;
				
		if (args.length > 0) {
			fullPerms = Func.perms(s,  "cmd.*");
			if (args.length == 1) {
				
				if (s instanceof ConsoleCommandSender && CfgVars.CONSOLE) return Arrays.asList(MainCmd.ARGS1);
				
				for (String key : MainCmd.ARGS1) {
					if (fullPerms || Func.perms(s, "cmd."+key)) tabArgs.add(key);
				}
			}
			
		}
		
		return tabArgs;
	}

}
