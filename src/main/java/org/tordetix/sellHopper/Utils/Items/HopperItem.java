/*
 * Builds items whose appearance comes from the config under items.<key>: the placeable hopper and
 * the menu's display item. setupValue reads the name, lore, model data, item model, glow and
 * enchantments for a key. displayValue applies them as Paper data components and puts the
 * economy-formatted money amount into the name's money placeholder. The hopper item is also tagged
 * with the plugin key.
 */
package org.tordetix.sellHopper.Utils.Items;

import io.papermc.paper.datacomponent.DataComponentTypes;
import io.papermc.paper.datacomponent.item.CustomModelData;
import io.papermc.paper.datacomponent.item.ItemEnchantments;
import io.papermc.paper.datacomponent.item.ItemLore;
import io.papermc.paper.registry.RegistryAccess;
import io.papermc.paper.registry.RegistryKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Registry;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.tordetix.crashShop.CrashShop;
import org.tordetix.sellHopper.SellHopper;
import org.tordetix.sellHopper.Utils.ChatFormat;

public class HopperItem {
    final SellHopper sellHopper;
    public HopperItem(SellHopper sellHopper) {
        this.sellHopper = sellHopper;
    }

    public ItemStack hopperItem() {
        ItemStack item = setupValue(Material.HOPPER, 0.0, "hopper");
        ItemMeta meta = item.getItemMeta();
        // The item is tagged with the plugin key and a 0.0 double, the same key and type
        // HopperInventory reads from a block's persistent data.
        meta.getPersistentDataContainer().set(sellHopper.getKey(), PersistentDataType.DOUBLE, 0.0);
        item.setItemMeta(meta);
        return item;
    }

    public ItemStack inventoryItem(double amount) {
        Material material = Material.getMaterial(sellHopper.getConfig().getString("items.inventory.material"));
        return setupValue(material, amount, "inventory");
    }

    private ItemStack setupValue(Material material, double money, String key) {
        String displayname = sellHopper.getConfig().getString("items." + key + ".displayname");
        List<String> lore = sellHopper.getConfig().getStringList("items." + key + ".lore");
        // A missing value reads as 0.0, which displayValue treats as no custom model data.
        float customModelData = (float) sellHopper.getConfig().getDouble("items." + key + ".custom-model-data");
        final String itemModelKey = sellHopper.getConfig().getString("items." + key + ".item-model");
        // NamespacedKey.fromString returns null for a malformed string, in which case no item
        // model is applied.
        final NamespacedKey itemModel = (itemModelKey != null) ? NamespacedKey.fromString(itemModelKey) : null;
        final boolean glint = sellHopper.getConfig().getBoolean("items." + key + ".glow", false);
        ConfigurationSection config = sellHopper.getConfig().getConfigurationSection("items." + key + ".enchantments");
        Map<String, Integer> enchantmentMap = new HashMap<>();
        if (config != null) {
            // Only top-level keys are read, each mapping an enchantment name to a level; for
            // example, sharpness: 3 becomes the entry (sharpness, 3).
            for (String name : config.getKeys(false)) {
                int level = config.getInt(name);
                enchantmentMap.put(name, level);
            }
        }
        return displayValue(material, displayname, money, lore, customModelData, itemModel, glint, enchantmentMap);
    }

    private ItemStack displayValue(Material material, String displayname, double money, List<String> lore, float customModelData, NamespacedKey itemModel, boolean glint, Map<String, Integer> enchantments) {
        ItemStack item = new ItemStack(material);
        if (displayname != null) {
            // The italic:false prefix cancels the default italic styling of custom names. The
            // money text is inserted unparsed, so any MiniMessage tags in the economy's formatted
            // string show as plain text.
            item.setData(DataComponentTypes.CUSTOM_NAME, ChatFormat.format("<italic:false>" + displayname, Placeholder.unparsed("money", CrashShop.getEconomy().format(money))));
        }
        if (lore != null) {
            List<Component> loreComponents = new ArrayList<>();
            // Lore lines get no placeholders, so the money amount appears only in the name.
            lore.forEach(l -> loreComponents.add(ChatFormat.format("<italic:false>" + l)));
            item.setData(DataComponentTypes.LORE, ItemLore.lore(loreComponents));
        }
        // Zero means unset here, so a configured value of exactly 0 is never applied.
        if (customModelData != 0) {
            item.setData(DataComponentTypes.CUSTOM_MODEL_DATA, CustomModelData.customModelData().addFloat(customModelData).build());
        }
        if (itemModel != null) {
            item.setData(DataComponentTypes.ITEM_MODEL, itemModel);
        }
        // Glint is written only when true; false leaves the material's default glint behaviour.
        if (glint) {
            item.setData(DataComponentTypes.ENCHANTMENT_GLINT_OVERRIDE, glint);
        }
        // setupValue always passes a map, so this runs even when nothing is configured and then
        // writes an empty enchantment component.
        if (enchantments != null) {
            Map<Enchantment, Integer> enchantmentMap = new HashMap<>();
            for (Map.Entry<String, Integer> entry : enchantments.entrySet()) {
                // A name without a namespace resolves to minecraft, so sharpness and
                // minecraft:sharpness find the same registry entry.
                NamespacedKey key = NamespacedKey.fromString(entry.getKey());
                if (key != null) {
                    Registry<Enchantment> enchantmentRegistry = RegistryAccess.registryAccess().getRegistry(RegistryKey.ENCHANTMENT);
                    Enchantment enchantment = enchantmentRegistry.get(key);
                    // Skip names that are not registered enchantments
                    if (enchantment != null) {
                        enchantmentMap.put(enchantment, entry.getValue());
                    }
                }
            }
            item.setData(DataComponentTypes.ENCHANTMENTS, ItemEnchantments.itemEnchantments(enchantmentMap));
        }
        return item;
    }
}
