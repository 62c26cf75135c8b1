// Stand-in for Paper's API.
package org.bukkit.event.block;

import lombok.*;
import org.bukkit.block.Block;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

@Getter @AllArgsConstructor
public class BlockPlaceEvent extends Event {
    private final Block blockPlaced;
    private final ItemStack itemInHand;
}
