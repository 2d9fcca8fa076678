/*
 * Describes a kind of projectile through chained setters that each change one setting and return
 * the same object, so a type can be built in one expression as WhiteTowerProjectileTypes does. One
 * instance is shared by every projectile of that kind. LotmProjectile reads speed, flags, sound,
 * damage and callbacks from it on each tick, but copies lifetime and pierce counts when
 * constructed. Unset fields keep their defaults, which make a projectile stop at the first block
 * or entity it touches.
 */
package net.ap.lotm.projectile;

import java.util.function.BiConsumer;

import net.ap.lotm.particle.ParticleGroup;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.apache.logging.log4j.util.TriConsumer;

public class LotmProjectileType {

    private ResourceLocation id;
    private int lifetime;
    private float speed;
    /**
     * The 0.5 default is always replaced, since both constructors set boundingBoxSize.
     */
    private float boundingBoxSize = 0.5f;
    private boolean ignoreBlocks = false;
    private boolean ignoreEntities = false;
    private boolean pierceEntities = false;
    /**
     * Read only when pierceEntities is set; a negative value means no limit, and 0 means the next
     * hit removes the projectile.
     */
    private int entityPierceCount = 1;
    private boolean pierceBlocks = false;
    /**
     * Read only when pierceBlocks is set; each tick inside a solid block spends one, and at 0 or
     * below the projectile stops, so unlike entities a negative value gives no piercing.
     */
    private int blockPierceCount = 1;
    private boolean hitOwner = false;
    /**
     * Played off the client on every block stop and entity hit; null plays nothing.
     */
    private SoundEvent hitSound;

    /**
     * Zero or less deals no damage, but the hit sound and entityHitAction still run.
     */
    private float damage;
    private BiConsumer<LotmProjectile, Entity> entityHitAction;
    /**
     * Receives the block position, the level and the owner, which may be null.
     */
    private TriConsumer<BlockPos, Level, Entity> blockHitAction;

    private ParticleGroup particleGroup;
    private boolean hitMultipleTimes = false;

    /**
     * lifetime is in ticks, speed scales the look vector each tick, and boundingBox is how far the
     * swept hit box is grown on each side.
     */
    public LotmProjectileType(String id, int lifetime, float speed, float boundingBox) {
        this.id = LotmHelper.id(id);
        this.lifetime = lifetime;
        this.speed = speed;
        this.boundingBoxSize = boundingBox;
    }

    public LotmProjectileType(ResourceLocation id, int lifetime, float speed, float boundingBox) {
        this.id = id;
        this.lifetime = lifetime;
        this.speed = speed;
        this.boundingBoxSize = boundingBox;
    }

    public LotmProjectileType ignoreBlocks() {
        this.ignoreBlocks = true;
        return this;
    }

    public LotmProjectileType ignoreEntities() {
        this.ignoreEntities = true;
        return this;
    }

    /**
     * Pass -1 for unlimited hits; LotmProjectile decrements only positive counts.
     */
    public LotmProjectileType pierceEntities(int times) {
        this.pierceEntities = true;
        this.entityPierceCount = times;
        return this;
    }

    public LotmProjectileType pierceBlocks(int times) {
        this.pierceBlocks = true;
        this.blockPierceCount = times;
        return this;
    }

    public LotmProjectileType setHitSound(SoundEvent hitSound) {
        this.hitSound = hitSound;
        return this;
    }

    public LotmProjectileType setDamage(float damage) {
        this.damage = damage;
        return this;
    }

    public LotmProjectileType onEntityHit(BiConsumer<LotmProjectile, Entity> consumer) {
        this.entityHitAction = consumer;
        return this;
    }

    public LotmProjectileType onBlockHit(TriConsumer<BlockPos, Level, Entity> consumer) {
        this.blockHitAction = consumer;
        return this;
    }

    public LotmProjectileType setParticleGroup(ParticleGroup particleGroup) {
        this.particleGroup = particleGroup;
        return this;
    }

    /**
     * Stops recording hit entities, so an entity inside the box is hurt on every tick the box
     * overlaps it.
     */
    public LotmProjectileType hitMultipleTimes() {
        this.hitMultipleTimes = true;
        return this;
    }

    /**
     * Adds the owner to the hit candidates, which getEntities otherwise excludes.
     */
    public LotmProjectileType hitOwner() {
        this.hitOwner = true;
        return this;
    }

    public int getLifetime() {
        return lifetime;
    }
    public float getSpeed() {
        return speed;
    }
    public float getBoundingBoxSize() {
        return boundingBoxSize;
    }
    public boolean getIgnoreEntities() {
        return this.ignoreEntities;
    }

    public boolean getIgnoreBlocks() {
        return this.ignoreBlocks;
    }

    public boolean getPierceEntities() {
        return this.pierceEntities;
    }

    public boolean getPierceBlocks() {
        return this.pierceBlocks;
    }

    public int getEntityPierceCount() {
        return this.entityPierceCount;
    }

    public int getBlockPierceCount() {
        return this.blockPierceCount;
    }

    public SoundEvent getHitSound() {
        return this.hitSound;
    }

    public float getDamage() {
        return this.damage;
    }

    public ParticleGroup getParticleGroup() {
        return this.particleGroup;
    }

    public BiConsumer<LotmProjectile, Entity> getEntityHitAction() {
        return this.entityHitAction;
    }

    public TriConsumer<BlockPos, Level, Entity> getBlockHitAction() {
        return this.blockHitAction;
    }

    public boolean isHitMultipleTimes() {
        return hitMultipleTimes;
    }

    public boolean isHitOwner() {
        return hitOwner;
    }


    public ResourceLocation getId() {
        return id;
    }
}
