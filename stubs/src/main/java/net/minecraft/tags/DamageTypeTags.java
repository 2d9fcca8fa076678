// Stand-in for Minecraft's DamageTypeTags: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public interface DamageTypeTags {
    TagKey<DamageType> IS_PROJECTILE = TagKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace("is_projectile"));
    TagKey<DamageType> IS_PLAYER_ATTACK = TagKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace("is_player_attack"));
}
