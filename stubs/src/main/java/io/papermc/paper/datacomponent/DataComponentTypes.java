// Stand-in for Paper's API; each constant is typed by its value.
package io.papermc.paper.datacomponent;

import io.papermc.paper.datacomponent.item.*;
import net.kyori.adventure.text.Component;
import org.bukkit.NamespacedKey;

public interface DataComponentTypes<T> {
    DataComponentTypes<Component> CUSTOM_NAME = new DataComponentTypes<>() {};
    DataComponentTypes<ItemLore> LORE = new DataComponentTypes<>() {};
    DataComponentTypes<CustomModelData> CUSTOM_MODEL_DATA = new DataComponentTypes<>() {};
    DataComponentTypes<NamespacedKey> ITEM_MODEL = new DataComponentTypes<>() {};
    DataComponentTypes<Boolean> ENCHANTMENT_GLINT_OVERRIDE = new DataComponentTypes<>() {};
    DataComponentTypes<ItemEnchantments> ENCHANTMENTS = new DataComponentTypes<>() {};
}
