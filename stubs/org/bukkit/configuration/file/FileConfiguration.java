/*
 * Stand-in for Bukkit's FileConfiguration: nested maps addressed by dotted paths such as
 * bars.0.inventory.3.price, written out as YAML by snakeyaml.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    protected Map<String, Object> root = new LinkedHashMap<>();

    /**
     * A section comes back as a raw Map, unlike Bukkit's ConfigurationSection.
     */
    public Object get(String path) {
        Object node = this.root;
        for (String key : path.split("\\.")) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** A null value removes the key. */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> node = this.root;
        for (int i = 0; i < keys.length - 1; ++i) {
            Object child = node.get(keys[i]);
            if (!(child instanceof Map)) {
                if (value == null) return;
                child = new LinkedHashMap<String, Object>();
                node.put(keys[i], child);
            }
            node = (Map<String, Object>) child;
        }
        if (value == null) node.remove(keys[keys.length - 1]);
        else node.put(keys[keys.length - 1], value);
    }

    /**
     * Returns nothing, unlike Bukkit, whose createSection returns the new section.
     */
    public void createSection(String path) {
        this.set(path, new LinkedHashMap<String, Object>());
    }

    public boolean contains(String path) {
        return this.get(path) != null;
    }

    public String getString(String path) {
        Object value = this.get(path);
        return value == null ? null : value.toString();
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = this.get(path);
        // Every element becomes a string here, unlike Bukkit, which keeps only strings and
        // primitive wrappers.
        if (value instanceof List) {
            for (Object o : (List<?>) value) list.add(String.valueOf(o));
        }
        return list;
    }

    public int getInt(String path) {
        Object value = this.get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public double getDouble(String path) {
        Object value = this.get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(this.get(path));
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (Writer writer = Files.newBufferedWriter(file.toPath())) {
            new Yaml(options).dump(this.root, writer);
        }
    }
}
