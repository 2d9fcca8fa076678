// Stand-in for Minecraft's DefaultAttributes: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;

// The attributes of each living entity type: the vanilla ones here, the mods' added by EntityAttributeCreationEvent.
public class DefaultAttributes {
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>(Map.of(
            EntityType.PLAYER, Player.createAttributes().build(),
            EntityType.ZOMBIE, Zombie.createAttributes().build(),
            EntityType.ZOMBIE_VILLAGER, Zombie.createAttributes().build(),
            EntityType.VILLAGER, Villager.createAttributes().build(),
            EntityType.CHICKEN, Chicken.createAttributes().build()));

    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        if (supplier == null) {
            throw new IllegalStateException("No attributes registered for entity type " + type);
        }
        return supplier;
    }

    // Host: the map EntityAttributeCreationEvent puts the mods' entries into.
    public static Map<EntityType<? extends LivingEntity>, AttributeSupplier> map() {
        return SUPPLIERS;
    }
}
