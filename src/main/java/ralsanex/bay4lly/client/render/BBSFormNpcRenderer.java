package ralsanex.bay4lly.client.render;

import ralsanex.bay4lly.CnpcsBBSAddon;
import ralsanex.bay4lly.client.AnimationStateMapper;
import ralsanex.bay4lly.client.FormCache;
import ralsanex.bay4lly.data.BBSFormModelData;

import com.mojang.blaze3d.systems.RenderSystem;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.WeakHashMap;

import mchorse.bbs_mod.forms.FormUtilsClient;
import mchorse.bbs_mod.forms.entities.IEntity;
import mchorse.bbs_mod.forms.forms.Form;
import mchorse.bbs_mod.forms.renderers.FormRenderType;
import mchorse.bbs_mod.forms.renderers.FormRenderingContext;
import mchorse.bbs_mod.forms.states.AnimationState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_7833;
import net.minecraft.class_922;

import noppes.npcs.entity.EntityCustomNpc;

/**
 * Handles rendering of BBS forms on CustomNPCs
 * 
 * Uses StubEntity to create a full IEntity adapter for BBS rendering
 */
@Environment(EnvType.CLIENT)
public class BBSFormNpcRenderer {
    
    // Cached wrappers for each NPC entity (keyed by entity instance)
    // Using WeakHashMap so wrappers are GC'd when NPCs are unloaded
    private static final Map<EntityCustomNpc, NpcEntityWrapper> wrapperCache = new WeakHashMap<>();
    private static final FormCache formCache = new FormCache();
    
    /**
     * Try to render a BBS form on the given NPC
     * @return true if a form was rendered and vanilla rendering should be skipped
     */
    public static boolean render(EntityCustomNpc npc, float entityYaw, float partialTick, 
                                  class_4587 poseStack, class_4597 bufferSource, int packedLight) {
        // Quick check if this NPC has a BBS form
        if (!BBSFormModelData.hasBBSForm(npc.modelData)) {
            return false;
        }
        
        CnpcsBBSAddon.LOGGER.debug("Rendering BBS form for NPC {}: hasBBSForm=true", npc.method_5628());
        
        try {
            // Get or create the form (this handles caching and creation)
            Form form = formCache.getOrCreate(npc.method_5628(), npc.modelData);
            
            if (form == null) {
                CnpcsBBSAddon.LOGGER.debug("FormCache returned null form for NPC {}", npc.method_5628());
                return false;
            }
            CnpcsBBSAddon.LOGGER.debug("Form for NPC {} is {}", npc.method_5628(), form.getClass().getName());
            // Get or create wrapper
            NpcEntityWrapper wrapper = wrapperCache.computeIfAbsent(npc, NpcEntityWrapper::new);
            
            // Update wrapper with current NPC state
            wrapper.updateFromNpc();
            wrapper.setForm(form);
            
            // Calculate packed overlay (hurt flash effect)
            int packedOverlay = class_922.method_23622(npc, 0.0F);
            
            // Create IEntity adapter
            Object iEntity = wrapper.createIEntityAdapter();
            
            if (iEntity == null) {
                CnpcsBBSAddon.LOGGER.debug("IEntity adapter is null for NPC {} (form {}). Skipping render.", npc.method_5628(), form.getClass().getName());
                return false;
            }

            // Render the form
            renderFormWithBBS(form, iEntity, poseStack, packedLight, packedOverlay, partialTick);
            
            return true;
        } catch (Exception e) {
            // If rendering the BBS form fails, return false so vanilla rendering can continue.
            CnpcsBBSAddon.LOGGER.error("Failed to render BBS form on NPC", e);
            return false;
        }
    }
    
