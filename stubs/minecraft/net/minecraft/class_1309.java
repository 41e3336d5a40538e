// Stand-in for Minecraft's LivingEntity (class_1309): body and head yaw, hurt time, limbs, equipment and hand swing.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public class class_1309 extends class_1297 {

    private static final int HAND_SWING_DURATION = 6;

    public float field_6283;
    public float field_6220;
    private float headYaw;
    public float field_6259;
    public int field_6235;
    public final class_8080 field_42108 = new class_8080();
    public float leaningPitch;
    public float lastLeaningPitch;
    public boolean fallFlying;
    public boolean usingRiptide;

    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private boolean handSwinging;
    private int handSwingTicks;

    public class_1309(class_1937 world) {
        super(world);
    }

    public float method_5791() {
        return headYaw;
    }

    public void method_5847(float headYaw) {
        this.headYaw = headYaw;
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public void method_6104(class_1268 hand) {
        handSwinging = true;
        handSwingTicks = 0;
    }

    /**
     * Nothing here advances the swing ticks or ends the swing, so once started the progress stays
     * at tickDelta / 6, while Minecraft steps it every tick.
     */
    public float method_6055(float tickDelta) {
        return handSwinging ? Math.min(1.0F, (handSwingTicks + tickDelta) / HAND_SWING_DURATION) : 0.0F;
    }

    public float method_6024(float tickDelta) {
        return class_3532.method_16439(tickDelta, lastLeaningPitch, leaningPitch);
    }

    public boolean method_6128() {
        return fallFlying;
    }

    public boolean method_6123() {
        return usingRiptide;
    }
}
