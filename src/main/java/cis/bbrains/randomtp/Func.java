/*
 * Static helpers shared by the plugin's command classes: permission checks steered by the CfgVars
 * switches, colour-code translation, console output, argument validation, an asynchronous update
 * check and the disable switch. perms picks a rule from the sender type and config flags and falls
 * back to checkPerms for node lookups. checkUpdates works off the main thread and sends each
 * outcome, success or failure, to the sender it was given.
 */
package cis.bbrains.randomtp;

import cis.bbrains.randomtp.configs.CfgVars;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class Func {
	
	/**
	 * Grants when the sender holds the exact node, the plugin-wide wildcard or the global "*"; for
	 * example arg "cmd.reload" checks "bbrains.randomtp.cmd.reload", then "bbrains.randomtp.*",
	 * then "*".
	 */
	public static boolean checkPerms(CommandSender s, String arg) {
		String perm = "bbrains.randomtp.";
		
		if (s.hasPermission(perm+arg)) return true;
		if (s.hasPermission(perm+"*")) return true;
		if (s.hasPermission("*")) return true;
		
		return false;		
	}
	
	/**
	 * Order matters: the console gets the CONSOLE setting whatever the other flags say. In OP mode
	 * ops pass and others need nodes. With PERMS off every other sender gets FULL_ACCESS,
	 * otherwise nodes decide.
	 */
	public static boolean perms(CommandSender s, String perm) {
		
		if (s instanceof ConsoleCommandSender) return CfgVars.CONSOLE;
		if (CfgVars.OP) return s.isOp() ? true : checkPerms(s, perm);
		if (!CfgVars.PERMS) return CfgVars.FULL_ACCESS;
		
		return checkPerms(s, perm);
	}
		
	public static boolean isAdmin(CommandSender s) {
		if (!CfgVars.PERMS) return CfgVars.FULL_ACCESS;
		
		return s.hasPermission("*");
	}
	
	public static String color(String text) {
		return ChatColor.translateAlternateColorCodes('&',text);
	}
	
	public static void sendConsole(String text) {
		Bukkit.getConsoleSender().sendMessage(text);
	}
	
	/**
	 * Returns "" when every argument matches, else the error text plus the first bad argument; for
	 * example "abc!" fails on "!". Callers test isEmpty().
	 */
	public static String checkArgs(String[] args) {
				
		for (String arg : args) {
			if (!arg.matches("[A-Za-z0-9_\\.-]+")) return CfgVars.ERR_FORBIDDEN_CHARS+arg;
		}
		
		return "";
	}
	
	public static void checkUpdates(Main plug, CommandSender s) {
		// Every step below sends its own error and returns, so the sender always hears back once.
		Bukkit.getScheduler().runTaskAsynchronously(plug, () -> {
			URL link;
			try {
				// The system property randomtp.updates.url overrides the built-in endpoint.
				link = new URL(System.getProperty("randomtp.updates.url", "https://api.curseforge.com/servermods/files?projectids=676403"));
			}
			catch (Exception e) {
				s.sendMessage(CfgVars.ERR_UPDATES_INCORRECT_LINK);
				return;
			}
			
			URLConnection connect;
			try {
				connect = link.openConnection();
			}
			catch (Exception e) {
				s.sendMessage(CfgVars.ERR_UPDATES_NO_CONNECT);
				return;
			}
			// Read timeout in milliseconds, so a stalled server ends the wait after 5 seconds.
			connect.setReadTimeout(5000);
			connect.setDoOutput(true);

	
			BufferedReader br;
			try {
				br = new BufferedReader(new InputStreamReader(connect.getInputStream()));
			}
			catch (Exception e) {
				s.sendMessage(CfgVars.ERR_UPDATES_UNKNOW_ERROR);
				return;
			}
			
			String response;
			try {
				// Only the first line is read, so the JSON array must arrive on one line.
				response = br.readLine();
			}
			catch (IOException e) {
				s.sendMessage(CfgVars.ERR_UPDATES_UNKNOW_ERROR);
				return;
			}
			
			JSONArray array = (JSONArray) JSONValue.parse(response);
			if (array.size() == 0) {
				s.sendMessage(CfgVars.ERR_UPDATES_NOTFOUND);
				return;
		    }	
			
			float thisVer = 0, getVer = 0, val = 0;
			
			String name = "", printGetVer = "";
			
			String[] args = plug.getDescription().getVersion().split("\\.");
			// The minor part is padded to two digits so float order matches version order: "1.5"
			// becomes "1.05" and sorts below "1.12". At least two dot-separated parts are needed.
			String printThisVer = args[0]+"."+(args[1].length() == 1 ? "0"+args[1] : args[1]);
			thisVer = Float.parseFloat(printThisVer);
				
			for (int i = 0; i < array.size(); i++) {
				name = (String) ((JSONObject) array.get(i)).get("name");
				// Names containing "src" are skipped. "RandomTP-1.5.jar" gives "1.5.jar" after the
				// dash, then "1.5", "1.05" and 1.05.
				if (name != null && !name.contains("src")) {
					args = name.split("-");
					args = args[1].replace(".jar", "").replace(" ", "").split("\\.");
					printGetVer = args[0]+"."+(args[1].length() == 1 ? "0"+args[1] : args[1]);
					val = Float.parseFloat(printGetVer);
					// getVer keeps the highest version seen across all entries.
					getVer = (getVer < val ? val : getVer);
				}
			}

			if (thisVer < getVer) s.sendMessage(CfgVars.INF_UPDATES_FOUNDED.replace("{GET}", printGetVer).replace("{THIS}", printThisVer));
			else s.sendMessage(CfgVars.ERR_UPDATES_NOTFOUND);
		
		});
	}
	
	/**
	 * Command handlers check ISENABLE and refuse to run once it is false.
	 */
	public static void pluginDisable() {
		sendConsole(CfgVars.INF_PLUGIN_DISABLED);
		CfgVars.ISENABLE = false;
	}
	
}
