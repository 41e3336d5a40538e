// Stand-in for the BBS mod's FormUtils: builds a form back from its data through the architect.
package mchorse.bbs_mod.forms;

import mchorse.bbs_mod.BBSMod;
import mchorse.bbs_mod.data.types.BaseType;
import mchorse.bbs_mod.data.types.MapType;
import mchorse.bbs_mod.forms.forms.Form;
import mchorse.bbs_mod.resources.Link;

public class FormUtils {

    public static Form fromData(BaseType data) {
        if (!(data instanceof MapType map)) {
            return null;
        }
        Form form = BBSMod.getForms().create(Link.create(map.getString("id")));
        if (form != null) {
            form.fromData(map);
        }
        return form;
    }
}
