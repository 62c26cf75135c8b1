// Stand-in for Paper's API.
package org.bukkit;

public interface Tag {
    Tag SHULKER_BOXES = m -> m.name().endsWith("SHULKER_BOX");

    boolean isTagged(Material material);
}
