/*
 * Loads the plugin's settings and localized messages into public static fields that the rest of
 * the plugin reads directly. load() first sets fixed English fallback messages, reads config.yml
 * through CfgUtils, and stops with a message to the sender if any required key is missing. It then
 * opens messages/<lang>.yml, named by the lang setting, warns about notices left empty, and fills
 * the message fields, most of them through mColor. ISENABLE stays false while loading and becomes
 * true only when load succeeds. GAMEVER is computed once, when the class is initialized, from the
 * server version string.
 */
package cis.bbrains.randomtp.configs;

import cis.bbrains.randomtp.Func;
import cis.bbrains.randomtp.Main;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class CfgVars {
    /**
     * Replaced on every load; set to null if config.yml could not be read, and left from the
     * previous load if load returns before reaching it.
     */
    public static YamlConfiguration CONFIG;
    public static YamlConfiguration MESSAGES;

    /**
     * Cleared at the start of load and set again only at its successful end, so a failed reload
     * leaves it false.
     */
    public static boolean ISENABLE = false;

    public static final float GAMEVER = getGameVersion();

    //Load-Reload messages
    public static String ERR_UPDATES_INCORRECT_LINK;
    public static String ERR_UPDATES_NO_CONNECT;
    public static String ERR_UPDATES_UNKNOW_ERROR;
    public static String ERR_UPDATES_NOTFOUND;
    public static String ERR_GET_CONFIG;
    public static String ERR_LOADING_MSG;
    public static String INF_UPDATES_FOUNDED;
    public static String INF_PLUGIN_DISABLED;
    public static String INF_NOTIFI_DISABLED;

    //Config
    public static String LANG;
    public static int RADIUS;
    public static boolean ECO; //Economy (Vault)
    public static boolean PERMS; //Permissions (Vault)
    public static boolean CONSOLE; //Access permissions for executing commands from the console
    public static boolean OP; //Access permissions for executing commands for players if they have "op" status
    public static boolean FULL_ACCESS; //The access rights will be available for everyone
    public static boolean CHECK_ARGS; //Check command arguments
    public static boolean CHECK_UPDATES;
    public static boolean SAFETP;
    public static boolean WORLDBORDER;

    //Language
    public static String PREFIX = Func.color("&b[&fRandomTP&b] &r");
    public static String CMD_MAIN;
    public static String ERR_UNKNOW;
    public static String ERR_INCORRECT_ARG;
    public static String ERR_INCORRECT_CONFIG;
    public static String ERR_CONFIG_NOTFOUND;
    public static String ERR_FORBIDDEN_CHARS;
    public static String ERR_NOT_ENOUGH_ARGS;
    public static String ERR_UNKNOW_CMD;
    public static String ERR_DONT_HAVE_PERMS;
    public static String ERR_CMD_ONLY_PLAYER;
    public static String ERR_DONT_HAVE_COMMANDS;
    public static String ERR_DEPENDS_ECONOMY_NOTFOUND;
    public static String ERR_DEPENDS_PERMS_NOTFOUND;
    public static String ERR_DEPENDS_VAULT_NOTFOUND;
    public static String ERR_DEPENDS_SAFETP_NOTFOUND;
    public static String ERR_SEARCH_ALREADY_EXISTS;
    public static String ERR_LOCATION_SEARCH;
    public static String INF_OS;
    public static String INF_JAVA;
    public static String INF_SERVER;
    public static String INF_VERSION;
    public static String INF_AUTHORS;
    public static String INF_URL;
    public static String INF_HEAD;
    public static String INF_ABOUT_PLUGIN;
    public static String INF_PLUGIN_RELOADED;
    public static String INF_PERMS_FULL_ACCESS_DISABLED;
    public static String INF_PERMS_FULL_ACCESS_ENABLED;
    public static String INF_CREATING_CONFIG;
    public static String INF_TELEPORTATION;
    public static String INF_LOCATION_SEARCH;

    /**
     * Takes the text after "MC:", drops ")" and pads the minor number to two digits, so "(MC:
     * 1.8.8)" gives 1.08 and "(MC: 1.16.5)" gives 1.16; the padding keeps float comparisons in
     * release order, and the patch number is dropped.
     */
    private static float getGameVersion() {
        String[] args = Bukkit.getVersion().replace(")","").split("MC:");
        args = args[1].trim().split("\\.");
        String arg = args[0] + "." + ((args[1].length() == 1) ? "0" + args[1] : args[1]);
        return Float.parseFloat(arg);
    }

    /**
     * Sends every diagnostic to s and returns false when config.yml, a required config key or the
     * language file is missing; on success it returns true.
     */
    public static boolean load(final Main plug, final CommandSender s) {
        // Collects problem keys, each followed by the 6-character separator "&f,&e ", which the
        // reports cut off the end.
        String KEYS = "";
        ISENABLE = false;
        ERR_UPDATES_INCORRECT_LINK = PREFIX + Func.color("&cFailed to check for plugin updates. Incorrect link");
        ERR_UPDATES_NO_CONNECT = PREFIX + Func.color("&cFailed to check for plugin updates. No connection");
        ERR_UPDATES_UNKNOW_ERROR = PREFIX + Func.color("&cFailed to check for plugin updates. Unknow error");
        ERR_UPDATES_NOTFOUND = PREFIX + Func.color("&aUpdates not found");
        ERR_GET_CONFIG = PREFIX + Func.color("&cThe plugin cannot work. There was a problem when getting configs: &e");
        ERR_LOADING_MSG = PREFIX + Func.color("&cError loading: &emessages" + File.separator);
        INF_UPDATES_FOUNDED = PREFIX + Func.color("&cAn update is available. New version: &e{GET}&c. Your version: &e{THIS}&c.");
        INF_PLUGIN_DISABLED = PREFIX + Func.color("&cThe plugin is disabled because an error occurred during its operation. Contact the developer");
        INF_NOTIFI_DISABLED = PREFIX + Func.color("&cThe following notifications of this plugin will be disabled because they are empty in the localization file: &e");

        //Get configs
        CONFIG = new CfgUtils(plug).get("config.yml");
        // A null result from CfgUtils counts as failure, and the remaining fields keep their old
        // values.
        if(CONFIG == null) {
            s.sendMessage(ERR_GET_CONFIG + "config.yml");
            return false;
        }

        //Check configs
        final String[] arrConfig = new String[]{"lang", "depends.economy", "depends.permissions", "permissions.console", "permissions.op", "permissions.full-access", "check-args", "check-updates", "depends.safetp", "radius.world-border", "radius.blocks"};
        // Every missing key is gathered before reporting, so one message lists them all.
        for(String key : arrConfig) {
            if(!CONFIG.contains(key)) {
                KEYS += "#" + key + "&f,&e ";
            }
        }

        //Getting values for config
        if(!KEYS.isEmpty()) {
            // Example: with "lang" and "check-args" missing, KEYS is "#lang&f,&e #check-args&f,&e
            // ", which is trimmed to "#lang&f,&e #check-args".
            s.sendMessage(ERR_GET_CONFIG + Func.color("config.yml &f-> &e" + KEYS.substring(0, KEYS.length() - 6)));
            return false;
        } else {
            LANG = CONFIG.getString("lang");
            ECO = CONFIG.getBoolean("depends.economy");
            PERMS = CONFIG.getBoolean("depends.permissions");
            CONSOLE = CONFIG.getBoolean("permissions.console");
            OP = CONFIG.getBoolean("permissions.op");
            FULL_ACCESS = CONFIG.getBoolean("permissions.full-access");
            CHECK_ARGS = CONFIG.getBoolean("check-args");
            CHECK_UPDATES = CONFIG.getBoolean("check-updates");
            SAFETP = CONFIG.getBoolean("depends.safetp");
            WORLDBORDER = CONFIG.getBoolean("radius.world-border");
            RADIUS = CONFIG.getInt("radius.blocks");
        }

        //Get config messages
        MESSAGES = new CfgUtils(plug).get("messages" + File.separator + LANG + ".yml");
        if(MESSAGES == null) {
            s.sendMessage(ERR_GET_CONFIG + "messages.yml");
            return false;
        }
        //Check messages
        final String[] arrMessages = new String[]{"inf-head", "inf-creating-config", "inf-perms-full-access-disabled", "inf-perms-full-access-enabled", "inf-teleportation"};
        for(String key : arrMessages) {
            // KEYS is empty here because any config problem already returned; only keys that are
            // present but empty are reported, since absent keys get loading-error text from mColor
            // instead.
            if(MESSAGES.contains(key) && MESSAGES.getString(key).isEmpty()) KEYS += "#" + key + "&f,&e ";
        }
        //Messages variables
        if(!KEYS.isEmpty()) {
            s.sendMessage(INF_NOTIFI_DISABLED + Func.color("messages" + File.separator +
                    LANG + ".yml &f-> &e" + KEYS.substring(0, KEYS.length() - 6)));
            // Reset so the report text cannot carry into a later use of KEYS.
            KEYS = "";
        }
        // Set before every other message, so their {PREFIX} placeholders take the new prefix; the
        // prefix line itself substitutes the previous prefix.
        if(MESSAGES.contains("prefix")) PREFIX = mColor("prefix");
        CMD_MAIN = mColor("cmd-main");
        ERR_UNKNOW = mColor("err-unknow");
        ERR_INCORRECT_ARG = mColor("err-incorrect-arg");
        ERR_INCORRECT_CONFIG = mColor("err-incorrect-config");
        ERR_CONFIG_NOTFOUND = mColor("err-config-notfound");
        ERR_NOT_ENOUGH_ARGS = mColor("err-not-enough-args");
        ERR_FORBIDDEN_CHARS = mColor("err-forbidden-chars");
        ERR_UNKNOW_CMD = mColor("err-unknow-cmd");
        ERR_DONT_HAVE_PERMS = mColor("err-dont-have-perms");
        ERR_CMD_ONLY_PLAYER = mColor("err-cmd-only-player");
        ERR_DONT_HAVE_COMMANDS = mColor("err-dont-have-commands");
        ERR_DEPENDS_ECONOMY_NOTFOUND = mColor("err-depends-economy-notfound");
        ERR_DEPENDS_PERMS_NOTFOUND = mColor("err-depends-perms-notfound");
        ERR_DEPENDS_VAULT_NOTFOUND = mColor("err-depends-vault-notfound");
        ERR_DEPENDS_SAFETP_NOTFOUND = mColor("err-depends-safetp-notfound");
        ERR_SEARCH_ALREADY_EXISTS = mColor("err-search-already-exists");
        ERR_LOCATION_SEARCH = mColor("err-location-search");

        INF_OS = mColor("inf-os");
        INF_JAVA = mColor("inf-java");
        INF_SERVER = mColor("inf-server");
        INF_VERSION = mColor("inf-version");
        INF_AUTHORS = mColor("inf-authors");
        INF_URL = mColor("inf-url");
        INF_HEAD = mColor("inf-head");
        // The newline is added only when the head is non-empty, so an emptied head leaves no blank
        // line.
        INF_HEAD = !INF_HEAD.isEmpty() ? INF_HEAD + "\n" : "";
        // Read as a list and joined with newlines, without mColor, so {PREFIX} is not replaced
        // here and a missing key produces no loading-error text.
        INF_ABOUT_PLUGIN = Func.color(String.join("\n",MESSAGES.getStringList("inf-about-plugin")));

        INF_PLUGIN_RELOADED = mColor("inf-plugin-reloaded");
        INF_PERMS_FULL_ACCESS_DISABLED = mColor("inf-perms-full-access-disabled");
        INF_PERMS_FULL_ACCESS_ENABLED = mColor("inf-perms-full-access-enabled");
        INF_CREATING_CONFIG = mColor("inf-creating-config");
        INF_TELEPORTATION = mColor("inf-teleportation");
        INF_LOCATION_SEARCH = mColor("inf-location-search");

        //Full access status
        if(!PERMS) { //Without Vault permissions, show the full access status
            if(!FULL_ACCESS) {
                if(!INF_PERMS_FULL_ACCESS_DISABLED.isEmpty()) {
                    s.sendMessage(INF_PERMS_FULL_ACCESS_DISABLED);
                }
            } else if(!INF_PERMS_FULL_ACCESS_ENABLED.isEmpty()) {
                s.sendMessage(INF_PERMS_FULL_ACCESS_ENABLED);
            }
        }

        // Reached only after every earlier check passed.
        ISENABLE = true;
        return true;
    }

    /**
     * A present key has {PREFIX} replaced before coloring; an absent key returns the loading-error
     * text, for example "…Error loading: messages/en.yml#err-unknow", so the gap shows where the
     * message would appear.
     */
    private static String mColor(final String path) {
        return MESSAGES.contains(path) ? Func.color(MESSAGES.getString(path).replace("{PREFIX}", PREFIX)) : ERR_LOADING_MSG + LANG + ".yml#" + path;
    }
}
