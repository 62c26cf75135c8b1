// Stand-in for Paper's API.
package io.papermc.paper.registry;

import java.util.List;
import org.bukkit.Registry;
import org.bukkit.enchantments.Enchantment;

public record RegistryKey<T>(Registry<T> registry) {
    /**
     * Each lookup builds a new Enchantment, whereas Paper's registry returns one shared instance.
     */
    public static final RegistryKey<Enchantment> ENCHANTMENT = new RegistryKey<>(key -> key.namespace().equals("minecraft")
            && List.of(("protection fire_protection feather_falling blast_protection projectile_protection respiration aqua_affinity"
            + " thorns depth_strider frost_walker binding_curse soul_speed swift_sneak sharpness smite bane_of_arthropods knockback"
            + " fire_aspect looting sweeping_edge efficiency silk_touch unbreaking fortune power punch flame infinity luck_of_the_sea"
            + " lure loyalty impaling riptide channeling multishot quick_charge piercing mending vanishing_curse density breach"
            + " wind_burst lunge").split(" ")).contains(key.key()) ? new Enchantment(key) : null);
}
