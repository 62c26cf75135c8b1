// Stand-in for Paper's API.
package org.bukkit.persistence;

import java.util.HashMap;
import org.bukkit.NamespacedKey;

public class PersistentDataContainer extends HashMap<NamespacedKey, Object> {
    /**
     * Stores the value unconverted and ignores the type; Paper converts it through the type.
     */
    public <C> void set(NamespacedKey key, PersistentDataType<?, C> type, C value) { put(key, value); }

    public <C> C get(NamespacedKey key, PersistentDataType<?, C> type) { return getOrDefault(key, type, null); }

    public boolean has(NamespacedKey key, PersistentDataType<?, ?> type) { return type.type().isInstance(get(key)); }

    public <C> C getOrDefault(NamespacedKey key, PersistentDataType<?, C> type, C def) {
        return has(key, type) ? type.type().cast(get(key)) : def;
    }

    @Override
    public PersistentDataContainer clone() { return (PersistentDataContainer) super.clone(); }
}
