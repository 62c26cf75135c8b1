// Stand-in for Paper's API.
package org.bukkit;

public interface Registry<T> {
    T get(NamespacedKey key);
}
