// Stand-in for Paper's API: the item data components, each typed by its value.
package io.papermc.paper.datacomponent;

import io.papermc.paper.datacomponent.item.*;
import net.kyori.adventure.text.Component;
import org.bukkit.NamespacedKey;

public final class DataComponentTypes<T> {
    public static final DataComponentTypes<Component> CUSTOM_NAME = new DataComponentTypes<>();
    public static final DataComponentTypes<ItemLore> LORE = new DataComponentTypes<>();
    public static final DataComponentTypes<CustomModelData> CUSTOM_MODEL_DATA = new DataComponentTypes<>();
    public static final DataComponentTypes<NamespacedKey> ITEM_MODEL = new DataComponentTypes<>();
    public static final DataComponentTypes<Boolean> ENCHANTMENT_GLINT_OVERRIDE = new DataComponentTypes<>();
    public static final DataComponentTypes<ItemEnchantments> ENCHANTMENTS = new DataComponentTypes<>();
}
