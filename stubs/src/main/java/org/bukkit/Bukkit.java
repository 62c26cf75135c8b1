// Stand-in for Paper's API.
package org.bukkit;

import lombok.Getter;

public final class Bukkit {
    @Getter static Server server;

    public static Server getPluginManager() { return server; }
}
