// Stand-in for Paper's API.
package org.bukkit.event.inventory;

import lombok.*;
import org.bukkit.entity.Item;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

@Getter @AllArgsConstructor
public class InventoryPickupItemEvent extends Event {
    private final Inventory inventory;
    private final Item item;
}
