/*
 * Confirms the SafeTP plugin is loaded when the config enables it, and returns true if the option
 * is disabled or the plugin is found.
 */
package cis.bbrains.randomtp.depends;

import cis.bbrains.randomtp.Func;
import cis.bbrains.randomtp.configs.CfgVars;

import org.bukkit.Bukkit;

public class SafeTP {

    //Load SafeTP
    public static boolean reg() {
        if (!CfgVars.SAFETP)
            return true;

        if (Bukkit.getPluginManager().getPlugin("SafeTP") != null)
            return true;

        Func.sendConsole(CfgVars.ERR_DEPENDS_SAFETP_NOTFOUND);
        // Clearing the flag makes later reg calls return true without checking again.
        CfgVars.SAFETP = false;

        return false;
    }
}
