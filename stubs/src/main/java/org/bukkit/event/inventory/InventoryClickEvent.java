// Stand-in for Paper's API.
package org.bukkit.event.inventory;

import lombok.*;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.*;

@Getter @AllArgsConstructor
public class InventoryClickEvent extends Event {
    private final Player whoClicked;
    private final Inventory inventory;
    private final int slot;

    public ItemStack getCurrentItem() { return inventory.getItem(slot); }
}
