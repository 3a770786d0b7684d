// Stand-in for the Paper server API, not the real thing: the base of a plug-in, with the commands its plugin.yml
// declares, its logger and its config.yml (defaults from the jar, overridden by plugins/NAME/config.yml).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Reads the plug-in's name and declared commands from the server's description and builds one
 * command object per declared command. On first request, it loads the configuration from
 * plugins/NAME/config.yml, if present, then from the jar's config.yml.
 */
public abstract class JavaPlugin {

    private final Server server = Bukkit.getServer();
    private final String name = (String) server.getDescription().get("name");
    private final File configFile = new File(server.getRoot(), "plugins/" + name + "/config.yml");
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;

    @SuppressWarnings("unchecked")
    protected JavaPlugin() {
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) server.getDescription().get("commands");
        declared.forEach((command, entry) -> commands.put(command, new PluginCommand(command, (String) entry.get("usage"))));
    }

    public abstract void onEnable();

    public Server getServer() {
        return server;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public Logger getLogger() {
        return Logger.getLogger(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            config = new FileConfiguration();
            try {
                if (configFile.exists()) {
                    try (InputStream in = new FileInputStream(configFile)) {
                        config.addLayer(in);
                    }
                }
                try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
                    config.addLayer(in);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    public void saveDefaultConfig() {
        if (!configFile.exists()) {
            try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
                Files.createDirectories(configFile.getParentFile().toPath());
                Files.copy(in, configFile.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
