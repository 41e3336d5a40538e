// Stand-in for the BBS mod's FormArchitect: makes forms by type id and turns them into data.
package mchorse.bbs_mod.forms;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import mchorse.bbs_mod.data.types.BaseType;
import mchorse.bbs_mod.data.types.MapType;
import mchorse.bbs_mod.forms.forms.BillboardForm;
import mchorse.bbs_mod.forms.forms.Form;
import mchorse.bbs_mod.forms.forms.MobForm;
import mchorse.bbs_mod.forms.forms.ModelForm;
import mchorse.bbs_mod.resources.Link;

public class FormArchitect {

    private final Map<Link, Supplier<Form>> factories = new HashMap<>();
    private final Map<Class<? extends Form>, Link> types = new HashMap<>();

    public FormArchitect() {
        register("bbs:model", ModelForm.class, ModelForm::new);
        register("bbs:billboard", BillboardForm.class, BillboardForm::new);
        register("bbs:mob", MobForm.class, MobForm::new);
    }

    private void register(String id, Class<? extends Form> type, Supplier<Form> factory) {
        factories.put(Link.create(id), factory);
        types.put(type, Link.create(id));
    }

    /**
     * A new form of the type, or null for a type that is not registered.
     */
    public Form create(Link id) {
        Supplier<Form> factory = factories.get(id);
        return factory == null ? null : factory.get();
    }

    public BaseType toData(Form form) {
        MapType data = new MapType();
        data.putString("id", types.get(form.getClass()).toString());
        form.toData(data);
        return data;
    }
}
