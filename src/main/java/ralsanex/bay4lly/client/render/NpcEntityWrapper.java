/*
 * Adapts a CustomNPCs entity to the entity interface that BBS forms read. Most getters and setters
 * forward straight to the NPC. Previous-tick position and rotations, the last velocity and the two
 * extra-variable arrays live in this wrapper and are refreshed by updateFromNpc.
 * createIEntityAdapter builds a BBS StubEntity by reflection on its first call, fills it through
 * populateStubEntity and caches it. Later calls refresh the cached stub through updateStubEntity,
 * and tickStubEntity pushes positions, limb animation and age into it. The previous values the
 * stub receives are only as fresh as the last update or updateFromNpc call.
 */
package ralsanex.bay4lly.client.render;

import ralsanex.bay4lly.CnpcsBBSAddon;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import mchorse.bbs_mod.forms.forms.Form;
import mchorse.bbs_mod.forms.states.AnimationState;
import mchorse.bbs_mod.utils.AABB;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_4050;

import noppes.npcs.entity.EntityCustomNpc;

/**
 * Wraps a CustomNPCs entity and mirrors its state onto a BBS StubEntity,
 * which is created through reflection and used as the IEntity for forms.
 */
@Environment(EnvType.CLIENT)
public class NpcEntityWrapper {
    /**
     * The wrapped NPC, fixed for the wrapper's lifetime; every forwarding getter and setter reads
     * or writes it directly.
     */
    private final EntityCustomNpc npc;
    private Form form;  // BBS model form for rendering

    /**
     * Both arrays have 10 slots and keep their identity, because the getters hand out the arrays
     * themselves; callers write into them in place.
     */
    private final float[] extraVariables = new float[10];
    /**
     * Holds the values extraVariables had at the last updateFromNpc call, copied slot by slot, so
     * the two arrays form a previous/current pair.
     */
    private final float[] prevExtraVariables = new float[10];

    private double prevX;
    private double prevY;
    private double prevZ;
    private float prevYaw;
    private float prevPitch;
    private float prevHeadYaw;
    private float prevBodyYaw;
    /**
     * Only its setter and populateStubEntity touch this field; updateFromNpc leaves it as it is.
     */
    private float prevPrevBodyYaw;

    /**
     * Starts at class_243.field_1353 and is replaced on each updateFromNpc with the NPC's position
     * change since its stored previous position.
     */
    private class_243 lastVelocity = class_243.field_1353;

    /**
     * Null until createIEntityAdapter succeeds, and again after clearCachedStubEntity;
     * tickStubEntity does nothing while it is null.
     */
    private Object cachedStubEntity = null;
    /**
     * Set to true only when createIEntityAdapter has built and cached a stub, and reset to false
     * together with the cache.
     */
    private boolean stubEntityInitialized = false;

    /**
     * Both start at -1, so any non-negative value a caller stores differs from the initial one.
     */
    public int lastMoveAnimation = -1;
    public int lastAnimation = -1;
    /**
     * setForm clears this whenever a different form object is set.
     */
    public AnimationState lastPlayedState = null;

    public NpcEntityWrapper(EntityCustomNpc npc) {
        this.npc = npc;
        // Filling the previous values here means the first frame reads the NPC's last tick rather
        // than zeros.
        updateFromNpc();
    }

    public EntityCustomNpc getNpc() {
        return npc;
    }

    /**
     * Copies the NPC's previous-tick position and rotations into this wrapper
     */
    public void updateFromNpc() {
        prevX = npc.field_6038;
        prevY = npc.field_5971;
        prevZ = npc.field_5989;
        prevYaw = npc.field_5982;
        prevPitch = npc.field_6004;
        prevHeadYaw = npc.field_6259;
        prevBodyYaw = npc.field_6220;

        // Per-axis difference between the current position and the NPC's stored previous one; for
        // example x 10.5 and previous x 10.2 give an x component of 0.3.
        this.lastVelocity = new class_243(
                npc.method_23317() - npc.field_6038,
                npc.method_23318() - npc.field_5971,
                npc.method_23321() - npc.field_5989
        );

        // This runs after the position snapshot, so on each call the current extra values become
        // the previous ones before callers write new values.
        for (int i = 0; i < this.extraVariables.length; i++) {
            this.prevExtraVariables[i] = this.extraVariables[i];
        }
    }

