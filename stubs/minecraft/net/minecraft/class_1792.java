// Stand-in for Minecraft's Item (class_1792), with its Settings (class_1793) and TooltipContext (class_9635).
package net.minecraft;

import java.util.List;

public class class_1792 implements class_1935 {

    /**
     * The settings are dropped here, while Minecraft's item keeps its stack size and rarity.
     */
    public class_1792(class_1793 settings) {
    }

    @Override
    public class_1792 asItem() {
        return this;
    }

    public class_1269 method_7847(class_1799 stack, class_1657 player, class_1309 entity, class_1268 hand) {
        return class_1269.field_5811;
    }

    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
    }

    public static class class_1793 {

        private int maxCount = 64;
        private class_1814 rarity;

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 method_7894(class_1814 rarity) {
            this.rarity = rarity;
            return this;
        }
    }

    public interface class_9635 {

        class_9635 DEFAULT = new class_9635() {
        };
    }
}
