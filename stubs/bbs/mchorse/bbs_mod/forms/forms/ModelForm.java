// Stand-in for the BBS mod's ModelForm: a form that shows a model with a texture.
package mchorse.bbs_mod.forms.forms;

import mchorse.bbs_mod.data.types.MapType;
import mchorse.bbs_mod.resources.Link;
import mchorse.bbs_mod.settings.values.Value;

public class ModelForm extends Form {

    public final Value<String> model = new Value<>("");
    public final Value<Link> texture = new Value<>(null);

    @Override
    public void toData(MapType data) {
        super.toData(data);
        data.putString("model", model.get());
        if (texture.get() != null) {
            data.putString("texture", texture.get().toString());
        }
    }

    @Override
    public void fromData(MapType data) {
        super.fromData(data);
        model.set(data.getString("model"));
        texture.set(data.has("texture") ? Link.create(data.getString("texture")) : null);
    }
}
