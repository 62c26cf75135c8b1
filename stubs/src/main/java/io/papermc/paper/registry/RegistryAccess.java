// Stand-in for Paper's API.
package io.papermc.paper.registry;

import org.bukkit.Registry;

public class RegistryAccess {
    public static RegistryAccess registryAccess() { return new RegistryAccess(); }

    public <T> Registry<T> getRegistry(RegistryKey<T> key) { return key.registry(); }
}
