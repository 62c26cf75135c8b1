// Stand-in for Paper's API.
package org.bukkit;

import java.util.*;
import lombok.Getter;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

@Getter
public class World {
    private final List<Item> entities = new ArrayList<>();

    public Item dropItemNaturally(Location location, ItemStack stack) {
        // Drops land at the exact location here, whereas Paper scatters them randomly.
        Item item = new Item(location, stack);
        entities.add(item);
        return item;
    }
}
