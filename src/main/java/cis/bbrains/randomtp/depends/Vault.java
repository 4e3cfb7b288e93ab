/*
 * Looks up the Vault economy, chat and permission providers through Bukkit's services manager and
 * keeps them in static fields for the helper methods below. reg must run first. Until it has set a
 * provider, each helper returns a fallback (false, null or an empty string) instead of calling
 * Vault. A provider is fetched only when its config flag is on, so a disabled feature leaves its
 * field null.
 */
package cis.bbrains.randomtp.depends;

import cis.bbrains.randomtp.Func;
import cis.bbrains.randomtp.configs.CfgVars;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

public class Vault {

    private static Economy    ECO  = null;
    private static Chat       CHAT = null;
    private static Permission PERMS = null;

    //Load Vault
    public static boolean reg() {
        if (Bukkit.getPluginManager().getPlugin("Vault") == null) {
            Func.sendConsole(CfgVars.ERR_DEPENDS_VAULT_NOTFOUND);
            return false;
        }

        // reg returns false at the first missing provider, so an absent economy also skips the
        // chat and permission lookups.
        if (CfgVars.ECO) {
            RegisteredServiceProvider<Economy> regEco = Bukkit.getServicesManager().getRegistration(Economy.class);
            if (regEco == null) {
                Func.sendConsole(CfgVars.ERR_DEPENDS_ECONOMY_NOTFOUND);
                return false;
            }
            ECO = regEco.getProvider();
        }

        if (CfgVars.PERMS) {
            RegisteredServiceProvider<Chat> regChat = Bukkit.getServicesManager().getRegistration(Chat.class);
            RegisteredServiceProvider<Permission> regPerms = Bukkit.getServicesManager().getRegistration(Permission.class);

            // Chat and permission providers are required together, and CHAT and PERMS are assigned
            // only when neither lookup is null.
            if (regChat == null || regPerms == null) {
                Func.sendConsole(CfgVars.ERR_DEPENDS_PERMS_NOTFOUND);
                return false;
            }
            CHAT = regChat.getProvider();
            PERMS = regPerms.getProvider();
        }

        return true;
    }

    //money taking
    public static boolean takeMoney(Player p, double amount) {
        if (ECO == null)
            return false;

        // The balance is checked before withdrawing, so a balance of 5.0 against an amount of 10.0
        // returns false without any withdrawal attempt.
        if (ECO.getBalance(p) < amount)
            return false;

        return ECO.withdrawPlayer(p, amount).transactionSuccess();
    }

    //money giving
    public static boolean giveMoney(Player p, double amount) {
        if (ECO == null)
            return false;

        return ECO.depositPlayer(p, amount).transactionSuccess();
    }

    //group getting
    public static String getGroup(Player p) {
        if (PERMS == null)
            return null;

        return PERMS.getPrimaryGroup(p);
    }

    //get all groups
    public static String[] getGroups() {
        if (PERMS == null)
            return null;

        return PERMS.getGroups();
    }

    //prefix getting
    public static String getPrefix(Player p) {
        if (CHAT == null)
            return "";

        return CHAT.getPlayerPrefix(p);
    }

    //suffix getting
    public static String getSuffix(Player p) {
        if (CHAT == null)
            return "";

        return CHAT.getPlayerSuffix(p);
    }
}
