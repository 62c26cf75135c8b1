// Stand-in for Paper's API.
package org.bukkit.inventory;

import io.papermc.paper.datacomponent.DataComponentTypes;
import java.util.*;
import lombok.*;
import org.bukkit.*;
import org.bukkit.block.ShulkerBox;
import org.bukkit.inventory.meta.*;

public class ItemStack {
    @Getter private final Material type;
    @Getter @Setter private int amount = 1;
    private final Map<DataComponentTypes<?>, Object> data = new HashMap<>();
    private ItemMeta meta;

    public ItemStack(Material type) {
        this.type = type;
        this.meta = Tag.SHULKER_BOXES.isTagged(type) ? new BlockStateMeta(new ShulkerBox(null)) : new ItemMeta();
    }

    public <T> void setData(DataComponentTypes<T> type, T value) { data.put(type, value); }

    public <T> T getData(DataComponentTypes<T> type) { return (T) data.get(type); }

    /**
     * Never null here, since every stack gets a meta; Paper returns null for air.
     */
    public ItemMeta getItemMeta() { return meta.clone(); }

    public void setItemMeta(ItemMeta meta) { this.meta = meta.clone(); }

    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && data.equals(other.data) && meta.equals(other.meta);
    }

    public ItemStack clone() { return asQuantity(amount); }

    public ItemStack asQuantity(int amount) {
        ItemStack copy = new ItemStack(type);
        copy.amount = amount;
        copy.data.putAll(data);
        copy.meta = meta.clone();
        return copy;
    }
}
