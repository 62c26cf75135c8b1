// Stand-in for Paper's API.
package org.bukkit.configuration;

import java.util.*;
import lombok.AllArgsConstructor;

@AllArgsConstructor
public class ConfigurationSection {
    private final Map<String, Object> values;

    private Object get(String path) {
        Object o = values;
        for (String part : path.split("\\.")) o = o instanceof Map<?, ?> m ? m.get(part) : null;
        return o;
    }

    public String getString(String path) { return get(path) == null ? null : get(path).toString(); }

    public int getInt(String path) { return (int) getDouble(path); }

    public double getDouble(String path) { return get(path) instanceof Number n ? n.doubleValue() : 0; }

    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean b ? b : def; }

    public List<String> getStringList(String path) {
        return get(path) instanceof List<?> l ? l.stream().map(String::valueOf).toList() : List.of();
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof Map m ? new ConfigurationSection(m) : null;
    }

    /**
     * The deep flag is ignored and only top-level keys come back, where Bukkit also lists nested
     * paths when deep is true.
     */
    public Set<String> getKeys(boolean deep) { return values.keySet(); }
}