    public void setWorld(Object world) {
    }

    public Object getWorld() {
        return npc.method_37908();
    }

    public Form getForm() {
        return this.form;
    }

    public void setForm(Form form) {
        // This is a reference comparison: setting the same instance again keeps lastPlayedState,
        // while an equal but distinct form clears it.
        if (this.form != form) {
            this.lastPlayedState = null;
        }

        this.form = form;
    }

    public Object getEquipmentStack(Object slot) {
        // The slot must be a class_1304; any other type throws ClassCastException.
        return this.npc.method_6118((class_1304) slot);
    }

    public void setEquipmentStack(Object slot, Object stack) {
        // A null stack is replaced with class_1799.field_8037, so the NPC is never handed a null.
        this.npc.method_5673((class_1304) slot, stack == null ? class_1799.field_8037 : (class_1799) stack);
    }

    public int getSelectedSlot() {
        return 0;
    }

    public boolean isSneaking() {
        return this.npc.method_18276();
    }

    public void setSneaking(boolean sneaking) {
        this.npc.method_5660(sneaking);
    }

    public boolean isSprinting() {
        return this.npc.method_5624();
    }

    public void setSprinting(boolean sprinting) {
        this.npc.method_5728(sprinting);
    }

    public boolean isOnGround() {
        return this.npc.method_24828();
    }

    public void setOnGround(boolean ground) {
    }

    public void swingArm() {
        this.npc.method_6104(class_1268.field_5808);
    }

    public float getHandSwingProgress(float tickDelta) {
        return this.npc.method_6055(tickDelta);
    }

    public int getAge() {
        return this.npc.field_6012;
    }

    public void setAge(int ticks) {
    }

    public float getFallDistance() {
        return this.npc.field_6017;
    }

    public void setFallDistance(float fallDistance) {
        // Writes go straight to the NPC's field, so the NPC itself sees the change on its next
        // tick.
        this.npc.field_6017 = fallDistance;
    }

    public int getHurtTimer() {
        return this.npc.field_6235;
    }

    public void setHurtTimer(int hurtTimer) {
        this.npc.field_6235 = hurtTimer;
    }

    public double getX() {
        return this.npc.method_23317();
    }

    public double getPrevX() {
        return this.prevX;
    }

    public void setPrevX(double x) {
        this.prevX = x;
    }

    public double getY() {
        return this.npc.method_23318();
    }

    public double getPrevY() {
        return this.prevY;
    }

    public void setPrevY(double y) {
        this.prevY = y;
    }

    public double getZ() {
        return this.npc.method_23321();
    }

    public double getPrevZ() {
        return this.prevZ;
    }

    public void setPrevZ(double z) {
        this.prevZ = z;
    }

    public void setPosition(double x, double y, double z) {
        this.npc.method_5814(x, y, z);
    }

    public double getEyeHeight() {
        return this.npc.method_5751();
    }

    public class_243 getVelocity() {
        return this.npc.method_18798();
    }

    public void setVelocity(float x, float y, float z) {
        this.npc.method_18800(x, y, z);
    }

    public float getYaw() {
        return this.npc.method_36454();
    }

    public float getPrevYaw() {
        return this.prevYaw;
    }

    public void setYaw(float yaw) {
        this.npc.method_36456(yaw);
    }

    public void setPrevYaw(float prevYaw) {
        this.prevYaw = prevYaw;
    }

    public float getHeadYaw() {
        return this.npc.method_5791();
    }

    public float getPrevHeadYaw() {
        return this.prevHeadYaw;
    }

    public void setHeadYaw(float headYaw) {
        this.npc.method_5847(headYaw);
    }

    public void setPrevHeadYaw(float prevHeadYaw) {
        this.prevHeadYaw = prevHeadYaw;
    }

    public float getPitch() {
        return this.npc.method_36455();
    }

    public float getPrevPitch() {
        return this.prevPitch;
    }

    public void setPitch(float pitch) {
        this.npc.method_36457(pitch);
    }

    public void setPrevPitch(float prevPitch) {
        this.prevPitch = prevPitch;
    }

    public float getBodyYaw() {
        return this.npc.field_6283;
    }

    public float getPrevBodyYaw() {
        return this.prevBodyYaw;
    }

