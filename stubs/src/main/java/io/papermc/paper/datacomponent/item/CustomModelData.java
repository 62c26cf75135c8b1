// Stand-in for Paper's API, also the builder.
package io.papermc.paper.datacomponent.item;

import java.util.*;

public record CustomModelData(List<Float> floats) {
    public static CustomModelData customModelData() { return new CustomModelData(new ArrayList<>()); }

    public CustomModelData addFloat(float value) {
        floats.add(value);
        return this;
    }

    public CustomModelData build() { return this; }
}
