// Stand-in for Paper's API.
package io.papermc.paper.command.brigadier;

import lombok.*;
import org.bukkit.command.CommandSender;

@Getter @AllArgsConstructor
public class CommandSourceStack {
    private final CommandSender sender;
}
