// Stand-in for Paper's API.
package org.bukkit.block;

public class Hopper extends TileState {
    public Hopper(Block block) { super(block); }
}
