// Stand-in for Paper's API: a shulker box's state, placed or held by an item.
package org.bukkit.block;

public class ShulkerBox extends TileState {
    public ShulkerBox(Block block) { super(block); }
}
