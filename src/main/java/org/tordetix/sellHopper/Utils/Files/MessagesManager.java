/*
 * Loads messages.yml from the plugin's data folder into a YAML configuration. If the file is
 * missing, it first copies the bundled default. Reloading repeats the same copy-then-load step.
 */
package org.tordetix.sellHopper.Utils.Files;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.tordetix.sellHopper.SellHopper;

public class MessagesManager {

    //Instance
    private final SellHopper sellHopper;

    //Files
    private final File file;

    //Configurations
    private FileConfiguration data;

    public MessagesManager(SellHopper sellHopper) {
        this.sellHopper = sellHopper;
        this.file = new File(sellHopper.getDataFolder(), "messages.yml");
        this.setupData();
    }

    public void reloadMessages() {
        setupData();
    }

    private void setupData() {
        if (!this.file.exists()) {
            sellHopper.saveResource("messages.yml", false);
        }
        // A new configuration object replaces the old one on each load, so callers that kept an
        // earlier getData result still see the old values.
        this.data = YamlConfiguration.loadConfiguration(file);
    }

    public FileConfiguration getData() {
        return data;
    }

}
