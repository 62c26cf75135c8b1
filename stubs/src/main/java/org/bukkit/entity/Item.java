// Stand-in for Paper's API.
package org.bukkit.entity;

import lombok.*;
import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

@Getter @AllArgsConstructor
public class Item {
    private final Location location;
    @Setter private ItemStack itemStack;

    public void remove() { location.world().getEntities().remove(this); }
}
