// Stand-in for Paper's API.
package org.bukkit;

import lombok.*;

@Getter @AllArgsConstructor
public enum Material {
    AIR(false), HOPPER(true), SHULKER_BOX(true), DIRT(true), DIAMOND(false), SUNFLOWER(false);

    private final boolean block;

    public static Material getMaterial(String name) {
        for (Material m : values()) if (m.name().equals(name)) return m;
        return null;
    }
}
