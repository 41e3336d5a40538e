// Stand-in for the BBS mod's client class: the client's models and form categories.
package mchorse.bbs_mod;

import mchorse.bbs_mod.cubic.model.ModelManager;
import mchorse.bbs_mod.forms.FormCategories;

public class BBSModClient {

    private static final ModelManager MODELS = new ModelManager();
    private static final FormCategories FORM_CATEGORIES = new FormCategories();

    public static ModelManager getModels() {
        return MODELS;
    }

    public static FormCategories getFormCategories() {
        return FORM_CATEGORIES;
    }
}
