// Stand-in for the Bukkit API's org.bukkit.plugin.java.JavaPlugin: the base of a plugin, set up by the stand-in Server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin implements Plugin {
    private PluginDescriptionFile description;
    private File dataFolder;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    public void init(PluginDescriptionFile description, File dataFolder) {
        this.description = description;
        this.dataFolder = dataFolder;
        description.getCommands().forEach((name, keys) -> commands.put(name, new PluginCommand(name, keys.get("usage"))));
    }

    public void onEnable() {
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public void saveResource(String path, boolean replace) {
        File file = new File(dataFolder, path);
        // Returns quietly here; Bukkit logs a warning that the file already exists.
        if (file.exists() && !replace) return;
        // An absent resource goes unchecked here; Bukkit throws IllegalArgumentException.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
            file.getParentFile().mkdirs();
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
