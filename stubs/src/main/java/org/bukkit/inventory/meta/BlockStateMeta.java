// Stand-in for Paper's API.
package org.bukkit.inventory.meta;

import lombok.*;
import org.bukkit.block.*;
import org.bukkit.inventory.ItemStack;

@Getter @Setter @AllArgsConstructor
public class BlockStateMeta extends ItemMeta {
    private TileState blockState;

    @Override
    public BlockStateMeta clone() {
        BlockStateMeta copy = (BlockStateMeta) super.clone();
        copy.blockState = new ShulkerBox(null);
        ItemStack[] items = blockState.getInventory().getContents();
        for (int i = 0; i < items.length; i++) if (items[i] != null) copy.blockState.getInventory().setItem(i, items[i].asQuantity(items[i].getAmount()));
        return copy;
    }
}
