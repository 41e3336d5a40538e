// Stand-in for Minecraft's Entity (class_1297): id, world, position, rotations, flags and velocity.
package net.minecraft;

public class class_1297 {

    private static int nextId = 1;

    private int id = nextId++;
    private final class_1937 world;
    protected String name = getClass().getSimpleName();
    /**
     * Every entity here is 0.6 wide and 1.8 tall, while Minecraft takes each entity's size from
     * its type.
     */
    protected float width = 0.6F;
    protected float height = 1.8F;

    private double x;
    private double y;
    private double z;
    public double field_6038;
    public double field_5971;
    public double field_5989;

    private float yaw;
    private float pitch;
    public float field_5982;
    public float field_6004;

    private boolean sneaking;
    private boolean sprinting;
    public boolean onGround;
    public boolean touchingWater;
    public float field_6017;
    public int field_6012;
    private class_243 velocity = class_243.field_1353;

    public class_1297(class_1937 world) {
        this.world = world;
    }

    public int method_5628() {
        return id;
    }

    public void method_5838(int id) {
        this.id = id;
    }

    public class_2561 method_5477() {
        return class_2561.literal(name);
    }

    public class_1937 method_37908() {
        return world;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float method_36454() {
        return yaw;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public void method_5660(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean method_18276() {
        return method_18376() == class_4050.CROUCHING;
    }

    /**
     * The pose follows the sneaking flag directly here, while in Minecraft the pose is its own
     * tracked value, updated as the entity ticks.
     */
    public class_4050 method_18376() {
        return sneaking ? class_4050.CROUCHING : class_4050.STANDING;
    }

    public boolean method_5624() {
        return sprinting;
    }

    public void method_5728(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean method_24828() {
        return onGround;
    }

    public boolean method_5799() {
        return touchingWater;
    }

    public float method_5751() {
        return height * 0.85F;
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18800(double x, double y, double z) {
        this.velocity = new class_243(x, y, z);
    }

    public class_238 method_5829() {
        return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }
}
