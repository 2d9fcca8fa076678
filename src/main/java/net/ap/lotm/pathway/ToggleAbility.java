/*
 * Turns an active ability into an on/off switch whose state is a boolean stored in the entity's
 * ability data under the combo plus _toggle, defaulting to off. Each use runs onToggleAction,
 * flips the flag and, only when switching off, starts the cooldown; each tick runs the main action
 * while the flag is on.
 */
package net.ap.lotm.pathway;

import java.util.function.BiConsumer;

import net.ap.lotm.data.ILotmData;
import net.ap.lotm.register.AttachmentRegistry;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class ToggleAbility extends ActiveAbility {

    protected final BiConsumer<Ability, LivingEntity> onToggleAction;

    public ToggleAbility(BiConsumer<Ability, LivingEntity> onToggleAction, BiConsumer<Ability, LivingEntity> action, int cooldown, String combo, Component name, Component description) {
        super(action, cooldown, combo, name, description);
        this.icon = LotmHelper.id("textures/gui/toggle_ability.png");
        this.onToggleAction = onToggleAction;
    }

    /**
     * Differs from the first constructor only by also setting the trigger type that
     * Sequence.getActiveAbilities filters on.
     */
    public ToggleAbility(BiConsumer<Ability, LivingEntity> onToggleAction, BiConsumer<Ability, LivingEntity> action, int cooldown, String combo, Component name, Component description, AbilityTriggerTypes type) {
        super(action, cooldown, combo, name, description);
        this.icon = LotmHelper.id("textures/gui/toggle_ability.png");
        this.onToggleAction = onToggleAction;
        this.type = type;
    }

    @Override
    public void use(LivingEntity player) {
        ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
        // Missing state is written as false first, so an entity's first use switches the ability
        // on.
        if (!data.getAbilityData().contains(combo + "_toggle")) data.getAbilityData().putBoolean(combo + "_toggle", false);
        boolean toggle = data.getAbilityData().getBoolean(combo + "_toggle");

        // Runs on both switching on and switching off, before the flag flips, so it can still read
        // the old state from the data.
        if (onToggleAction != null) onToggleAction.accept(this, player);

        // The cooldown starts only when switching off, so turning the ability on costs nothing and
        // the wait begins after it ends.
        if (toggle)
            data.putCooldown(combo, cooldown);

        data.getAbilityData().putBoolean(combo + "_toggle", !toggle);
    }

    @Override
    public void tick(LivingEntity player) {
        ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
        if (!data.getAbilityData().contains(combo + "_toggle")) data.getAbilityData().putBoolean(combo + "_toggle", false);
        boolean toggle = data.getAbilityData().getBoolean(combo + "_toggle");

        // The main action runs once per tick call while on; with a null action the toggle is pure
        // state.
        if (toggle && action != null)
            action.accept(this, player);
    }
}
