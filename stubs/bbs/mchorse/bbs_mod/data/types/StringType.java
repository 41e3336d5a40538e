// Stand-in for the BBS mod's StringType: a string.
package mchorse.bbs_mod.data.types;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public class StringType extends BaseType {

    public final String value;

    public StringType(String value) {
        this.value = value;
    }

    @Override
    public JsonElement toJson() {
        return new JsonPrimitive(value);
    }
}
