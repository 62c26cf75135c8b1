// Stand-in for Paper's API, also the lifecycle event.
package io.papermc.paper.plugin.lifecycle.event.types;

import io.papermc.paper.command.brigadier.Commands;
import org.bukkit.Bukkit;

public class LifecycleEvents {
    public static final LifecycleEvents COMMANDS = new LifecycleEvents();

    public Commands registrar() { return Bukkit.getServer().getCommands(); }
}
