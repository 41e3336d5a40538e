// Stand-in for the BBS mod's main class: holds the form architect.
package mchorse.bbs_mod;

import mchorse.bbs_mod.forms.FormArchitect;

public class BBSMod {

    private static final FormArchitect FORMS = new FormArchitect();

    public static FormArchitect getForms() {
        return FORMS;
    }
}
