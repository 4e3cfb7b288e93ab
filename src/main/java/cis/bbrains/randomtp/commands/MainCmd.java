/*
 * Handles /randomtp subcommands. onCommand runs action asynchronously. action checks the enable
 * flag, computes fullPerms, optionally validates arguments and sends the call to help, info,
 * reload, debug or update, each gated by its own cmd.<name> node. With no arguments it shows
 * CMD_MAIN to senders with cmd.main.
 */
package cis.bbrains.randomtp.commands;

import cis.bbrains.randomtp.Func;
import cis.bbrains.randomtp.Main;
import cis.bbrains.randomtp.configs.CfgUtils;
import cis.bbrains.randomtp.configs.CfgVars;
import cis.bbrains.randomtp.depends.Vault;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class MainCmd implements CommandExecutor {
	
	private final Main plug;
		
	/**
	 * Set at the start of each action call and read by help, so help sees the value of the latest
	 * action.
	 */
	private boolean fullPerms;
	
	/**
	 * This order is also the order of help lines and of TabComplete suggestions.
	 */
	public static final String[] ARGS1 = {"help","info","reload","debug","update"};
		
	public MainCmd(Main plug) {
		this.plug = plug;
	}
	
	/**
	 * Re-runs config loading, reporting to this sender, and re-registers Vault. The reload notice
	 * is sent only if it is configured as non-empty.
	 */
	private void reload(CommandSender s) {
		new CfgUtils(plug).main(s);
		Vault.reg();
		if (!CfgVars.INF_PLUGIN_RELOADED.isEmpty()) s.sendMessage(CfgVars.INF_PLUGIN_RELOADED);
	}
	
	private void debug(CommandSender s) {		
		String str = "";
		
		// Builds a three-line report: OS name with architecture, Java runtime version, Bukkit
		// version.
		str += CfgVars.INF_OS+System.getProperty("os.name")+"("+ManagementFactory.getPlatformMXBean(OperatingSystemMXBean.class).getArch()+")\n";
		str += CfgVars.INF_JAVA+System.getProperty("java.runtime.version")+"\n";
		str += CfgVars.INF_SERVER+Bukkit.getBukkitVersion();

		s.sendMessage(str);
	}
	
	private void help(CommandSender s) {
		// Starts from the header. Each subcommand the sender may use adds its "cmd-<arg>" message,
		// or an error line naming messages/<LANG>.yml#key if it is missing. Colour codes are
		// translated once at the end.
		String str = CfgVars.INF_HEAD;
		String key;
		
		for (String arg : ARGS1) {
			key = "cmd-"+arg;
			if (fullPerms || Func.perms(s, "cmd."+arg)) {
				if (CfgVars.MESSAGES.contains(key))
					str += CfgVars.MESSAGES.getString(key)+"\n";
				else
					str += "&cError loading: &emessages"+File.separator+CfgVars.LANG+".yml#"+key+"\n";
			}
		}
		
		key = "cmd-rtp";
		// The rtp line is gated by the cmd.randomtp node, the same one CmdRandomTP checks.
		if (fullPerms || Func.perms(s, "cmd.randomtp")) {
			if (CfgVars.MESSAGES.contains(key))
				str += CfgVars.MESSAGES.getString(key)+"\n";
			else
				str += "&cError loading: &emessages"+File.separator+CfgVars.LANG+".yml#"+key+"\n";
		}
		
		// str starts as INF_HEAD, so it is empty only when the header is empty and no line was
		// added.
		if (!str.isEmpty()) s.sendMessage(Func.color(str));
		else s.sendMessage(CfgVars.ERR_DONT_HAVE_COMMANDS);
				
	}
	
	private void info(CommandSender s) { 
		s.sendMessage(CfgVars.INF_HEAD+CfgVars.INF_ABOUT_PLUGIN);
	}
	
	private void update(CommandSender s) {
		Func.checkUpdates(plug, s);
	}
	
	private void action(CommandSender s, String[] args) {
		
		if (!CfgVars.ISENABLE) {
			s.sendMessage(CfgVars.INF_PLUGIN_DISABLED);
			return;
		}
		
		// cmd.* grants every subcommand below.
		fullPerms = Func.perms(s, "cmd.*");
		
		if (args.length == 0) {
			if (!(fullPerms || Func.perms(s, "cmd.main"))) s.sendMessage(CfgVars.ERR_DONT_HAVE_PERMS);
			else s.sendMessage(CfgVars.CMD_MAIN);
			return;
		}
		
		if (CfgVars.CHECK_ARGS) {
			String checkArgs = Func.checkArgs(args);
			if (!checkArgs.isEmpty()) {
				s.sendMessage(checkArgs);
				return;
			}
		}
			
		// contains is case-sensitive, so "Reload" is rejected here before the case-insensitive
		// branches are reached.
		if (!Arrays.asList(ARGS1).contains(args[0])) {
			s.sendMessage(CfgVars.ERR_INCORRECT_ARG+args[0]);
			return;
		}
		
		if (args[0].equalsIgnoreCase("reload")) {
			if (!(fullPerms || Func.perms(s, "cmd.reload"))) s.sendMessage(CfgVars.ERR_DONT_HAVE_PERMS);
			else reload(s);

		}
		else if (args[0].equalsIgnoreCase("debug")) {
			if (!(fullPerms || Func.perms(s, "cmd.debug"))) s.sendMessage(CfgVars.ERR_DONT_HAVE_PERMS);
			else debug(s);
		}
		else if (args[0].equalsIgnoreCase("info")) {
			if (!(fullPerms || Func.perms(s, "cmd.info"))) s.sendMessage(CfgVars.ERR_DONT_HAVE_PERMS);
			else info(s);
		}
		
		else if (args[0].equalsIgnoreCase("help")) {
			if (!(fullPerms || Func.perms(s, "cmd.help"))) s.sendMessage(CfgVars.ERR_DONT_HAVE_PERMS);
			else help(s);
		}
		
		else if (args[0].equalsIgnoreCase("update")) {
			if (!(fullPerms || Func.perms(s, "cmd.update"))) s.sendMessage(CfgVars.ERR_DONT_HAVE_PERMS);
			else update(s);
		}
		
	}

	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		// Runs off the main thread; update then schedules its own further asynchronous task.
		Bukkit.getScheduler().runTaskAsynchronously(plug, () -> action(s, args));
		return true;
	}
	
}
