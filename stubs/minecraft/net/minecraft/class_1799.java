// Stand-in for Minecraft's ItemStack (class_1799): a stack of one item.
package net.minecraft;

public class class_1799 {

    /**
     * The empty stack holds a null item here, where Minecraft's holds air.
     */
    public static final class_1799 field_8037 = new class_1799(null);

    private final class_1792 item;

    public class_1799(class_1935 item) {
        this.item = item == null ? null : item.asItem();
    }

    public class_1792 getItem() {
        return item;
    }
}
