// Stand-in for the BBS mod's FormCategories: the palette's categories of forms.
package mchorse.bbs_mod.forms;

public class FormCategories {
}
