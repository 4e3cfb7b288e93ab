// Stand-in for the Bukkit API's org.bukkit.configuration.file.YamlConfiguration: a YAML file read and written through SnakeYAML, with dotted paths.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
    private Map<?, ?> values = new HashMap<>();

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (InputStream in = new FileInputStream(file)) {
            // A missing or unreadable file gives an empty configuration silently; Bukkit logs the
            // error.
            if (new Yaml().load(in) instanceof Map<?, ?> map) config.values = map;
        } catch (Exception e) {
            //not YAML (a directory, say): the configuration stays empty
        }
        return config;
    }

    private Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> map ? map.get(key) : null;
        }
        return value;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean value && value;
    }

    public int getInt(String path) {
        return get(path) instanceof Number value ? value.intValue() : 0;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        // Every element is kept via String.valueOf; Bukkit keeps only strings and primitive
        // wrappers and skips nested lists or maps.
        if (get(path) instanceof List<?> values) values.forEach(value -> list.add(String.valueOf(value)));
        return list;
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.writeString(file.toPath(), new Yaml(options).dump(values));
    }
}
