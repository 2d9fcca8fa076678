// Stand-in for Minecraft's Animal: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Animal extends AgeableMob {
    protected Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    // Whether the stack is what this animal eats (and breeds with).
    public abstract boolean isFood(ItemStack stack);
}
