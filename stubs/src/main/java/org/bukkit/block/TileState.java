// Stand-in for Paper's API: a block state snapshot, written back by update().
package org.bukkit.block;

import lombok.Getter;
import org.bukkit.*;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.*;
import org.bukkit.persistence.PersistentDataContainer;

@Getter
public class TileState implements InventoryHolder {
    private final Block block;
    private final PersistentDataContainer persistentDataContainer;
    private final Inventory inventory;

    public TileState(Block block) {
        this.block = block;
        this.persistentDataContainer = block == null ? new PersistentDataContainer() : block.getData().clone();
        this.inventory = block == null ? new Inventory(InventoryType.SHULKER_BOX, () -> this) : block.getInventory();
    }

    public Location getLocation() { return block.getLocation(); }

    public World getWorld() { return block.getLocation().world(); }

    public boolean update() { return update(false); }

    /**
     * Ignores force, whereas Paper refuses without force when the block's type has changed.
     */
    public boolean update(boolean force) {
        if (block != null) block.setData(persistentDataContainer.clone());
        return block != null;
    }
}
