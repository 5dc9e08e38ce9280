// Stand-in for the Paper server API: a plug-in's main class, with its name, data folder and
// config.yml there.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
    private String name;
    private File configFile;
    private ClassLoader loader;
    private FileConfiguration config;

    /** Called by the host that loads the plug-in, before onEnable. */
    public void init(String name, File dataFolder, ClassLoader loader) {
        this.name = name;
        this.configFile = new File(dataFolder, "config.yml");
        this.loader = loader;
    }

    public String getName() { return name; }

    public Server getServer() { return Bukkit.getServer(); }

    public Command getCommand(String name) { return getServer().getCommand(name); }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void reloadConfig() { config = FileConfiguration.load(configFile); }

    public void saveConfig() { getConfig().save(configFile); }

    /** Copies the jar's config.yml into the data folder when the file is missing there. */
    public void saveDefaultConfig() {
        if (configFile.exists()) return;
        try (InputStream in = loader.getResourceAsStream("config.yml")) {
            Files.createDirectories(configFile.getParentFile().toPath());
            Files.copy(in, configFile.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
