// Stand-in for Paper's API.
package org.bukkit.plugin;

import lombok.*;

@Getter @AllArgsConstructor
public class RegisteredServiceProvider<T> {
    private final T provider;
}
