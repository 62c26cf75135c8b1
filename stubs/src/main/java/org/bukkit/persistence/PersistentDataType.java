// Stand-in for Paper's API.
package org.bukkit.persistence;

public record PersistentDataType<P, C>(Class<C> type) {
    public static final PersistentDataType<Double, Double> DOUBLE = new PersistentDataType<>(Double.class);
}
