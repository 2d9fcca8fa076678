// Stand-in for Minecraft's DamageSource: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

// One hit: its damage type, the entity that hit (direct: e.g. the projectile) and the one behind it (causing).
public class DamageSource {
    private final Holder<DamageType> type;
    /**
     * No getter here, unlike the game's getDirectEntity.
     */
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(Holder<DamageType> type, Entity entity) {
        this(type, entity, entity);
    }

    public DamageSource(Holder<DamageType> type) {
        this(type, null, null);
    }

    public Entity getEntity() {
        return causingEntity;
    }

    public Holder<DamageType> typeHolder() {
        return type;
    }

    public boolean is(ResourceKey<DamageType> key) {
        return type.is(key);
    }

    public boolean is(TagKey<DamageType> tag) {
        return type.unwrapKey().map(key -> host.Game.inTag(tag, key.location())).orElse(false);
    }

    // What the causing entity holds in its main hand; null without a living cause.
    public ItemStack getWeaponItem() {
        return causingEntity instanceof LivingEntity living ? living.getMainHandItem() : null;
    }

    @Override
    public String toString() {
        // The game prints the msgId instead.
        return "DamageSource (" + type.getRegisteredName() + ")";
    }
}
