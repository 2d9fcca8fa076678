/*
 * Loot function that swaps the generated stack for a potion recipe of a randomly drawn sequence.
 * run asks getRandomSequence for a sequence, draws again while it gets NONE, and builds the result
 * with PotionRecipeItem.getPotionRecipe. A null draw returns the stack unchanged.
 * getRandomSequence picks a pathway uniformly, then one of its sequence slots.
 */
package net.ap.lotm.loottable.functions;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.function.Supplier;

import net.ap.lotm.item.PotionRecipeItem;
import net.ap.lotm.pathway.Pathway;
import net.ap.lotm.pathway.PathwayRegistry;
import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.pathway.SequenceRegistry;
import net.ap.lotm.register.LootFunctionRegistry;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemConditionalFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctionType;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class RandomPotionRecipeFunction extends LootItemConditionalFunction {
    /**
     * The serialized form holds only the inherited conditions list, which is handed to the
     * constructor.
     */
    public static final MapCodec<RandomPotionRecipeFunction> CODEC =
            RecordCodecBuilder.mapCodec(
                    instance ->
                            commonFields(instance)
                                    .apply(instance, RandomPotionRecipeFunction::new)
            );

    protected RandomPotionRecipeFunction(List<LootItemCondition> pPredicates) {
        super(pPredicates);
    }

    @Override
    public LootItemFunctionType<? extends LootItemConditionalFunction> getType() {
        return LootFunctionRegistry.RANDOM_POTION_RECIPE.get();
    }

    @Override
    protected ItemStack run(ItemStack pStack, LootContext pContext) {
        Sequence sequence = getRandomSequence(pContext);
        if(sequence == null)
            return pStack;
        // NONE comes back when the picked pathway is missing or its chosen slot is empty, so the
        // draw repeats until a real sequence appears.
        while (sequence.equals(SequenceRegistry.NONE.get()))
            sequence = getRandomSequence(pContext);
        return PotionRecipeItem.getPotionRecipe(pContext.getLevel(), sequence);
    }

    private Sequence getRandomSequence(LootContext pContext) {
        RandomSource random = pContext.getRandom();
        // An index below the key count selects one key from a list copy of the key set, giving
        // each pathway equal odds.
        int randomIndex = random.nextInt(0, PathwayRegistry.PATHWAY_REGISTRY.keySet().size());
        Pathway pathway = PathwayRegistry.PATHWAY_REGISTRY.get(PathwayRegistry.PATHWAY_REGISTRY.keySet().stream().toList().get(randomIndex));
        if(pathway == null)
            return SequenceRegistry.NONE.get();
        // roll is 0 to 99 and nextInt upper bounds are exclusive. For example, roll 60 picks slot
        // 8 or 9 (50%), roll 20 picks slot 5 to 7 (37%), roll 7 picks slot 3 or 4 (9%), and 0 to 3
        // picks slot 2 (4%). Slots 0 and 1 are never chosen.
        int roll = random.nextInt(0, 100);
        Supplier<Sequence> sequence;
        if(roll >= 50) {
            sequence = pathway.sequences[random.nextInt(8, 10)];
        } else if(roll >= 13) {
            sequence = pathway.sequences[random.nextInt(5, 8)];
        } else if(roll >= 4) {
            sequence = pathway.sequences[random.nextInt(3, 5)];
        } else {
            sequence = pathway.sequences[2];
        }
        sequence = sequence == null ? SequenceRegistry.NONE : sequence;
        return sequence.get();
    }
}
