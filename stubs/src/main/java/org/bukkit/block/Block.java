// Stand-in for Paper's API.
package org.bukkit.block;

import lombok.*;
import org.bukkit.*;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.persistence.PersistentDataContainer;

@Getter
public class Block {
    private final Location location;
    private final Material type;
    @Setter private PersistentDataContainer data = new PersistentDataContainer();
    private final Inventory inventory;

    public Block(Location location, Material type) {
        this.location = location;
        this.type = type;
        this.inventory = new Inventory(type == Material.HOPPER ? InventoryType.HOPPER : InventoryType.SHULKER_BOX, this::getState);
    }

    public TileState getState() {
        return type == Material.HOPPER ? new Hopper(this) : Tag.SHULKER_BOXES.isTagged(type) ? new ShulkerBox(this) : new TileState(this);
    }
}
