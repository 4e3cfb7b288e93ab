/*
 * Binds /randomtp to MainCmd with TabComplete and /rtp to CmdRandomTP, then registers the SafeTP
 * and Vault hooks. It returns false at the first failing hook so Main disables the plugin.
 */
package cis.bbrains.randomtp;

import cis.bbrains.randomtp.commands.CmdRandomTP;
import cis.bbrains.randomtp.commands.MainCmd;
import cis.bbrains.randomtp.commands.TabComplete;
import cis.bbrains.randomtp.depends.SafeTP;
import cis.bbrains.randomtp.depends.Vault;

public class Register {
	
	public static boolean main(Main plug) {
		
		plug.getCommand("randomtp").setExecutor(new MainCmd(plug));
		plug.getCommand("rtp").setExecutor(new CmdRandomTP(plug));
		plug.getCommand("randomtp").setTabCompleter(new TabComplete());
		
		if (!SafeTP.reg()) return false;
		if (!Vault.reg()) return false;
		return true;
	}
}
