// Stand-in for Paper's API.
package org.bukkit.plugin.java;

import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;
import java.io.*;
import java.nio.file.*;
import java.util.function.Consumer;
import java.util.logging.Logger;
import lombok.*;
import org.bukkit.*;
import org.bukkit.configuration.file.*;

public abstract class JavaPlugin {
    @Getter @Setter private String name;
    @Getter @Setter private boolean enabled;
    private FileConfiguration config;

    public abstract void onEnable();

    public Server getServer() { return Bukkit.getServer(); }

    public Logger getLogger() { return Logger.getLogger(name); }

    public File getDataFolder() { return new File("plugins", name); }

    @SneakyThrows
    public void saveResource(String path, boolean replace) {
        File file = new File(getDataFolder(), path);
        if (file.exists() && !replace) return;
        file.getParentFile().mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    /**
     * Loads only the data-folder file, without Bukkit's defaults from the jar's config.yml.
     */
    public void reloadConfig() { config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml")); }

    public JavaPlugin getLifecycleManager() { return this; }

    /**
     * Runs the handler at once; Paper calls it when that lifecycle event fires.
     */
    public void registerEventHandler(LifecycleEvents type, Consumer<LifecycleEvents> handler) { handler.accept(type); }
}