    public float getPrevPrevBodyYaw() {
        return this.prevPrevBodyYaw;
    }

    public void setBodyYaw(float bodyYaw) {
        this.npc.field_6283 = bodyYaw;
    }

    public void setPrevBodyYaw(float prevBodyYaw) {
        this.prevBodyYaw = prevBodyYaw;
    }

    public void setPrevPrevBodyYaw(float prevPrevBodyYaw) {
        this.prevPrevBodyYaw = prevPrevBodyYaw;
    }

    public float[] getExtraVariables() {
        return this.extraVariables;
    }

    public float[] getPrevExtraVariables() {
        return this.prevExtraVariables;
    }

    public AABB getPickingHitbox() {
        // The box is read fresh on every call, and a new AABB is built each time, so changes to
        // the result do not affect the NPC.
        class_238 box = this.npc.method_5829();

        return new AABB(box.field_1323, box.field_1322, box.field_1321, box.method_17939(), box.method_17940(), box.method_17941());
    }

    public void update() {
        // Delegates to updateFromNpc; call this before createIEntityAdapter in a frame so the stub
        // receives this tick's previous values.
        this.updateFromNpc();
    }

    public Object getLimbAnimator() {
        return this.npc.field_42108;
    }

    public float getLimbPos(float tickDelta) {
        return this.npc.field_42108.method_48572(tickDelta);
    }

    public float getLimbSpeed(float tickDelta) {
        return this.npc.field_42108.method_48570(tickDelta);
    }

    public float getLeaningPitch(float tickDelta) {
        // The NPC blends the previous and current tick by tickDelta, so 0 gives the
        // previous tick value and 1 gives the current one.
        return this.npc.method_6024(tickDelta);
    }

    public boolean isTouchingWater() {
        return this.npc.method_5799();
    }

    public class_4050 getEntityPose() {
        return this.npc.method_18376();
    }

    public int getRoll() {
        return 0;
    }

    public boolean isFallFlying() {
        return this.npc.method_6128();
    }

    public class_243 getRotationVec(float transition) {
        // transition is passed first, then the wrapper's own previous value and the NPC's current
        // one; the result therefore depends on updateFromNpc having run for this tick.
        float pitch = class_3532.method_16439(transition, this.prevPitch, this.getPitch());
        float yaw = class_3532.method_16439(transition, this.prevYaw, this.getYaw());

        return class_243.method_1030(pitch, yaw);
    }

    public class_243 lerpVelocity(float transition) {
        class_243 currentVel = this.getVelocity();
        // Blends from the velocity derived in updateFromNpc toward the NPC's current velocity
        // using transition.
        return this.lastVelocity.method_35590(currentVel, transition);
    }

    public boolean isUsingRiptide() {
        return this.npc.method_6123();
    }

    public void clearCachedStubEntity() {
        // The next createIEntityAdapter call then builds and fully populates a new stub instead of
        // taking the lighter refresh path.
        this.cachedStubEntity = null;
        this.stubEntityInitialized = false;
    }

    public Object createIEntityAdapter() {
        try {
            // Reuse path: the cached stub gets the per-frame refresh only. World, position, age,
            // prevPrevBodyYaw and limb state are left to populateStubEntity and tickStubEntity.
            if (this.cachedStubEntity != null) {
                this.updateStubEntity(this.cachedStubEntity);
                return this.cachedStubEntity;
            }

            // The stub class is loaded by name and needs a public no-argument constructor; a
            // missing class or constructor ends in the catch below.
            Class<?> stubEntityClass = Class.forName("mchorse.bbs_mod.forms.entities.StubEntity");
            Object entity = stubEntityClass.getConstructor().newInstance();

            this.populateStubEntity(entity);

            // The stub is cached only after populateStubEntity returns, so a failed population
            // leaves the cache empty and the next call tries again from scratch.
            this.cachedStubEntity = entity;
            this.stubEntityInitialized = true;

            return entity;
        } catch (Exception e) {
            // Any failure yields null, including a failed refresh of an existing stub; in that
            // case the stub stays cached and is refreshed again on the next call.
            CnpcsBBSAddon.LOGGER.error("Failed to create IEntity adapter", e);
            return null;
        }
    }

