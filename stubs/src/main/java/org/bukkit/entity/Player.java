// Stand-in for Paper's API.
package org.bukkit.entity;

import lombok.*;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.*;

@Getter
public class Player extends CommandSender implements InventoryHolder {
    private final Location location;
    private final Inventory inventory = new Inventory(InventoryType.PLAYER, () -> this);
    @Setter private boolean sneaking;
    @Setter private GameMode gameMode = GameMode.SURVIVAL;
    private Inventory openInventory;

    public Player(String name, Location location) {
        super(name, false);
        this.location = location;
    }

    public World getWorld() { return location.world(); }

    /**
     * Only records the inventory; Paper opens it for the player and returns a view.
     */
    public void openInventory(Inventory inventory) { openInventory = inventory; }
}
