// Stand-in for the BBS mod's BaseType: a piece of data, which stands as JSON when it is written.
package mchorse.bbs_mod.data.types;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.Map;

public abstract class BaseType {

    public abstract JsonElement toJson();

    public static BaseType fromJson(JsonElement json) {
        if (json == null || json.isJsonNull()) {
            throw new IllegalArgumentException("No data");
        }
        if (json.isJsonObject()) {
            MapType map = new MapType();
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), fromJson(entry.getValue()));
            }
            return map;
        }
        if (json.isJsonArray()) {
            ListType list = new ListType();
            for (JsonElement element : json.getAsJsonArray()) {
                list.values.add(fromJson(element));
            }
            return list;
        }
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        return primitive.isBoolean() ? new BooleanType(primitive.getAsBoolean()) : new StringType(primitive.getAsString());
    }
}
