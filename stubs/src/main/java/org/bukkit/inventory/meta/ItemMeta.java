// Stand-in for Paper's API: an item's persistent data; handed out and stored as copies.
package org.bukkit.inventory.meta;

import lombok.*;
import org.bukkit.persistence.PersistentDataContainer;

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
