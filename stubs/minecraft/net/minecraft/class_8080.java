// Stand-in for Minecraft's LimbAnimator (class_8080): the limb swing position and speed of a living entity.
package net.minecraft;

public class class_8080 {

    public float prevSpeed;
    public float speed;
    public float pos;

    public float method_48572(float tickDelta) {
        return pos - speed * (1.0F - tickDelta);
    }

    public float method_48570(float tickDelta) {
        return class_3532.method_16439(tickDelta, prevSpeed, speed);
    }
}
