/*
 * Builds damage sources of a mod damage type, looked up by key from the world's registry.
 */
package net.ap.lotm.register;

import net.ap.lotm.util.LotmHelper;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;

public class DamageTypeRegistry {
    public static final ResourceKey<DamageType> PURIFICATION_DAMAGE
            = ResourceKey.create(Registries.DAMAGE_TYPE,
            LotmHelper.id("purification"));

    /**
     * The key must be present in the level's damage type registry, which is filled from data, or
     * getHolderOrThrow throws; causer becomes the source's entity.
     */
    public static DamageSource purification(Entity causer) {
        return new DamageSource(
                causer.level().registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(PURIFICATION_DAMAGE),
                causer);
    }
}
