// Stand-in for the BBS mod's MobForm: a form that shows a Minecraft mob.
package mchorse.bbs_mod.forms.forms;

public class MobForm extends Form {
}
