// Stand-in for Paper's API.
package org.bukkit.block;

public class ShulkerBox extends TileState {
    public ShulkerBox(Block block) { super(block); }
}
