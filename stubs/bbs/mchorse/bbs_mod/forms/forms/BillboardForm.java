// Stand-in for the BBS mod's BillboardForm: a flat picture that faces the camera.
package mchorse.bbs_mod.forms.forms;

public class BillboardForm extends Form {
}
