// Stand-in for Paper's API.
package org.bukkit.event.inventory;

import lombok.*;

@Getter @AllArgsConstructor
public enum InventoryType {
    /**
     * PLAYER is 36 slots here; Paper's also counts armor and off-hand slots.
     */
    HOPPER(5), PLAYER(36), SHULKER_BOX(27);

    private final int size;
}
