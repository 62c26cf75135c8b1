// Stand-in for Paper's API.
package org.bukkit.event.block;

import lombok.*;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

@Getter @RequiredArgsConstructor
public class BlockBreakEvent extends Event {
    private final Block block;
    private final Player player;
    @Setter private boolean dropItems = true;
}
