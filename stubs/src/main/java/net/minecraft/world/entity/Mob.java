// Stand-in for Minecraft's Mob: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

// A living entity run by goals (server side). No path finding: a mob walks straight toward the position its goals
// want, at MOVEMENT_SPEED times their speed modifier, jumps when a block is in the way and gives up when stuck.
public abstract class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    private LivingEntity target;
    private Vec3 wantedPosition;
    private double speedModifier;
    private int stuckTicks;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (level != null && !level.isClientSide) {
            registerGoals();
        }
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0);
    }

    protected void registerGoals() {
    }

    // The host calls it when the mob is summoned or spawned, before it joins the level.
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, SpawnGroupData spawnGroupData) {
        return spawnGroupData;
    }

    // Natural spawns stand on a solid block.
    public static boolean checkMobSpawnRules(EntityType<? extends Mob> type, LevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        return level.getBlockState(pos.below()).isSolid();
    }

    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    public void setWantedPosition(Vec3 position, double speedModifier) {
        this.wantedPosition = position;
        this.speedModifier = speedModifier;
        this.stuckTicks = 0;
    }

    public boolean hasWantedPosition() {
        return wantedPosition != null;
    }

    public void stopMoving() {
        wantedPosition = null;
    }

    // A melee hit with the mob's ATTACK_DAMAGE.
    public boolean doHurtTarget(Entity target) {
        return target.hurt(damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    // Goals run fully every other tick; in between only those that ask for every tick.
    @Override
    protected void serverAiStep() {
        boolean full = (tickCount + getId()) % 2 == 0 || tickCount <= 1;
        targetSelector.tick(full);
        goalSelector.tick(full);
        if (wantedPosition == null) {
            return;
        }
        double dx = wantedPosition.x - getX();
        double dz = wantedPosition.z - getZ();
        double distance = Math.sqrt(dx * dx + dz * dz);
        if (distance < 0.5 || stuckTicks > 40) {
            wantedPosition = null;
            return;
        }
        double speed = getAttributeValue(Attributes.MOVEMENT_SPEED) * speedModifier;
        setYRot(wrapDegrees((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F));
        setDeltaMovement(dx / distance * speed, getDeltaMovement().y, dz / distance * speed);
        if (horizontalCollision) {
            stuckTicks++;
            if (onGround()) {
                jumpFromGround();
            }
        } else {
            stuckTicks = 0;
        }
    }

    // A mob turns into another type in its place (a cured zombie villager becomes a villager).
    public <T extends Mob> T convertTo(EntityType<T> type, boolean keepEquipment) {
        if (isRemoved()) {
            return null;
        }
        T mob = type.create(level());
        if (mob == null) {
            return null;
        }
        mob.moveTo(getX(), getY(), getZ(), getYRot(), getXRot());
        mob.setCustomName(getCustomName());
        if (keepEquipment) {
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                mob.setItemSlot(slot, getItemBySlot(slot).copy());
            }
        }
        level().addFreshEntity(mob);
        discard();
        return mob;
    }
}