    /**
     * Syncs the cached StubEntity with the NPC's current form, rotations, flags, equipment and pose.
     */
    private void updateStubEntity(Object stubEntity) throws Exception {
        Class<?> stubClass = stubEntity.getClass();

        // These core setters use getMethod without a local catch, so a missing one aborts the
        // whole refresh and makes createIEntityAdapter return null.
        stubClass.getMethod("setForm", Form.class).invoke(stubEntity, this.form);

        stubClass.getMethod("setYaw", float.class).invoke(stubEntity, this.getYaw());
        stubClass.getMethod("setHeadYaw", float.class).invoke(stubEntity, this.getHeadYaw());
        stubClass.getMethod("setPitch", float.class).invoke(stubEntity, this.getPitch());
        stubClass.getMethod("setBodyYaw", float.class).invoke(stubEntity, this.getBodyYaw());
        stubClass.getMethod("setPrevYaw", float.class).invoke(stubEntity, this.getPrevYaw());
        stubClass.getMethod("setPrevHeadYaw", float.class).invoke(stubEntity, this.getPrevHeadYaw());
        stubClass.getMethod("setPrevPitch", float.class).invoke(stubEntity, this.getPrevPitch());
        stubClass.getMethod("setPrevBodyYaw", float.class).invoke(stubEntity, this.getPrevBodyYaw());

        stubClass.getMethod("setSneaking", boolean.class).invoke(stubEntity, this.isSneaking());
        stubClass.getMethod("setSprinting", boolean.class).invoke(stubEntity, this.isSprinting());
        stubClass.getMethod("setOnGround", boolean.class).invoke(stubEntity, this.isOnGround());
        stubClass.getMethod("setFallDistance", float.class).invoke(stubEntity, this.getFallDistance());
        stubClass.getMethod("setHurtTimer", int.class).invoke(stubEntity, this.getHurtTimer());

        class_243 vel = this.getVelocity();
        // The NPC's double components are narrowed to float, because the stub's setter takes
        // floats.
        stubClass.getMethod("setVelocity", float.class, float.class, float.class).invoke(stubEntity, (float) vel.field_1352, (float) vel.field_1351, (float) vel.field_1350);

        // Each optional group below has its own try, so a failure in one still lets the later
        // groups run.
        try {
            // The setter is looked up again for every slot; an exception on one slot stops the
            // remaining slots, but pose and extra variables are still synced.
            for(class_1304 slot : class_1304.values()) {
                Method setEquip = stubClass.getMethod("setEquipmentStack", class_1304.class, class_1799.class);
                setEquip.invoke(stubEntity, slot, this.npc.method_6118(slot));
            }
        } catch (Exception e) {
            CnpcsBBSAddon.LOGGER.debug("Failed to sync equipment to StubEntity", e);
        }

        try {
            float npcAttack = this.npc.method_6055(0.0F);
            Method getHandSwing = stubClass.getMethod("getHandSwingProgress", float.class);
            float stubSwing = ((Number) getHandSwing.invoke(stubEntity, 0.0F)).floatValue();

            // The stub's swing is started only when the NPC is mid-swing and the stub is not. For
            // example, NPC 0.4 with stub 0 calls swingArm, while NPC 0.4 with stub 0.2 does
            // nothing, so one NPC swing does not restart the stub's swing every frame.
            if(npcAttack > 0.0F && stubSwing <= 0.0F) {
                Method swing = stubClass.getMethod("swingArm");
                swing.invoke(stubEntity);
            }
        } catch (Exception e) {
            CnpcsBBSAddon.LOGGER.debug("Failed to propagate arm swing to StubEntity", e);
        }

        try {
            Method getExtraMethod = stubClass.getMethod("getExtraVariables");
            Method getPrevExtraMethod = stubClass.getMethod("getPrevExtraVariables");

            float[] stubExtra = (float[]) getExtraMethod.invoke(stubEntity);
            float[] stubPrevExtra = (float[]) getPrevExtraMethod.invoke(stubEntity);

            if(stubExtra != null) {
                // Copies only the overlap: a stub array of 8 gets slots 0 to 7, and a stub array
                // of 12 keeps its slots 10 and 11.
                System.arraycopy(extraVariables, 0, stubExtra, 0, Math.min(extraVariables.length, stubExtra.length));
            }

            if(stubPrevExtra != null) {
                System.arraycopy(prevExtraVariables, 0, stubPrevExtra, 0, Math.min(prevExtraVariables.length, stubPrevExtra.length));
            }
        } catch (NoSuchMethodException e) {
        } catch (Exception e) {
            CnpcsBBSAddon.LOGGER.debug("Failed to sync extra variables to StubEntity", e);
        }

        try {
            try {
                // setPose is tried first and setEntityPose second; if neither exists, the pose is
                // not synced and nothing is logged.
                Method setPoseMethod = stubClass.getMethod("setPose", class_4050.class);
                setPoseMethod.invoke(stubEntity, this.npc.method_18376());
            } catch (NoSuchMethodException ns) {
                try {
                    Method setEntityPose = stubClass.getMethod("setEntityPose", class_4050.class);
                    setEntityPose.invoke(stubEntity, this.npc.method_18376());
                } catch (NoSuchMethodException e) {
                }
            }
        } catch (Exception e) {
            CnpcsBBSAddon.LOGGER.debug("Failed to set pose on StubEntity", e);
        }
    }

