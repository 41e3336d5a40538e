// Stand-in for Minecraft's Registry (class_2378): values by id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {

    private final Map<class_2960, T> values = new LinkedHashMap<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        // This registry is never frozen, unlike Minecraft's registries, which reject late
        // registration.
        if (registry.values.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Adding duplicate key '" + id + "' to registry");
        }
        return value;
    }

    public T get(class_2960 id) {
        return values.get(id);
    }
}
