/* Stand-in for Bukkit's YamlConfiguration: reads a YAML file, its keys as strings (bars.0). */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    /** Empty when the file is missing. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try (Reader reader = Files.newBufferedReader(file.toPath())) {
                // Malformed YAML throws out of here, unlike Bukkit, which logs it and returns an
                // empty configuration.
                Object data = new Yaml().load(reader);
                if (data instanceof Map) config.root = withStringKeys((Map<?, ?>) data);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return config;
    }

    private static Map<String, Object> withStringKeys(Map<?, ?> map) {
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            Object value = e.getValue();
            copy.put(String.valueOf(e.getKey()), value instanceof Map ? withStringKeys((Map<?, ?>) value) : value);
        }
        return copy;
    }
}
