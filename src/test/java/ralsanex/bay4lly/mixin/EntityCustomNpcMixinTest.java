/*
 * Checks that the tracking-sync handler's @Inject target names a method EntityNPCInterface
 * declares with a single class_3222 parameter, and that the full descriptor is that name plus
 * (Lnet/minecraft/class_3222;)V.
 */
package ralsanex.bay4lly.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.class_3222;

import noppes.npcs.entity.EntityNPCInterface;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class EntityCustomNpcMixinTest {

    @Test
    void trackingSyncInjectsIntoTheMethodTheNpcDeclares() throws Exception {
        String target = EntityCustomNpcMixin.class
                .getDeclaredMethod("cnpcsBbsAddon$onStartTracking", class_3222.class, CallbackInfo.class)
                .getAnnotation(Inject.class).method()[0];
        String name = target.substring(0, target.indexOf('('));

        // getDeclaredMethod throws NoSuchMethodException when the name is wrong, failing the test
        // before the descriptor check.
        EntityNPCInterface.class.getDeclaredMethod(name, class_3222.class);
        assertEquals(name + "(Lnet/minecraft/class_3222;)V", target);
    }
}
