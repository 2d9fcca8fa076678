/*
 * Has a mob with a LOTM sequence use support abilities once every 40 ticks. It first tries one
 * randomly chosen self-buff that is off cooldown; only if none is ready does it check for harmful
 * effects on the mob and then try a randomly chosen cleanse ability. Each use is wrapped so that
 * the mob's shift-key state is true only during the call, and at most one ability fires per check.
 */
package net.ap.lotm.entity.goal;

import java.util.List;
import java.util.Random;

import net.ap.lotm.data.ILotmData;
import net.ap.lotm.pathway.AbilityTriggerTypes;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.register.AttachmentRegistry;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class UseSequenceBuffsGoal extends Goal {
    private final PathfinderMob entity;
    private final Random random;

    public UseSequenceBuffsGoal(PathfinderMob entity) {
        this.entity = entity;
        this.random = new Random();
    }

    @Override
    public void tick() {
        ILotmData data = entity.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
        if (data.getSequence() == null) return;
        // Built on every tick, although it is only read on the 40-tick boundary below.
        List<ActiveAbility> selfBuffAbilities = data.getSequence().getActiveAbilities(AbilityTriggerTypes.SELF_BUFF)
                .stream()
                .filter(a -> !data.onCooldown(a.getCombo()))
                .toList();
        if (entity.tickCount % 40 == 0) {
            if (!selfBuffAbilities.isEmpty()) {
                // Index 0 is used directly for a single candidate; otherwise nextInt picks from 0
                // up to size minus 1.
                int randomAbilityIndex = selfBuffAbilities.size() > 1 ? random.nextInt(0, selfBuffAbilities.size()) : 0;
                ActiveAbility randomAbility = selfBuffAbilities.get(randomAbilityIndex);
                if (!data.onCooldown(randomAbility.getCombo())) {
                    // The shift-key state is set only around the use call and cleared right after,
                    // so it never stays set between checks.
                    entity.setShiftKeyDown(true);
                    randomAbility.use(entity);
                    entity.setShiftKeyDown(false);
                    return;
                }
            }
            // Reached only when no self-buff was ready; cleansing is considered only if at least
            // one active effect is in the harmful category.
            List<MobEffectInstance> negativeEffects = entity.getActiveEffects()
                    .stream()
                    .filter(e -> e.getEffect().value().getCategory().equals(MobEffectCategory.HARMFUL))
                    .toList();
            if (!negativeEffects.isEmpty()) {
                List<ActiveAbility> cleanseAbilities = data.getSequence().getActiveAbilities(AbilityTriggerTypes.CLEANSE)
                        .stream()
                        .filter(a -> !data.onCooldown(a.getCombo()))
                        .toList();
                if (!cleanseAbilities.isEmpty()) {
                    int randomAbilityIndex = cleanseAbilities.size() > 1 ? random.nextInt(0, cleanseAbilities.size()) : 0;
                    ActiveAbility randomAbility = cleanseAbilities.get(randomAbilityIndex);
                    if (!data.onCooldown(randomAbility.getCombo())) {
                        entity.setShiftKeyDown(true);
                        randomAbility.use(entity);
                        entity.setShiftKeyDown(false);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public boolean canUse() {
        return true;
    }
}
