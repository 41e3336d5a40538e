// Stand-in for the BBS mod's MapType: data by key.
package mchorse.bbs_mod.data.types;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapType extends BaseType {

    private final Map<String, BaseType> values = new LinkedHashMap<>();

    public void put(String key, BaseType value) {
        values.put(key, value);
    }

    public BaseType get(String key) {
        return values.get(key);
    }

    public boolean has(String key) {
        return values.containsKey(key);
    }

    public void putString(String key, String value) {
        put(key, new StringType(value));
    }

    public String getString(String key) {
        return values.get(key) instanceof StringType string ? string.value : "";
    }

    @Override
    public JsonElement toJson() {
        JsonObject json = new JsonObject();
        values.forEach((key, value) -> json.add(key, value.toJson()));
        return json;
    }
}
