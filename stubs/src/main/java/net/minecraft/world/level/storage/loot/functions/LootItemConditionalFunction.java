// Stand-in for Minecraft's LootItemConditionalFunction: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.level.storage.loot.functions;

import java.util.List;

import com.mojang.datafixers.Products;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

// A loot function that runs only when all its conditions pass.
public abstract class LootItemConditionalFunction implements LootItemFunction {
    protected final List<LootItemCondition> predicates;

    protected LootItemConditionalFunction(List<LootItemCondition> predicates) {
        this.predicates = predicates;
    }

    // The "conditions" field every conditional function has (optional, none by default).
    protected static <T extends LootItemConditionalFunction> Products.P1<RecordCodecBuilder.Mu<T>, List<LootItemCondition>> commonFields(
            RecordCodecBuilder.Instance<T> instance) {
        return instance.group(LootItemCondition.DIRECT_CODEC.listOf().optionalFieldOf("conditions", List.of()).forGetter(f -> f.predicates));
    }

    @Override
    public abstract LootItemFunctionType<? extends LootItemConditionalFunction> getType();

    @Override
    public final ItemStack apply(ItemStack stack, LootContext context) {
        for (LootItemCondition condition : predicates) {
            if (!condition.test(context)) {
                return stack;
            }
        }
        return run(stack, context);
    }

    protected abstract ItemStack run(ItemStack stack, LootContext context);
}
