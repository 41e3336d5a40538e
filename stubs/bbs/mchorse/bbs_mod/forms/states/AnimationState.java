// Stand-in for the BBS mod's AnimationState: a named animation of a form, under its key within the form.
package mchorse.bbs_mod.forms.states;

import mchorse.bbs_mod.data.types.BooleanType;
import mchorse.bbs_mod.data.types.MapType;
import mchorse.bbs_mod.settings.values.Value;

public class AnimationState {

    private final String key;
    public final Value<String> id = new Value<>("");
    public final Value<String> customId = new Value<>("");
    public final Value<Boolean> main = new Value<>(false);

    public AnimationState(String key) {
        this.key = key;
    }

    public String getId() {
        return key;
    }

    MapType toData() {
        MapType data = new MapType();
        data.putString("key", key);
        data.putString("id", id.get());
        data.putString("custom_id", customId.get());
        data.put("main", new BooleanType(main.get()));
        return data;
    }

    static AnimationState fromData(MapType data) {
        AnimationState state = new AnimationState(data.getString("key"));
        state.id.set(data.getString("id"));
        state.customId.set(data.getString("custom_id"));
        state.main.set(data.get("main") instanceof BooleanType main && main.value);
        return state;
    }
}
