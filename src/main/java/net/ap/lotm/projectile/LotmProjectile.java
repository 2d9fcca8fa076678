/*
 * Implements a lightweight projectile that is not a Minecraft entity: a plain object stored in
 * LotmProjectileHandler and advanced by its tick calls. Each tick moves it along lookAngle and
 * updates its client particle trail. It then checks the block at the new position, sweeps a box
 * between the old and new positions for entity hits, and counts down its lifetime. Behaviour comes
 * from the shared LotmProjectileType, while pierce counts are copied per projectile.
 * createInstance builds the local copy and, on the server, tells every player to build a matching
 * one.
 */
package net.ap.lotm.projectile;

import java.util.ArrayList;
import java.util.List;

import net.ap.lotm.networking.S2C.CreateLotmProjectileS2CPacket;
import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

public class LotmProjectile {


    private Level level;
    /**
     * Stored as an entity id and looked up in level on each use, so an owner that has left the
     * level resolves to null.
     */
    private int owner;

    private long id;
    private LotmProjectileType type;
    private ParticleGroupInstance particleGroupInstance;

    private int lifetime;
    private Vec3 position;
    private Vec3 previousPosition;
    private Vec3 lookAngle;

    /**
     * Copied from the type at construction, so each projectile spends its own pierce budget
     * without changing the shared type.
     */
    private int blockPierceCount;
    private int entityPierceCount;

    /**
     * Entities already damaged; stays empty for hitMultipleTimes types, so those re-hit on each
     * overlapping tick.
     */
    private List<Entity> hitEntities = new ArrayList<>();

    /**
     * Use createInstance instead if you want network sync
     */
    public LotmProjectile(Level level, LivingEntity owner, Vec3 position, Vec3 lookAngle, LotmProjectileType type) {
        this.id = LotmProjectileHandler.newId();
        this.level = level;
        this.owner = owner.getId();
        this.position = position;
        this.previousPosition = position;
        this.lookAngle = lookAngle;
        this.lifetime = type.getLifetime();
        this.entityPierceCount = type.getEntityPierceCount();
        this.blockPierceCount = type.getBlockPierceCount();
        this.type = type;
        // Only the client side owns a particle instance; on the server the field stays null, and
        // every use checks the side or null first.
        if (level.isClientSide) {
            particleGroupInstance = new ParticleGroupInstance(this.type.getParticleGroup(), position);
        }

        // The constructor registers the projectile itself, so creating the object is enough for it
        // to start ticking.
        LotmProjectileHandler.addProjectile(this);
    }

    public void tick() {
        // Step length is speed times the length of lookAngle, which is not normalized here; a unit
        // look at speed 0.5 moves 0.5 blocks per tick.
        position = position.add(lookAngle.scale(type.getSpeed()));
        if (level.isClientSide) {
            // Re-attaching the projectile each tick lets the particle group read its current
            // position and look angle.
            particleGroupInstance.setProjectile(this);
            particleGroupInstance.setPos(position);
        }

        BlockPos blockPos = BlockPos.containing(position);
        BlockState blockState = level.getBlockState(blockPos);

        // Only the block containing the new position is tested. With pierceBlocks, each tick spent
        // inside a solid block uses one count, so at speed 0.5 a one-block wall can consume two.
        if (!type.getIgnoreBlocks() && !blockState.getCollisionShape(level, blockPos).isEmpty()) {
            if (type.getPierceBlocks() && blockPierceCount > 0) {
                blockPierceCount--;
            } else {
                // The owner passed to blockHitAction may be null if it is no longer in the level.
                if (type.getBlockHitAction() != null) type.getBlockHitAction().accept(blockPos, level, level.getEntity(getOwner()));
                if (type.getHitSound() != null && !level.isClientSide) LotmHelper.playAbilitySound(level, position, type.getHitSound());
                if (level.isClientSide && particleGroupInstance != null) particleGroupInstance.remove();
                remove();
                return;
            }
        }

        if (!type.getIgnoreEntities()) {
            // The box spans from last tick's position to the new one, so entities between the two
            // sampled points are still touched.
            raytrace(previousPosition, position);
        }

        // Must follow raytrace so the next tick's sweep starts where this one ended.
        previousPosition = position;

        lifetime--;
        // Lifetime counts ticks; a type lifetime of 30 removes the projectile on its 30th tick.
        if (lifetime <= 0) {
            if (level.isClientSide && particleGroupInstance != null) particleGroupInstance.remove();
            remove();
        }
    }

    private void raytrace(Vec3 from, Vec3 to) {
        Entity owner = level.getEntity(this.owner);
        // The segment box is grown by boundingBoxSize on every side; getEntities excludes the
        // owner, which is added back only for hitOwner types.
        AABB hitBox = new AABB(from, to).inflate(type.getBoundingBoxSize());
        List<Entity> entities = level.getEntities(owner, hitBox);

        if (type.isHitOwner() && owner != null) entities.add(owner);

        entities.forEach(e -> {
            if (hitEntities.contains(e)) return;
            // Recording the entity keeps later ticks from damaging it again; hitMultipleTimes
            // skips this.
            if (!type.isHitMultipleTimes()) hitEntities.add(e);
            if (type.getHitSound() != null && !level.isClientSide) LotmHelper.playAbilitySound(level, position, type.getHitSound());
            // Zero damage skips hurt entirely; the damage source is a player attack, a mob attack
            // or generic, depending on what the owner resolves to.
            if (type.getDamage() > 0f) {
                if (owner instanceof Player player) {
                    e.hurt(owner.damageSources().playerAttack(player), type.getDamage());
                } else if (owner instanceof LivingEntity livingEntity) {
                    e.hurt(owner.damageSources().mobAttack(livingEntity), type.getDamage());
                } else {
                    e.hurt(level.damageSources().generic(), type.getDamage());
                }
            }
            if (type.getEntityHitAction() != null) type.getEntityHitAction().accept(this, e);

            // A count of 0 ends the projectile on this hit, a positive count is decremented, and a
            // negative count such as -1 never changes, so it pierces without limit. E.g. with
            // pierceEntities(2), hits one and two drop it to 1 and 0, and hit three removes it.
            if (!type.getPierceEntities() || entityPierceCount == 0)  {
                if (particleGroupInstance != null) particleGroupInstance.remove();
                remove();
            } else {
                if (entityPierceCount > 0) {
                    entityPierceCount--;
                }
            }
        });
    }

    public Vec3 getPos() {
        return position;
    }

    public int getLifetime() {
        return lifetime;
    }

    public long getId() {
        return id;
    }

    public int getOwner() {
        return owner;
    }

    public Level getLevel() {
        return level;
    }

    public Vec3 getLookAngle() {
        return lookAngle;
    }

    /**
     * Only unregisters from the handler; callers remove the particle instance themselves.
     */
    public void remove() {
        LotmProjectileHandler.removeProjectile(this);
    }

    /**
     * The type must be registered in LotmProjectileTypeRegistry, because its id is what the packet
     * carries for players to rebuild the projectile.
     */
    public static void createInstance(LotmProjectileType type, LivingEntity owner, Vec3 pos, Vec3 angle) {
        new LotmProjectile(owner.level(), owner, pos, angle, type);
        if (!owner.level().isClientSide) {
            PacketDistributor.sendToAllPlayers(new CreateLotmProjectileS2CPacket(LotmProjectileTypeRegistry.getId(type).toString(), owner.getId(), pos.toVector3f(), angle.toVector3f()));
        }
    }
}
