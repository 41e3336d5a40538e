// Stand-in for the BBS mod's FormRenderType: where a form is rendered.
package mchorse.bbs_mod.forms.renderers;

public enum FormRenderType {
    ENTITY
}
