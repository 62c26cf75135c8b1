// Stand-in for Paper's API.
package io.papermc.paper.datacomponent.item;

import java.util.List;
import net.kyori.adventure.text.Component;

public record ItemLore(List<Component> lines) {
    public static ItemLore lore(List<Component> lines) { return new ItemLore(lines); }
}
