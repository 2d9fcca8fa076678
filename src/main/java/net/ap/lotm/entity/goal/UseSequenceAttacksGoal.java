/*
 * Chooses and fires combat abilities for a mob whose LOTM data has a sequence, once every 40
 * ticks. With a target, it first tries one randomly chosen attribute toggle whose stored flag is
 * false, then an AOE ability if the target is close, otherwise a raycast ability, and only when
 * none of those are ready a short raycast ability. Without a target, it only uses a randomly
 * chosen toggle whose stored flag is true. Every candidate list is first filtered to abilities off
 * cooldown, and at most one ability fires per check because each use returns at once.
 */
package net.ap.lotm.entity.goal;

import java.util.List;
import java.util.Random;

import net.ap.lotm.data.ILotmData;
import net.ap.lotm.pathway.AbilityTriggerTypes;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.register.AttachmentRegistry;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class UseSequenceAttacksGoal extends Goal {
    private final PathfinderMob entity;
    /**
     * One generator per goal instance, used to pick an ability uniformly from whichever eligible
     * list is being tried.
     */
    private final Random random;

    public UseSequenceAttacksGoal(PathfinderMob entity) {
        this.entity = entity;
        this.random = new Random();
    }

    @Override
    public void tick() {
        ILotmData data = entity.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
        // A mob with no sequence has no abilities to pick from, so the goal does nothing for it.
        if (data.getSequence() == null) return;
        // The goal runs every tick but acts only on multiples of 40; for example ticks 80 and 120
        // act, while 81 to 119 do not.
        if (entity.tickCount % 40 == 0) {
            LivingEntity target = entity.getTarget();
            // Filtered to abilities off cooldown, so an empty list means no toggle of this type is
            // ready or the sequence has none.
            List<ActiveAbility> attributeToggleAbilities = data.getSequence().getActiveAbilities(AbilityTriggerTypes.ATTRIBUTE_TOGGLE)
                    .stream()
                    .filter(a -> !data.onCooldown(a.getCombo()))
                    .toList();
            if (target != null) {
                if (!attributeToggleAbilities.isEmpty()) {
                    // With one candidate, index 0 is used directly; otherwise nextInt picks from 0
                    // up to size minus 1.
                    int randomAbilityIndex = attributeToggleAbilities.size() > 1 ? random.nextInt(0, attributeToggleAbilities.size()) : 0;
                    ActiveAbility randomAbility = attributeToggleAbilities.get(randomAbilityIndex);
                    // Only a toggle whose key is stored and currently false is used here; a
                    // missing key or a true flag falls through to the attack choices in the same
                    // tick.
                    if (!data.onCooldown(randomAbility.getCombo()) && data.getAbilityData().contains(randomAbility.getCombo() + "_toggle") && !data.getAbilityData().getBoolean(randomAbility.getCombo() + "_toggle")) {
                        randomAbility.use(entity);
                        return;
                    }
                }
                List<ActiveAbility> aoeAbilities = data.getSequence().getActiveAbilities(AbilityTriggerTypes.AOE)
                        .stream()
                        .filter(a -> !data.onCooldown(a.getCombo()))
                        .toList();
                // distanceToSqr is squared, so the limit 10 means within about 3.16 blocks; if no
                // AOE ability is ready or the target is farther away, the raycast branch runs
                // instead.
                if (!aoeAbilities.isEmpty() && entity.distanceToSqr(target) < 10) {
                    int randomAbilityIndex = aoeAbilities.size() > 1 ? random.nextInt(0, aoeAbilities.size()) : 0;
                    ActiveAbility randomAbility = aoeAbilities.get(randomAbilityIndex);
                    if (!data.onCooldown(randomAbility.getCombo())) {
                        randomAbility.use(entity);
                        return;
                    }
                } else {
                    List<ActiveAbility> raycastAbilities = data.getSequence().getActiveAbilities(AbilityTriggerTypes.RAYCAST)
                            .stream()
                            .filter(a -> !data.onCooldown(a.getCombo()))
                            .toList();
                    if (!raycastAbilities.isEmpty()) {
                        int randomAbilityIndex = raycastAbilities.size() > 1 ? random.nextInt(0, raycastAbilities.size()) : 0;
                        ActiveAbility randomAbility = raycastAbilities.get(randomAbilityIndex);
                        if (!data.onCooldown(randomAbility.getCombo())) {
                            // The mob turns its eyes to the target's position just before a
                            // raycast use, which the toggle and AOE branches do not do.
                            entity.lookAt(EntityAnchorArgument.Anchor.EYES, target.position());
                            randomAbility.use(entity);
                            return;
                        }
                    } else {
                        // Short raycast abilities are tried only when no regular raycast ability
                        // is ready.
                        List<ActiveAbility> shortRaycastAbilities = data.getSequence().getActiveAbilities(AbilityTriggerTypes.SHORT_RAYCAST)
                                .stream()
                                .filter(a -> !data.onCooldown(a.getCombo()))
                                .toList();
                        if (!shortRaycastAbilities.isEmpty()) {
                            int randomAbilityIndex = shortRaycastAbilities.size() > 1 ? random.nextInt(0, shortRaycastAbilities.size()) : 0;
                            ActiveAbility randomAbility = shortRaycastAbilities.get(randomAbilityIndex);
                            if (!data.onCooldown(randomAbility.getCombo())) {
                                entity.lookAt(EntityAnchorArgument.Anchor.EYES, target.position());
                                randomAbility.use(entity);
                                return;
                            }
                        }
                    }
                }
            } else {
                // With no target, the toggle condition is reversed: only a toggle whose stored
                // flag is true is used, and no attack list is consulted.
                if (!attributeToggleAbilities.isEmpty()) {
                    int randomAbilityIndex = attributeToggleAbilities.size() > 1 ? random.nextInt(0, attributeToggleAbilities.size()) : 0;
                    ActiveAbility randomAbility = attributeToggleAbilities.get(randomAbilityIndex);
                    if (!data.onCooldown(randomAbility.getCombo()) && data.getAbilityData().contains(randomAbility.getCombo() + "_toggle") && data.getAbilityData().getBoolean(randomAbility.getCombo() + "_toggle")) {
                        randomAbility.use(entity);
                        return;
                    }
                }
            }

        }
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        // Ticking every game tick is what lets the tickCount modulo check land exactly on each
        // multiple of 40.
        return true;
    }

    @Override
    public boolean canUse() {
        // Always eligible to start; every condition is checked inside tick instead.
        return true;
    }
}
