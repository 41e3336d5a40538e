// Stand-in for the BBS mod's StubEntity: an entity of BBS's own that keeps the state it is given, for forms to render and animate.
package mchorse.bbs_mod.forms.entities;

import java.util.EnumMap;
import java.util.Map;

import mchorse.bbs_mod.forms.forms.Form;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

public class StubEntity implements IEntity {

    private static final int HAND_SWING_DURATION = 6;

    private Form form;
    private class_1937 world;

    private double x;
    private double y;
    private double z;
    private double prevX;
    private double prevY;
    private double prevZ;

    private float yaw;
    private float prevYaw;
    private float headYaw;
    private float prevHeadYaw;
    private float pitch;
    private float prevPitch;
    private float bodyYaw;
    private float prevBodyYaw;
    private float prevPrevBodyYaw;

    private boolean sneaking;
    private boolean sprinting;
    private boolean onGround;
    private float fallDistance;
    private int hurtTimer;
    private int age;
    private float velocityX;
    private float velocityY;
    private float velocityZ;

    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private boolean swinging;
    private int swingTicks;
    private final LimbAnimator limbAnimator = new LimbAnimator();
    private final float[] extraVariables = new float[10];
    private final float[] prevExtraVariables = new float[10];

    public StubEntity() {
    }

    public void setForm(Form form) {
        this.form = form;
    }

    public void setWorld(class_1937 world) {
        this.world = world;
    }

    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setPrevX(double prevX) {
        this.prevX = prevX;
    }

    public void setPrevY(double prevY) {
        this.prevY = prevY;
    }

    public void setPrevZ(double prevZ) {
        this.prevZ = prevZ;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    public void setPrevYaw(float prevYaw) {
        this.prevYaw = prevYaw;
    }

    public void setHeadYaw(float headYaw) {
        this.headYaw = headYaw;
    }

    public void setPrevHeadYaw(float prevHeadYaw) {
        this.prevHeadYaw = prevHeadYaw;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public void setPrevPitch(float prevPitch) {
        this.prevPitch = prevPitch;
    }

    public float getBodyYaw() {
        return bodyYaw;
    }

    public void setBodyYaw(float bodyYaw) {
        this.bodyYaw = bodyYaw;
    }

    public float getPrevBodyYaw() {
        return prevBodyYaw;
    }

    public void setPrevBodyYaw(float prevBodyYaw) {
        this.prevBodyYaw = prevBodyYaw;
    }

    public void setPrevPrevBodyYaw(float prevPrevBodyYaw) {
        this.prevPrevBodyYaw = prevPrevBodyYaw;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public void setFallDistance(float fallDistance) {
        this.fallDistance = fallDistance;
    }

    public void setHurtTimer(int hurtTimer) {
        this.hurtTimer = hurtTimer;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setVelocity(float x, float y, float z) {
        this.velocityX = x;
        this.velocityY = y;
        this.velocityZ = z;
    }

    public void setEquipmentStack(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public void swingArm() {
        swinging = true;
        swingTicks = 0;
    }

    public float getHandSwingProgress(float tickDelta) {
        return swinging ? Math.min(1.0F, (swingTicks + tickDelta) / HAND_SWING_DURATION) : 0.0F;
    }

    public LimbAnimator getLimbAnimator() {
        return limbAnimator;
    }

    public float[] getExtraVariables() {
        return extraVariables;
    }

    public float[] getPrevExtraVariables() {
        return prevExtraVariables;
    }

    /**
     * One tick: the entity ages and its arm swing goes on until it is done.
     */
    public void update() {
        age++;
        if (swinging && ++swingTicks >= HAND_SWING_DURATION) {
            swinging = false;
        }
    }

    public static class LimbAnimator {

        private float pos;
        private float speed;

        public void setPos(float pos) {
            this.pos = pos;
        }

        public void setSpeed(float speed) {
            this.speed = speed;
        }
    }
}
