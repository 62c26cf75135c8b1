/*
 * Plugin entry point that sets up the other parts in a fixed order on enable. It saves the default
 * config and loads messages, then looks up the CrashShopAPI service and disables itself if it is
 * absent. Next it creates the persistent data key that marks sell hoppers, registers the command,
 * fills the material-to-shop-item cache and registers both listeners. The listeners and command
 * read the key, cache and messages through the getters, and reloadFiles refreshes config,
 * messages, cache and chat formatting together.
 */
package org.tordetix.sellHopper;

import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.tordetix.crashShop.api.CrashShopAPI;
import org.tordetix.crashShop.api.ShopItem;
import org.tordetix.sellHopper.Commands.GiveItem;
import org.tordetix.sellHopper.Events.BlockEvent;
import org.tordetix.sellHopper.Events.InventoryEvent;
import org.tordetix.sellHopper.Utils.ChatFormat;
import org.tordetix.sellHopper.Utils.Files.MessagesManager;

public final class SellHopper extends JavaPlugin {

    @Getter private CrashShopAPI crashShopAPI;
    @Getter private NamespacedKey key;

    private MessagesManager messagesManager;

    /**
     * One entry per material; when two shop items share a material, the later one replaces the
     * earlier.
     */
    @Getter private final Map<Material, ShopItem> shopCache = new HashMap<>();

    @Override
    public void onEnable() {
        setupFiles();

        // Returning here skips key creation, command and listener registration and cache loading.
        if (!setupAPI()) {
            getLogger().severe("CrashShop not found! Please install the plugin on your server.");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        this.key = new NamespacedKey(this, "sellhopper");

        registerCmd();
        loadCache();
        registerEvent();
    }

    private boolean setupAPI() {
        // Both a missing registration and a null provider count as failure.
        RegisteredServiceProvider<CrashShopAPI> rsp = getServer().getServicesManager().getRegistration(CrashShopAPI.class);
        if (rsp == null) return false;
        crashShopAPI = rsp.getProvider();

        return crashShopAPI != null;
    }

    private void registerCmd() {
        // Registration is deferred to Paper's COMMANDS lifecycle event rather than done directly
        // during enable.
        this.getLifecycleManager().
                registerEventHandler(LifecycleEvents.COMMANDS, event -> {
                    Commands commands = event.registrar();
                    commands.register(new GiveItem(this).hopperCommand());
                });
    }

    private void registerEvent() {
        Bukkit.getPluginManager().registerEvents(new BlockEvent(this), this);
        Bukkit.getPluginManager().registerEvents(new InventoryEvent(this), this);
    }

    private void setupFiles() {
        // Passing false keeps an existing config.yml instead of overwriting it with the bundled
        // copy.
        saveResource("config.yml", false);
        this.messagesManager = new MessagesManager(this);

        ChatFormat.init(this);
    }

    private void loadCache() {
        // Clearing first drops materials that are no longer in the shop when the cache is rebuilt
        // on reload.
        shopCache.clear();
        for(ShopItem shopItem : getCrashShopAPI().getShopItems()) {
            shopCache.put(shopItem.getItem().getType(), shopItem);
        }
    }

    public void reloadFiles() {
        reloadConfig();
        this.messagesManager.reloadMessages();
        loadCache();
        // ChatFormat is initialised again after the files reload, just as in setupFiles.
        ChatFormat.init(this);
    }

    public FileConfiguration getMessages() {
        return this.messagesManager.getData();
    }

}
