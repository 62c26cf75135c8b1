// Stand-in for Paper's API.
package org.bukkit.inventory.meta;

import lombok.*;
import org.bukkit.persistence.PersistentDataContainer;

/**
 * Equality checks only persistent data; Paper compares every meta property.
 */
@Getter @EqualsAndHashCode
public class ItemMeta implements Cloneable {
    private PersistentDataContainer persistentDataContainer = new PersistentDataContainer();

    @Override @SneakyThrows
    public ItemMeta clone() {
        ItemMeta copy = (ItemMeta) super.clone();
        copy.persistentDataContainer = persistentDataContainer.clone();
        return copy;
    }
}
