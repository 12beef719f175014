/*
 * Stand-in for Bukkit's JavaPlugin: the server hands it its data folder and plugin.yml, and it keeps
 * config.yml there, copies the jar's resources out and serves the commands plugin.yml declares.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
    private Server server;
    private File dataFolder;
    private FileConfiguration config;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    /** Called by the server before onEnable, with plugin.yml's commands section. */
    public void init(Server server, File dataFolder, Map<String, Map<String, Object>> commands) {
        this.server = server;
        this.dataFolder = dataFolder;
        if (commands != null) {
            commands.forEach((name, c) -> this.commands.put(name, new PluginCommand(name, String.valueOf(c.getOrDefault("usage", "/<command>")))));
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return this.server;
    }

    /** Null for a command that plugin.yml does not declare. */
    public PluginCommand getCommand(String name) {
        return this.commands.get(name);
    }

    public FileConfiguration getConfig() {
        if (this.config == null) this.config = YamlConfiguration.loadConfiguration(new File(this.dataFolder, "config.yml"));
        return this.config;
    }

    public void saveConfig() {
        try {
            this.getConfig().save(new File(this.dataFolder, "config.yml"));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public void saveDefaultConfig() {
        this.saveResource("config.yml", false);
    }

    /** Copies the jar's resource into the data folder when it is missing there, or always with replace. */
    public void saveResource(String resourcePath, boolean replace) {
        File out = new File(this.dataFolder, resourcePath);
        if (out.exists() && !replace) return;
        try (InputStream in = this.getClass().getClassLoader().getResourceAsStream(resourcePath)) {
            if (in == null) throw new IllegalArgumentException("No resource " + resourcePath);
            out.getAbsoluteFile().getParentFile().mkdirs();
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}