    /**
     * Copies the NPC's positions to the cached StubEntity, updates it and syncs its limb animation and age.
     */
    public void tickStubEntity() {
        if(this.cachedStubEntity == null) {
            return;
        }
        
        try {
            Class<?> stubClass = this.cachedStubEntity.getClass();

            // The previous position comes straight from the NPC's fields rather than from this
            // wrapper's prevX, prevY and prevZ, and it is written before setPosition and update
            // are invoked.
            stubClass.getMethod("setPrevX", double.class).invoke(this.cachedStubEntity, this.npc.field_6038);
            stubClass.getMethod("setPrevY", double.class).invoke(this.cachedStubEntity, this.npc.field_5971);
            stubClass.getMethod("setPrevZ", double.class).invoke(this.cachedStubEntity, this.npc.field_5989);

            stubClass.getMethod("setPosition", double.class, double.class, double.class).invoke(this.cachedStubEntity, this.npc.method_23317(), this.npc.method_23318(), this.npc.method_23321());

            Method updateMethod = stubClass.getMethod("update");
            updateMethod.invoke(this.cachedStubEntity);

            // Every failure in limb syncing is swallowed, so setAge below still runs.
            try {
                Object walkAnim = null;
                Class<?> clazz = this.npc.getClass();

                // Walks from the NPC's runtime class up through its superclasses, trying two
                // declared field names on each. Once a non-null value is read, continue re-checks
                // the loop condition and ends the loop, so the match closest to the subclass wins.
                while(clazz != null && walkAnim == null) {
                    try {
                        Field f = clazz.getDeclaredField("walkAnimation");
                        f.setAccessible(true);
                        walkAnim = f.get(this.npc);

                        continue;
                    } catch (NoSuchFieldException e) {
                    }

                    try {
                        Field f = clazz.getDeclaredField("limbAnimator");
                        f.setAccessible(true);
                        walkAnim = f.get(this.npc);

                        continue;
                    } catch (NoSuchFieldException e) {
                    }

                    clazz = clazz.getSuperclass();
                }

                if(walkAnim != null) {
                    float walkPos = 0.0F;
                    float walkSpeed = 0.0F;

                    try {
                        Method posM = null;
                        Method speedM = null;

                        // Only public zero-argument methods named position and speed are used; if
                        // either is absent, its value stays 0.
                        for(Method m : walkAnim.getClass().getMethods()) {
                            if(m.getName().equals("position") && m.getParameterCount() == 0) posM = m;
                            if(m.getName().equals("speed") && m.getParameterCount() == 0) speedM = m;
                        }

                        if(posM != null) walkPos = ((Number) posM.invoke(walkAnim)).floatValue();
                        if(speedM != null) walkSpeed = ((Number) speedM.invoke(walkAnim)).floatValue();
                    } catch (Exception e) {
                    }

                    Object stubLimb = stubClass.getMethod("getLimbAnimator").invoke(this.cachedStubEntity);

                    if(stubLimb != null) {
                        try {
                            stubLimb.getClass().getMethod("setPos", float.class).invoke(stubLimb, walkPos);
                            stubLimb.getClass().getMethod("setSpeed", float.class).invoke(stubLimb, walkSpeed);
                        } catch (Exception e) {
                            // The fallback writes the fields pos and speed directly. If it also
                            // fails, the exception reaches the silent outer catch.
                            Field posField = stubLimb.getClass().getDeclaredField("pos");
                            Field speedField = stubLimb.getClass().getDeclaredField("speed");

                            posField.setAccessible(true);
                            speedField.setAccessible(true);

                            posField.setFloat(stubLimb, walkPos);
                            speedField.setFloat(stubLimb, walkSpeed);
                        }
                    }
                }
            } catch (Exception e) {
            }

            // Age is copied every tick, after the limb step, whether or not that step succeeded.
            stubClass.getMethod("setAge", int.class).invoke(this.cachedStubEntity, this.npc.field_6012);
        } catch (Exception e) {
            CnpcsBBSAddon.LOGGER.debug("Failed to tick StubEntity", e);
        }
    }

