/*
 * Holds a hopper-shaped menu tied to one hopper block. One configured slot shows an item built
 * from the money value stored in the block's persistent data. The constructor and update both
 * rebuild that item, and GuiManager.updateGuisAt calls update on every registered menu for a
 * location so all viewers show the current value.
 */
package org.tordetix.sellHopper.Utils.Inventory;

import org.bukkit.block.TileState;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.tordetix.sellHopper.SellHopper;
import org.tordetix.sellHopper.Utils.Items.HopperItem;
import org.jetbrains.annotations.NotNull;

public class HopperInventory implements InventoryHolder {

    //Instance
    private final SellHopper sellHopper;

    //Inventory
    private final Inventory inventory;

    //Hopper Container
    private final TileState hopper;

    //Custom Item
    private ItemStack item;

    public HopperInventory(SellHopper sellHopper, TileState hopper) {
        this.sellHopper = sellHopper;
        // The menu's holder is this object, so getHolder on the inventory returns it.
        this.inventory = sellHopper.getServer().createInventory(this, InventoryType.HOPPER);
        this.hopper = hopper;
        setup();
    }

    public void update() {
        setup();
    }

    private void setup() {
        // A fresh state is read from the block because the stored TileState is a snapshot and
        // would not reflect values written after it was taken.
        TileState newState = (TileState) hopper.getBlock().getState();
        int slot = this.sellHopper.getConfig().getInt("items.inventory.slot");
        // If the key is absent the slot is left unchanged.
        if (newState.getPersistentDataContainer().has(this.sellHopper.getKey(), PersistentDataType.DOUBLE)) {
            double value = newState.getPersistentDataContainer().get(sellHopper.getKey(), PersistentDataType.DOUBLE);
            // A new item is built on each call, so getItem returns the latest one. It stays null
            // if the key was never present.
            this.item = new HopperItem(sellHopper).inventoryItem(value);
            inventory.setItem(slot, this.item);
        }
    }

    public TileState getHopper() {
        return this.hopper;
    }

    public ItemStack getItem() {
        return this.item;
    }

    @Override
    public @NotNull Inventory getInventory() {
        return this.inventory;
    }
}
