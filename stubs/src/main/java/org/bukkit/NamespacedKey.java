// Stand-in for Paper's API.
package org.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public record NamespacedKey(String namespace, String key) {
    public NamespacedKey(JavaPlugin plugin, String key) { this(plugin.getName().toLowerCase(), key); }

    public static NamespacedKey fromString(String s) {
        String[] p = s.split(":", -1);
        NamespacedKey k = p.length == 1 ? new NamespacedKey("minecraft", s) : p.length == 2 ? new NamespacedKey(p[0], p[1]) : null;
        return k != null && k.namespace.matches("[a-z0-9._-]+") && k.key.matches("[a-z0-9/._-]+") ? k : null;
    }
}
