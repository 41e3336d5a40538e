// Stand-in for Minecraft's LivingEntityRenderer (class_922): the packed overlay of a living entity.
package net.minecraft;

public abstract class class_922 {

    /**
     * The white flash progress in the low half and the red hurt row (3, else 10) in the high half.
     */
    public static int method_23622(class_1309 entity, float whiteOverlayProgress) {
        int u = (int) (whiteOverlayProgress * 15.0F);
        // Only hurt time counts here; Minecraft also shows red while the entity is dying.
        int v = entity.field_6235 > 0 ? 3 : 10;
        return u | v << 16;
    }
}
