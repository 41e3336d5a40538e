// Stand-in for the BBS mod's BooleanType: a boolean.
package mchorse.bbs_mod.data.types;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public class BooleanType extends BaseType {

    public final boolean value;

    public BooleanType(boolean value) {
        this.value = value;
    }

    @Override
    public JsonElement toJson() {
        return new JsonPrimitive(value);
    }
}
