// Stand-in for Minecraft's Entity: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.attachment.IAttachmentHolder;

// Something in a level: position, motion and rotation (yaw 0 = facing south, +z), a box from its type's size, fire,
// and plain physics: gravity, collisions with the solid blocks of the level (full cubes), friction.
public abstract class Entity implements IAttachmentHolder {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private static final double EPS = 1.0E-7;

    private final EntityType<?> type;
    private final Level level;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    protected final RandomSource random = RandomSource.create();
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround;
    public boolean horizontalCollision;
    public float fallDistance;
    private int remainingFireTicks;
    private boolean shiftKeyDown;
    private boolean invulnerable;
    private Component customName;
    private RemovalReason removalReason;
    public int tickCount;
    public boolean hurtMarked;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    @Override
    public Map<AttachmentType<?>, Object> attachmentMap() {
        return attachments;
    }

    public Level level() {
        return level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    // Host: a client copy takes its server entity's id.
    public void setId(int id) {
        this.id = id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public RandomSource getRandom() {
        return random;
    }

    public RegistryAccess registryAccess() {
        return level.registryAccess();
    }

    public DamageSources damageSources() {
        return level.damageSources();
    }

    // ---- position, rotation, motion

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public Vec3 getPosition(float partialTick) {
        // Ignores partialTick and gives the current position. The game blends the previous and
        // current positions by it.
        return position();
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    // The block the entity stands on.
    public BlockPos getOnPos() {
        return BlockPos.containing(x, y - 0.2, z);
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public void moveTo(Vec3 pos) {
        moveTo(pos.x, pos.y, pos.z, yRot, xRot);
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
        fallDistance = 0;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public void addDeltaMovement(Vec3 add) {
        setDeltaMovement(deltaMovement.add(add));
    }

    public boolean onGround() {
        return onGround;
    }

    public float getBbWidth() {
        return type.getWidth();
    }

    public float getBbHeight() {
        return type.getHeight();
    }

    public float getEyeHeight() {
        // Every type gets 85% of its height here. The game takes the eye height from the type's
        // dimensions, so players and other types can differ.
        return getBbHeight() * 0.85F;
    }

    public AABB getBoundingBox() {
        double half = getBbWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + getBbHeight(), z + half);
    }

    public Vec3 getEyePosition() {
        return new Vec3(x, y + getEyeHeight(), z);
    }

    public Vec3 getEyePosition(float partialTick) {
        // Ignores partialTick. The game interpolates the eye position between ticks.
        return getEyePosition();
    }

    public Vec3 getLookAngle() {
        return getViewVector(1.0F);
    }

    // Unit vector of the look: yaw 0 = +z (south), yaw 90 = -x (west), pitch 90 = straight down.
    public Vec3 getViewVector(float partialTick) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        // partialTick is ignored here. The game blends the previous and current rotation by it.
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public void lookAt(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 from = anchor == EntityAnchorArgument.Anchor.EYES ? getEyePosition() : position();
        double dx = target.x - from.x;
        double dy = target.y - from.y;
        double dz = target.z - from.z;
        xRot = wrapDegrees((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
        yRot = wrapDegrees((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
    }

    protected static float wrapDegrees(float degrees) {
        float d = degrees % 360.0F;
        return d >= 180.0F ? d - 360.0F : d < -180.0F ? d + 360.0F : d;
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.position());
    }

    public double distanceToSqr(Vec3 pos) {
        return position().distanceToSqr(pos);
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(distanceToSqr(other));
    }

    public boolean is(Entity other) {
        return this == other;
    }

    // ---- state

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public int getRemainingFireTicks() {
        return remainingFireTicks;
    }

    public void setRemainingFireTicks(int ticks) {
        remainingFireTicks = ticks;
    }

    // In a water block (none in the stand-in's vanilla blocks, but a mod may add one).
    public boolean isInWater() {
        return isWater(blockPosition());
    }

    public boolean isSwimming() {
        // Only checks that the eye's block is water. The game's swimming is a flag set while the
        // entity sprints under water.
        return isWater(BlockPos.containing(getEyePosition()));
    }

    private boolean isWater(BlockPos pos) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(level.getBlockState(pos).getBlock());
        return id != null && id.getPath().equals("water");
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    // Glowing: the GLOWING effect (the mod's mixin injects at the head of this method).
    public boolean isCurrentlyGlowing() {
        return this instanceof LivingEntity living && living.hasEffect(MobEffects.GLOWING);
    }

    // No teams in the stand-in: white (the mod's mixin injects at the head of this method).
    public int getTeamColor() {
        return 0xFFFFFF;
    }

    // ---- name and messages

    public Component getCustomName() {
        return customName;
    }

    public void setCustomName(Component customName) {
        this.customName = customName;
    }

    public boolean hasCustomName() {
        return customName != null;
    }

    public Component getName() {
        return customName != null ? customName : type.getDescription();
    }

    // Only players show messages; for other entities this does nothing, as in the game.
    public void sendSystemMessage(Component message) {
    }

    public SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }

    public void playSound(SoundEvent sound) {
        level.playSound(null, x, y, z, sound, getSoundSource(), 1.0F, 1.0F);
    }

    // ---- damage and removal

    // Plain entities take no damage.
    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public RemovalReason getRemovalReason() {
        return removalReason;
    }

    public void remove(RemovalReason reason) {
        if (removalReason == null) {
            removalReason = reason;
            level.removeEntityInternal(this);
        }
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    // ---- ticking

    public void tick() {
        baseTick();
        // The game's plain Entity.tick runs only baseTick. Moving by motion, friction and gravity
        // is left to subclasses such as living entities.
        travel();
    }

    // The clock and fire: burning hurts every second; a fire block sets the entity burning and hurts it.
    protected void baseTick() {
        tickCount++;
        if (level.isClientSide) {
            return;
        }
        // Fire keeps burning in water here, unlike the game, where a wet entity's fire goes out.
        if (remainingFireTicks > 0) {
            if (remainingFireTicks % 20 == 0) {
                hurt(damageSources().onFire(), 1.0F);
            }
            remainingFireTicks--;
        }
        if (level.getBlockState(blockPosition()).is(Blocks.FIRE)) {
            remainingFireTicks = Math.max(remainingFireTicks, 160);
            if (tickCount % 10 == 0) {
                hurt(damageSources().inFire(), 1.0F);
            }
        }
    }

    // Moves by the motion, then friction (more on the ground) and gravity.
    protected void travel() {
        move(deltaMovement);
        Vec3 d = deltaMovement;
        double friction = onGround ? 0.546 : 0.91;
        deltaMovement = new Vec3(d.x * friction, nextVerticalSpeed(d.y), d.z * friction);
    }

    protected double nextVerticalSpeed(double dy) {
        return (dy - getGravity()) * 0.98;
    }

    protected double getGravity() {
        return 0.04;
    }

    protected float getStepHeight() {
        return 0.0F;
    }

    // Moves the box by the vector as far as solid blocks let it, axis by axis (y, x, z), stepping up low obstacles.
    public void move(Vec3 delta) {
        // Blocks count only as full solid cubes. The game uses each block's own collision shape
        // and also stops at the world border.
        AABB box = getBoundingBox();
        double[] b = {box.minX, box.minY, box.minZ, box.maxX, box.maxY, box.maxZ};
        double[] want = {delta.x, delta.y, delta.z};
        double[] got = new double[3];
        // The order is always y, x, z. The game moves along z before x when the z motion is
        // larger.
        for (int axis : new int[]{1, 0, 2}) {
            got[axis] = shift(b, axis, sweep(b, axis, want[axis]));
        }
        boolean landed = got[1] != want[1] && want[1] < 0;
        if ((got[0] != want[0] || got[2] != want[2]) && (onGround || landed) && getStepHeight() > 0) {
            double[] s = {box.minX, box.minY, box.minZ, box.maxX, box.maxY, box.maxZ};
            double up = shift(s, 1, sweep(s, 1, getStepHeight()));
            double sx = shift(s, 0, sweep(s, 0, want[0]));
            double sz = shift(s, 2, sweep(s, 2, want[2]));
            shift(s, 1, sweep(s, 1, -up));
            if (sx * sx + sz * sz > got[0] * got[0] + got[2] * got[2]) {
                b = s;
                got[0] = sx;
                got[2] = sz;
                landed = true;
            }
        }
        setPos((b[0] + b[3]) / 2.0, b[1], (b[2] + b[5]) / 2.0);
        horizontalCollision = got[0] != want[0] || got[2] != want[2];
        onGround = landed;
        deltaMovement = new Vec3(got[0] != want[0] ? 0 : deltaMovement.x, got[1] != want[1] || landed ? 0 : deltaMovement.y,
                got[2] != want[2] ? 0 : deltaMovement.z);
        if (onGround) {
            if (fallDistance > 0) {
                onLanded(fallDistance);
            }
            fallDistance = 0;
        } else if (got[1] < 0) {
            fallDistance -= (float) got[1];
        }
    }

    protected void onLanded(float fallDistance) {
    }

    private static double shift(double[] b, int axis, double d) {
        b[axis] += d;
        b[axis + 3] += d;
        return d;
    }

    // How far the box can go along the axis (0 x, 1 y, 2 z) up to d before a solid block's face stops it.
    private double sweep(double[] b, int axis, double d) {
        if (d > 0) {
            for (int l = (int) Math.floor(b[axis + 3] - EPS) + 1; l <= Math.floor(b[axis + 3] + d - EPS); l++) {
                if (solidLayer(b, axis, l)) {
                    return l - b[axis + 3];
                }
            }
        } else if (d < 0) {
            for (int l = (int) Math.floor(b[axis] + EPS) - 1; l >= Math.floor(b[axis] + d + EPS); l--) {
                if (solidLayer(b, axis, l)) {
                    return l + 1 - b[axis];
                }
            }
        }
        return d;
    }

    // Whether a solid block lies in layer l of the axis, across the box's extent on the two other axes.
    private boolean solidLayer(double[] b, int axis, int l) {
        int a1 = (axis + 1) % 3;
        int a2 = (axis + 2) % 3;
        int[] p = new int[3];
        p[axis] = l;
        for (p[a1] = (int) Math.floor(b[a1] + EPS); p[a1] <= Math.floor(b[a1 + 3] - EPS); p[a1]++) {
            for (p[a2] = (int) Math.floor(b[a2] + EPS); p[a2] <= Math.floor(b[a2 + 3] - EPS); p[a2]++) {
                if (level.getBlockState(new BlockPos(p[0], p[1], p[2])).isSolid()) {
                    return true;
                }
            }
        }
        return false;
    }

    // Host: a client copy follows its server entity (the local player keeps its own position, rotation and motion).
    public void copyFrom(Entity server) {
        if (!isControlledByLocalInstance()) {
            moveTo(server.x, server.y, server.z, server.yRot, server.xRot);
            deltaMovement = server.deltaMovement;
            onGround = server.onGround;
        }
        tickCount = server.tickCount;
        remainingFireTicks = server.remainingFireTicks;
        shiftKeyDown = server.shiftKeyDown;
        invulnerable = server.invulnerable;
        customName = server.customName;
    }

    protected boolean isControlledByLocalInstance() {
        return false;
    }

    public enum RemovalReason {
        KILLED,
        DISCARDED
    }
}
