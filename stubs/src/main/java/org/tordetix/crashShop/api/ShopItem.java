// Stand-in for CrashShop's API.
package org.tordetix.crashShop.api;

import lombok.*;
import org.bukkit.inventory.ItemStack;

@Getter @AllArgsConstructor
public class ShopItem {
    private final ItemStack item;
    private final double sellPrice;

    public boolean canSell() { return sellPrice > 0; }
}
