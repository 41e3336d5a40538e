// Stand-in for the BBS mod's UIFormPalette: the palette a player picks a form in.
package mchorse.bbs_mod.ui.forms;

import java.util.function.Consumer;

import mchorse.bbs_mod.forms.forms.Form;
import mchorse.bbs_mod.ui.framework.elements.UIElement;

public class UIFormPalette extends UIElement {

    private Form form;
    private final Consumer<Form> callback;

    private UIFormPalette(Form form, Consumer<Form> callback) {
        this.form = form;
        this.callback = callback;
    }

    public static UIFormPalette open(UIElement parent, boolean editing, Form form, Consumer<Form> callback) {
        UIFormPalette palette = new UIFormPalette(form, callback);
        parent.add(palette);
        return palette;
    }

    public Form getForm() {
        return form;
    }

    /**
     * The player picks a form, or none, and the palette hands it to its callback.
     */
    public void pick(Form form) {
        this.form = form;
        callback.accept(form);
    }
}
