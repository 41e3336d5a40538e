// Stand-in for the BBS mod's ListType: data in order.
package mchorse.bbs_mod.data.types;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class ListType extends BaseType {

    public final List<BaseType> values = new ArrayList<>();

    @Override
    public JsonElement toJson() {
        JsonArray json = new JsonArray();
        values.forEach(value -> json.add(value.toJson()));
        return json;
    }
}