    /**
     * Render a BBS form, setting up the rendering context through reflection
     */
    private static void renderFormWithBBS(Form form, Object iEntity, 
            class_4587 poseStack, int light, int overlay, float partialTicks) {
        
        poseStack.method_22903();
        
        // Get the interpolated body yaw for proper model rotation
        float bodyYaw = 0;
        // Yaw is read by reflection from the adapter. If either getter is missing the model
        // renders unrotated (yaw 0) rather than failing. Interpolation example: partialTicks 0.5,
        // prev 10, current 20 gives 15, applied as a -15 degree rotation.
        try {
            Method getBodyYawMethod = iEntity.getClass().getMethod("getBodyYaw");
            Method getPrevBodyYawMethod = iEntity.getClass().getMethod("getPrevBodyYaw");
            float prevBodyYaw = ((Number)getPrevBodyYawMethod.invoke(iEntity)).floatValue();
            float currentBodyYaw = ((Number)getBodyYawMethod.invoke(iEntity)).floatValue();
            bodyYaw = class_3532.method_16439(partialTicks, prevBodyYaw, currentBodyYaw);
            poseStack.method_22907(class_7833.field_40716.rotationDegrees(-bodyYaw));
        } catch (Exception e) {
            CnpcsBBSAddon.LOGGER.error("Failed to get body yaw from IEntity", e);
        }
        
        // Enable blending for forms with transparency
        RenderSystem.enableBlend();
        // Keep depth test enabled for proper 3D occlusion
        RenderSystem.enableDepthTest();
        
        // Create FormRenderingContext
        FormRenderingContext context = new FormRenderingContext();
        
        // Use reflection to set the context
        try {
            // Find the 'set' method that takes matching parameter types
            Method setMethod = null;
            for (Method method : FormRenderingContext.class.getDeclaredMethods()) {
                if (method.getName().equals("set") && method.getParameterCount() == 6) {
                    Class<?>[] paramTypes = method.getParameterTypes();
                    if (paramTypes[0] == FormRenderType.class &&
                        paramTypes[1].isAssignableFrom(iEntity.getClass()) &&
                        paramTypes[2].isAssignableFrom(poseStack.getClass()) &&
                        paramTypes[3] == int.class &&
                        paramTypes[4] == int.class &&
                        paramTypes[5] == float.class) {
                        setMethod = method;
                        break;
                    }
                }
            }
            
            if (setMethod == null) {
                // Try to find any 'set' method
                for (Method method : FormRenderingContext.class.getDeclaredMethods()) {
                    if (method.getName().equals("set") && method.getParameterCount() == 6) {
                        setMethod = method;
                        break;
                    }
                }
            }
            
            if (setMethod == null) {
                throw new NoSuchMethodException("Could not find FormRenderingContext.set method");
            }
            
            setMethod.invoke(context, FormRenderType.ENTITY, iEntity, poseStack, light, overlay, partialTicks);
        } catch (Exception e) {
            CnpcsBBSAddon.LOGGER.error("Failed to set FormRenderingContext", e);
            poseStack.method_22909();
            RenderSystem.disableBlend();
            throw new RuntimeException("Failed to set FormRenderingContext", e);
        }
        
        // Set the camera for proper billboard rendering
        try {
            class_310 mc = class_310.method_1551();
            Object camera = mc.field_1773.method_19418();
            
            // Find the 'camera' method
            Method cameraMethod = null;
            for (Method method : FormRenderingContext.class.getDeclaredMethods()) {
                if (method.getName().equals("camera") && method.getParameterCount() == 1) {
                    Class<?>[] paramTypes = method.getParameterTypes();
                    if (paramTypes[0].isAssignableFrom(camera.getClass())) {
                        cameraMethod = method;
                        break;
                    }
                }
            }
            
            if (cameraMethod == null) {
                // Try to find any 'camera' method
                for (Method method : FormRenderingContext.class.getDeclaredMethods()) {
                    if (method.getName().equals("camera") && method.getParameterCount() == 1) {
                        cameraMethod = method;
                        break;
                    }
                }
            }
            
            if (cameraMethod == null) {
                throw new NoSuchMethodException("Could not find FormRenderingContext.camera method");
            }
            
            cameraMethod.invoke(context, camera);
        } catch (Exception e) {
            CnpcsBBSAddon.LOGGER.error("Failed to set camera in FormRenderingContext", e);
            poseStack.method_22909();
            RenderSystem.disableBlend();
            throw new RuntimeException("Failed to set camera", e);
        }
        
        // Render the form using FormUtilsClient (client-side only)
        try {
            FormUtilsClient.render(form, context);
        } finally {
            // Restore render state
            RenderSystem.disableBlend();
            poseStack.method_22909();
        }
    }
    
    /**
     * Update all cached wrappers (call this from client tick)
     * This ensures that animations play even when the NPC isn't being rendered
     */
    private static int tickCounter = 0;
    public static void tickAllWrappers() {
        tickCounter++;
        if (tickCounter % 100 == 0 && !wrapperCache.isEmpty()) {
            CnpcsBBSAddon.LOGGER.debug("BBSFormNpcRenderer ticking {} wrappers", wrapperCache.size());
        }
        for (Map.Entry<EntityCustomNpc, NpcEntityWrapper> entry : wrapperCache.entrySet()) {
            try {
                EntityCustomNpc npc = entry.getKey();
                NpcEntityWrapper wrapper = entry.getValue();
                
                // Update StubEntity position/velocity
                wrapper.tickStubEntity();
                
                // Get the form for this NPC
                Form form = wrapper.getForm();
                if (form != null) {
                    // Check if animation state needs to change
                    AnimationState targetState = AnimationStateMapper.determineTargetState(npc, form);
                    if (targetState != null && targetState != wrapper.lastPlayedState) {
                        CnpcsBBSAddon.LOGGER.debug("Switching animation state for NPC {}: {} -> {}", 
                            npc.method_5628(),
                            wrapper.lastPlayedState != null ? wrapper.lastPlayedState.id.get() : "null",
                            targetState.id.get());
                        
                        // Play the new state on the form
                        form.playState(targetState);
                        wrapper.lastPlayedState = targetState;
                    }
                    
                    // Create IEntity adapter for animation update
                    Object iEntity = wrapper.createIEntityAdapter();
                    if (iEntity != null) {
                        form.update((IEntity) iEntity);
                    } else {
                        CnpcsBBSAddon.LOGGER.debug("tickAllWrappers: IEntity adapter is null for NPC {}", npc.method_5628());
                    }
                }
            } catch (Exception e) {
                CnpcsBBSAddon.LOGGER.debug("Failed to tick wrapper", e);
            }
        }
    }
    
    /**
     * Clear the wrapper cache for a specific NPC (call when form is removed or NPC is removed)
     */
    public static void clearCache(EntityCustomNpc npc) {
        NpcEntityWrapper wrapper = wrapperCache.remove(npc);
        if (wrapper != null) {
            wrapper.clearCachedStubEntity();
        }
        formCache.invalidate(npc.method_5628());
    }
    
    /**
     * Clear all wrapper caches (call on world unload, disconnect, etc.)
     */
    public static void clearAllCaches() {
        for (NpcEntityWrapper wrapper : wrapperCache.values()) {
            wrapper.clearCachedStubEntity();
        }
        wrapperCache.clear();
        formCache.clear();
    }
}
