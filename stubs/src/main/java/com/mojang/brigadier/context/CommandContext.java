// Stand-in for brigadier.
package com.mojang.brigadier.context;

import java.util.Map;
import lombok.*;

@AllArgsConstructor
public class CommandContext<S> {
    @Getter private final S source;
    private final Map<String, Object> arguments;

    /**
     * An unknown name gives null here, whereas brigadier throws IllegalArgumentException.
     */
    public <V> V getArgument(String name, Class<V> type) { return type.cast(arguments.get(name)); }
}
