// Stand-in for Paper's API.
package org.bukkit.event.inventory;

import lombok.*;
import org.bukkit.event.Event;
import org.bukkit.inventory.*;

@Getter @AllArgsConstructor
public class InventoryMoveItemEvent extends Event {
    private final Inventory source;
    @Setter private ItemStack item;
    private final Inventory destination;
}
