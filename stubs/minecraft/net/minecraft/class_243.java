// Stand-in for Minecraft's Vec3d (class_243).
package net.minecraft;

public class class_243 {

    public static final class_243 field_1353 = new class_243(0.0, 0.0, 0.0);

    public final double field_1352;
    public final double field_1351;
    public final double field_1350;

    public class_243(double x, double y, double z) {
        this.field_1352 = x;
        this.field_1351 = y;
        this.field_1350 = z;
    }

    /**
     * The unit vector that an entity with this pitch and yaw, in degrees, looks along.
     */
    public static class_243 method_1030(float pitch, float yaw) {
        // The maths here is exact double trigonometry, while Minecraft uses floats and a sine
        // lookup table, so the low digits can differ.
        double yawRadians = Math.toRadians(-yaw) - Math.PI;
        double pitchRadians = Math.toRadians(-pitch);
        double horizontal = -Math.cos(pitchRadians);
        return new class_243(Math.sin(yawRadians) * horizontal, Math.sin(pitchRadians), Math.cos(yawRadians) * horizontal);
    }

    public class_243 method_35590(class_243 to, double delta) {
        return new class_243(
                field_1352 + (to.field_1352 - field_1352) * delta,
                field_1351 + (to.field_1351 - field_1351) * delta,
                field_1350 + (to.field_1350 - field_1350) * delta
        );
    }
}
