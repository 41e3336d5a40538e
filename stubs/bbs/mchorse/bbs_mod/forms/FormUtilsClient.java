// Stand-in for the BBS mod's form renderer: no graphics device here, so it keeps what it was last asked to render.
package mchorse.bbs_mod.forms;

import mchorse.bbs_mod.forms.forms.Form;
import mchorse.bbs_mod.forms.renderers.FormRenderingContext;

public class FormUtilsClient {

    public static Form lastForm;
    public static FormRenderingContext lastContext;

    public static void render(Form form, FormRenderingContext context) {
        lastForm = form;
        lastContext = context;
    }
}