    /**
     * Full first-time copy of NPC state into a new stub. Required setters throw out of this
     * method, which leaves the stub uncached, while equipment, limb and extra-variable copies are
     * caught and logged.
     */
    private void populateStubEntity(Object stubEntity) throws Exception {
        Class<?> stubClass = stubEntity.getClass();

        stubClass.getMethod("setForm", Form.class).invoke(stubEntity, this.form);

        Object world = this.getWorld();

        // With a null world no setWorld call is made, and stub creation still goes on.
        if (world != null) {
            Method setWorldMethod = null;

            // Searches declared methods by name and parameter count, then makes the match
            // accessible, so a non-public setWorld works. A setWorld that is only inherited is not
            // found, and the throw below makes stub creation fail.
            for(Method method : stubClass.getDeclaredMethods()) {
                if(method.getName().equals("setWorld") && method.getParameterCount() == 1) {
                    setWorldMethod = method;

                    break;
                }
            }

            if(setWorldMethod == null) {
                throw new NoSuchMethodException("Could not find setWorld method in StubEntity");
            }

            setWorldMethod.setAccessible(true);
            setWorldMethod.invoke(stubEntity, world);
        }

        stubClass.getMethod("setPosition", double.class, double.class, double.class).invoke(stubEntity, this.getX(), this.getY(), this.getZ());
        stubClass.getMethod("setPrevX", double.class).invoke(stubEntity, this.getPrevX());
        stubClass.getMethod("setPrevY", double.class).invoke(stubEntity, this.getPrevY());
        stubClass.getMethod("setPrevZ", double.class).invoke(stubEntity, this.getPrevZ());

        stubClass.getMethod("setYaw", float.class).invoke(stubEntity, this.getYaw());
        stubClass.getMethod("setPrevYaw", float.class).invoke(stubEntity, this.getPrevYaw());
        stubClass.getMethod("setHeadYaw", float.class).invoke(stubEntity, this.getHeadYaw());
        stubClass.getMethod("setPrevHeadYaw", float.class).invoke(stubEntity, this.getPrevHeadYaw());
        stubClass.getMethod("setPitch", float.class).invoke(stubEntity, this.getPitch());
        stubClass.getMethod("setPrevPitch", float.class).invoke(stubEntity, this.getPrevPitch());
        stubClass.getMethod("setBodyYaw", float.class).invoke(stubEntity, this.getBodyYaw());
        stubClass.getMethod("setPrevBodyYaw", float.class).invoke(stubEntity, this.getPrevBodyYaw());
        stubClass.getMethod("setPrevPrevBodyYaw", float.class).invoke(stubEntity, this.getPrevPrevBodyYaw());

        stubClass.getMethod("setSneaking", boolean.class).invoke(stubEntity, this.isSneaking());
        stubClass.getMethod("setSprinting", boolean.class).invoke(stubEntity, this.isSprinting());
        stubClass.getMethod("setOnGround", boolean.class).invoke(stubEntity, this.isOnGround());
        stubClass.getMethod("setFallDistance", float.class).invoke(stubEntity, this.getFallDistance());
        stubClass.getMethod("setHurtTimer", int.class).invoke(stubEntity, this.getHurtTimer());
        // Age, position and prevPrevBodyYaw are set here but not in updateStubEntity;
        // tickStubEntity keeps position and age current afterwards.
        stubClass.getMethod("setAge", int.class).invoke(stubEntity, this.getAge());

        class_243 vel = this.getVelocity();
        stubClass.getMethod("setVelocity", float.class, float.class, float.class).invoke(stubEntity, (float) vel.field_1352, (float) vel.field_1351, (float) vel.field_1350);

        try {
            for(class_1304 slot : class_1304.values()) {
                Method setEquip = stubClass.getMethod("setEquipmentStack", class_1304.class, class_1799.class);
                setEquip.invoke(stubEntity, slot, npc.method_6118(slot));
            }
        } catch (Exception e) {
            CnpcsBBSAddon.LOGGER.debug("Failed to copy initial equipment to StubEntity", e);
        }

        try {
            Object walkAnim = null;

            // Unlike tickStubEntity, this looks for a public walkAnimation field, then a
            // getWalkAnimation method, and does not try limbAnimator. If both lookups fail,
            // position and speed stay 0.
            try {
                Field waField = npc.getClass().getField("walkAnimation");
                walkAnim = waField.get(npc);
            } catch (NoSuchFieldException nsf) {
                try {
                    Method waMethod = npc.getClass().getMethod("getWalkAnimation");
                    walkAnim = waMethod.invoke(npc);
                } catch (Exception e) {
                }
            }

            float walkPos = 0.0F;
            float walkSpeed = 0.0F;

            if(walkAnim != null) {
                try {
                    Method posM = walkAnim.getClass().getMethod("position");
                    walkPos = ((Number) posM.invoke(walkAnim)).floatValue();
                } catch (Exception e) {
                }

                try {
                    Method speedM = walkAnim.getClass().getMethod("speed");
                    walkSpeed = ((Number) speedM.invoke(walkAnim)).floatValue();
                } catch (Exception e) {
                }
            }

            Object stubLimb = null;

            try {
                Method getLimbMethod = stubClass.getMethod("getLimbAnimator");
                stubLimb = getLimbMethod.invoke(stubEntity);
            } catch (Exception e) {
            }

            if(stubLimb != null) {
                boolean applied = false;

                // Only a missing setter switches to the field fallback; an error thrown while
                // invoking a found setter goes to the outer catch and is logged as an error.
                try {
                    Method setPos = stubLimb.getClass().getMethod("setPos", float.class);
                    Method setSpeed = stubLimb.getClass().getMethod("setSpeed", float.class);
                    setPos.invoke(stubLimb, walkPos);
                    setSpeed.invoke(stubLimb, walkSpeed);
                    applied = true;
                } catch (NoSuchMethodException e) {
                }

                if(!applied) {
                    try {
                        Field posField = stubLimb.getClass().getDeclaredField("pos");
                        Field speedField = stubLimb.getClass().getDeclaredField("speed");

                        posField.setAccessible(true);
                        speedField.setAccessible(true);

                        posField.setFloat(stubLimb, walkPos);
                        speedField.setFloat(stubLimb, walkSpeed);
                    } catch (Exception e) {
                        CnpcsBBSAddon.LOGGER.debug("Could not set LimbAnimator fields on StubEntity", e);
                    }
                }
            }
        } catch (Exception e) {
            CnpcsBBSAddon.LOGGER.error("Failed to copy limbAnimator state to StubEntity", e);
        }

        // Copies the overlapping slots as in updateStubEntity. Here, though, missing getters are
        // logged at error level instead of being ignored.
        try {
            Method getExtraMethod = stubClass.getMethod("getExtraVariables");
            Method getPrevExtraMethod = stubClass.getMethod("getPrevExtraVariables");

            float[] stubExtra = (float[]) getExtraMethod.invoke(stubEntity);
            float[] stubPrevExtra = (float[]) getPrevExtraMethod.invoke(stubEntity);

            if(stubExtra != null) {
                System.arraycopy(this.extraVariables, 0, stubExtra, 0, Math.min(this.extraVariables.length, stubExtra.length));
            }

            if(stubPrevExtra != null) {
                System.arraycopy(this.prevExtraVariables, 0, stubPrevExtra, 0, Math.min(this.prevExtraVariables.length, stubPrevExtra.length));
            }
        } catch (Exception e) {
            CnpcsBBSAddon.LOGGER.error("Failed to copy extra variables to StubEntity", e);
        }
    }
}
