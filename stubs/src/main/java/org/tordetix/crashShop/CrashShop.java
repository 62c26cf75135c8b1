// Stand-in for the CrashShop plug-in and its economy.
package org.tordetix.crashShop;

import java.io.File;
import java.util.*;
import lombok.Getter;
import org.bukkit.Material;
import org.bukkit.configuration.file.*;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.tordetix.crashShop.api.*;

public class CrashShop implements CrashShopAPI {
    @Getter private static CrashShop economy;
    private final Map<Player, Double> balances = new HashMap<>();

    public CrashShop() { economy = this; }

    @Override
    public List<ShopItem> getShopItems() {
        FileConfiguration shop = YamlConfiguration.loadConfiguration(new File("plugins/CrashShop/shop.yml"));
        return shop.getKeys(false).stream().filter(name -> Material.getMaterial(name) != null)
                .map(name -> new ShopItem(new ItemStack(Material.getMaterial(name)), shop.getDouble(name))).toList();
    }

    public void depositPlayer(Player player, double amount) { balances.merge(player, amount, Double::sum); }

    public double getBalance(Player player) { return balances.getOrDefault(player, 0.0); }

    public String format(double amount) { return String.format(Locale.US, "$%,.2f", amount); }
}
