// Stand-in for Minecraft's MutableText (class_5250): a text with a style, translated from the en_us language files.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {

    private static final Map<String, Map<String, String>> LANGUAGES = new ConcurrentHashMap<>();

    private final String key;
    private final String literal;
    private class_2583 style = class_2583.EMPTY;

    class_5250(String key, String literal) {
        this.key = key;
        this.literal = literal;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        this.style = styleUpdater.apply(style);
        return this;
    }

    /**
     * A translatable text reads its key from assets/<namespace>/lang/en_us.json, the namespace being
     * the key's second part; a key with no translation reads as itself.
     */
    @Override
    public String getString() {
        if (literal != null) {
            return literal;
        }
        String[] parts = key.split("\\.");
        // A key like item.x.y loads only x's file here; Minecraft searches every loaded language
        // file, whatever the key.
        String namespace = parts.length > 1 ? parts[1] : "minecraft";
        return LANGUAGES.computeIfAbsent(namespace, class_5250::loadLanguage).getOrDefault(key, key);
    }

    private static Map<String, String> loadLanguage(String namespace) {
        InputStream in = class_5250.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
        if (in == null) {
            return Map.of();
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}.getType());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
