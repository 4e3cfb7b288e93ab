/*
 * Plugin entry point: onEnable loads the config through CfgUtils, then registers commands and
 * hooks through Register. If either returns false the plugin marks itself disabled and stops.
 * Otherwise it prints version, authors and website and may start an update check that reports to
 * the console.
 */
package cis.bbrains.randomtp;

import cis.bbrains.randomtp.configs.CfgUtils;
import cis.bbrains.randomtp.configs.CfgVars;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	public void onEnable() { 
		ConsoleCommandSender s = Bukkit.getConsoleSender();
		
		if (!new CfgUtils(this).main(s)) {
			Func.pluginDisable();
			return;
		}
		if (!Register.main(this)) {
			Func.pluginDisable();
			return;
		}
		
		PluginDescriptionFile desc = this.getDescription();				
		
		Func.sendConsole(CfgVars.INF_VERSION+desc.getVersion());
		Func.sendConsole(CfgVars.INF_AUTHORS+String.join(", ", desc.getAuthors()));
		Func.sendConsole(CfgVars.INF_URL+desc.getWebsite());

		if (CfgVars.CHECK_UPDATES) Func.checkUpdates(this, s);
	}
}
