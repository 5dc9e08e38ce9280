// Stand-in for the Paper server API: values stored on an item or a player under namespaced keys.
package org.bukkit.persistence;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

public class PersistentDataContainer {
    private final Map<NamespacedKey, Object> values = new HashMap<>();

    public <T> void set(NamespacedKey key, PersistentDataType<T> type, T value) { values.put(key, value); }

    /**
     * A value stored as another type throws ClassCastException in this stub, unlike Bukkit, which
     * throws IllegalArgumentException.
     */
    public <T> T get(NamespacedKey key, PersistentDataType<T> type) { return type.type().cast(values.get(key)); }

    public boolean has(NamespacedKey key) { return values.containsKey(key); }

    public void remove(NamespacedKey key) { values.remove(key); }

    public PersistentDataContainer copy() {
        PersistentDataContainer copy = new PersistentDataContainer();
        copy.values.putAll(values);
        return copy;
    }

    @Override
    public boolean equals(Object other) { return other instanceof PersistentDataContainer data && values.equals(data.values); }

    @Override
    public int hashCode() { return values.hashCode(); }
}
