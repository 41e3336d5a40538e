// Stand-in for Minecraft's Box (class_238): an axis-aligned box.
package net.minecraft;

public class class_238 {

    public final double field_1323;
    public final double field_1322;
    public final double field_1321;
    public final double maxX;
    public final double maxY;
    public final double maxZ;

    public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.field_1323 = Math.min(x1, x2);
        this.field_1322 = Math.min(y1, y2);
        this.field_1321 = Math.min(z1, z2);
        this.maxX = Math.max(x1, x2);
        this.maxY = Math.max(y1, y2);
        this.maxZ = Math.max(z1, z2);
    }

    public double method_17939() {
        return maxX - field_1323;
    }

    public double method_17940() {
        return maxY - field_1322;
    }

    public double method_17941() {
        return maxZ - field_1321;
    }
}
