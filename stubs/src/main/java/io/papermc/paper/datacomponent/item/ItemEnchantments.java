// Stand-in for Paper's API.
package io.papermc.paper.datacomponent.item;

import java.util.Map;
import org.bukkit.enchantments.Enchantment;

public record ItemEnchantments(Map<Enchantment, Integer> enchantments) {
    public static ItemEnchantments itemEnchantments(Map<Enchantment, Integer> map) { return new ItemEnchantments(map); }
}
