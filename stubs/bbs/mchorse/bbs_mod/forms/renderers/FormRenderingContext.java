// Stand-in for the BBS mod's FormRenderingContext: what a form is rendered with.
package mchorse.bbs_mod.forms.renderers;

import mchorse.bbs_mod.forms.entities.IEntity;

import net.minecraft.class_4184;
import net.minecraft.class_4587;

public class FormRenderingContext {

    public FormRenderType type;
    public IEntity entity;
    public class_4587 stack;
    public int light;
    public int overlay;
    public float transition;
    public class_4184 camera;

    public FormRenderingContext set(FormRenderType type, IEntity entity, class_4587 stack, int light, int overlay, float transition) {
        this.type = type;
        this.entity = entity;
        this.stack = stack;
        this.light = light;
        this.overlay = overlay;
        this.transition = transition;
        return this;
    }

    public FormRenderingContext camera(class_4184 camera) {
        this.camera = camera;
        return this;
    }
}
