// Stand-in for Paper's API.
package org.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public record NamespacedKey(String namespace, String key) {
    public NamespacedKey(JavaPlugin plugin, String key) { this(plugin.getName().toLowerCase(), key); }

    public static NamespacedKey fromString(String s) {
        String[] p = (s.contains(":") ? s : "minecraft:" + s).split(":", -1);
        return p.length == 2 && p[0].matches("[a-z0-9._-]+") && p[1].matches("[a-z0-9/._-]+") ? new NamespacedKey(p[0], p[1]) : null;
    }
}
