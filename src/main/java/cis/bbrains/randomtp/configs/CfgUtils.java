package cis.bbrains.randomtp.configs;

import cis.bbrains.randomtp.Func;
import cis.bbrains.randomtp.Main;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Creates missing config folders and files under the plugin data folder and caches each parsed
 * file by its relative name. The cache is static, so every instance, including the ones CfgVars
 * creates, shares it.
 */
public class CfgUtils {
    private final Main plug;
    private static HashMap<String, YamlConfiguration> CONFIGS = new HashMap<>();
    /**
     * A name without a dot is treated as a directory; "messages" is listed first so the folder
     * exists before its files are checked.
     */
    private static String[] FILES = new String[]{"messages", "config.yml", "messages" + File.separator + "en.yml", "messages" + File.separator + "ua.yml", "messages" + File.separator + "ru.yml"};
    private static String ERR_CREATE_DIR = CfgVars.PREFIX + Func.color("&cFailed to create a directory: &e");
    private static String ERR_CREATE_FILE = CfgVars.PREFIX + Func.color("&cFailed to create file: &e");
    private static String ERR_COPY_FILE = CfgVars.PREFIX + Func.color("&cCan't copy file. File not found: &e");
    private static String ERR_LOAD_FILE = CfgVars.PREFIX + Func.color("&cConfig loading error: &e");
    private static String ERR_SAVE_FILE = CfgVars.PREFIX + Func.color("&cCan't save config: &e");

    public CfgUtils(Main plug) {
        this.plug = plug;
    }

    public boolean main(final CommandSender s) {
        for(String key : FILES) {
            if(!check(key)) {
                if (!create(key)) {
                    s.sendMessage(ERR_CREATE_DIR + key);
                    return false;
                }
            }
            // Every call re-reads all listed files, so a reload picks up edits made on disk.
            if(CONFIGS.containsKey(key)) {
                CONFIGS.replace(key, load(key));
            } else CONFIGS.put(key, load(key));
        }
        if(!CfgVars.load(plug, s)) return false;
        return true;
    }

    /**
     * Returns the cached config; otherwise loads and caches it, or returns null if the file does
     * not exist.
     */
    public YamlConfiguration get(String name) { //get config by name
        if(CONFIGS.containsKey(name)) {
            return CONFIGS.get(name);
        } else if(!check(name)) return null;
        CONFIGS.put(name, load(name));
        return CONFIGS.get(name);
    }

    private boolean check(String name) { //True - config exists
        return new File(plug.getDataFolder(), name).exists();
    }

    public boolean create(String name) { //create config dir/file
        File file = new File(plug.getDataFolder(), name);
        // mkdirs returns false when the folder already exists, which is why main only calls this
        // after check fails.
        if(!name.contains(".")) { //directory
            return file.mkdirs();
        } else { //file
            // Built-in files are overwritten from the plugin jar, and success means the file now
            // exists.
            if(Arrays.asList(FILES).contains(name)) { //built-in into the plugin
                plug.saveResource(name,true);
                return check(name);
            }
            try {
                // Returns true even if the file already existed, because the boolean result is
                // ignored.
                file.createNewFile();
                return true;
            } catch (IOException e) {
                Func.sendConsole(ERR_CREATE_FILE + file.getAbsolutePath());
            }
        }
        return false;
    }

    public boolean copy(String name1, String name2) { //copy name1 -> name2
        Path sname1 = new File(plug.getDataFolder(),name1).toPath();
        Path sname2 = new File(plug.getDataFolder(),name2).toPath();
        if(!check(name1)) {
            Func.sendConsole(ERR_COPY_FILE + sname1.toString());
            return false;
        }
        try {
            // Without copy options this throws when name2 already exists, and the method then
            // returns false.
            Files.copy(sname1,sname2);
            return true;
        } catch (IOException e) { }
        return false;
    }

    private YamlConfiguration load(String name) {
        File file = new File(plug.getDataFolder(), name);
        if(!file.exists()) {
            Func.sendConsole(ERR_LOAD_FILE + file.toString());
            return null;
        } else return YamlConfiguration.loadConfiguration(file);
    }

    public void save(final YamlConfiguration file, final String name) {
        // The file is written on an async task, and the cache is updated inside that task, only
        // for names already loaded.
        Bukkit.getScheduler().runTaskAsynchronously(plug, () -> {
            if(CONFIGS.containsKey(name)) CONFIGS.replace(name, file);
            File path = new File(plug.getDataFolder(), name);
            try {
                file.save(path);
            } catch (IOException e) {
                Func.sendConsole(ERR_SAVE_FILE + path.toString());
            }
        });
    }
}
