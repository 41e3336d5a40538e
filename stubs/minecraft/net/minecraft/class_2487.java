// Stand-in for Minecraft's NbtCompound (class_2487): values by key; a missing key reads as false, "" and an empty array.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 {

    private final Map<String, Object> values = new HashMap<>();

    public boolean method_10545(String key) {
        return values.containsKey(key);
    }

    public boolean method_10577(String key) {
        // Only a stored boolean reads as true here, while Minecraft keeps booleans as bytes, so
        // any numeric tag with a non-zero byte value reads as true.
        return values.get(key) instanceof Boolean value && value;
    }

    public void method_10556(String key, boolean value) {
        values.put(key, value);
    }

    public String method_10558(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public byte[] method_10547(String key) {
        return values.get(key) instanceof byte[] value ? value : new byte[0];
    }

    public void method_10570(String key, byte[] value) {
        values.put(key, value);
    }

    public void method_10551(String key) {
        values.remove(key);
    }
}
