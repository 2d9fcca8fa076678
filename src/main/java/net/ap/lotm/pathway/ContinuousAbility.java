/*
 * Ability that, once used, runs its action on every tick for a set number of ticks, with optional
 * callbacks at start and end. The remaining ticks live in the entity's ability data under the
 * combo plus a _duration suffix, so use sets the counter, tick counts it down, and isActive reads
 * it.
 */
package net.ap.lotm.pathway;

import java.util.function.BiConsumer;

import net.ap.lotm.data.ILotmData;
import net.ap.lotm.register.AttachmentRegistry;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class ContinuousAbility extends ActiveAbility {
    /**
     * Null in the constructors that do not take it, in which case no start or end callback runs.
     */
    protected final BiConsumer<Ability, LivingEntity> onStart;
    protected final BiConsumer<Ability, LivingEntity> onEnd;
    protected final int duration; // in ticks

    public ContinuousAbility(BiConsumer<Ability, LivingEntity> action, int cooldown, int duration, String combo, Component name, Component description) {
        super(action, cooldown, combo, name, description);
        this.icon = LotmHelper.id("textures/gui/continuous_ability.png");

        this.duration = duration;
        this.onStart = null;
        this.onEnd = null;
    }

    public ContinuousAbility(BiConsumer<Ability, LivingEntity> action, int cooldown, int duration, String combo, Component name, Component description, AbilityTriggerTypes type) {
        super(action, cooldown, combo, name, description);
        this.icon = LotmHelper.id("textures/gui/continuous_ability.png");

        this.duration = duration;
        this.type = type;
        this.onStart = null;
        this.onEnd = null;
    }

    public ContinuousAbility(BiConsumer<Ability, LivingEntity> onStart, BiConsumer<Ability, LivingEntity> action, BiConsumer<Ability, LivingEntity> onEnd, int cooldown, int duration, String combo, Component name, Component description) {
        super(action, cooldown, combo, name, description);
        this.icon = LotmHelper.id("textures/gui/continuous_ability.png");

        this.duration = duration;
        this.onStart = onStart;
        this.onEnd = onEnd;
    }

    public ContinuousAbility(BiConsumer<Ability, LivingEntity> onStart, BiConsumer<Ability, LivingEntity> action, BiConsumer<Ability, LivingEntity> onEnd, int cooldown, int duration, String combo, Component name, Component description, AbilityTriggerTypes type) {
        super(action, cooldown, combo, name, description);
        this.icon = LotmHelper.id("textures/gui/continuous_ability.png");

        this.duration = duration;
        this.onStart = onStart;
        this.onEnd = onEnd;
        this.type = type;
    }

    @Override
    public void use(LivingEntity player) {
        ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);

        // Creates the counter at zero on first use so the read below finds a value.
        if(!data.getAbilityData().contains(this.combo + "_duration"))data.getAbilityData().putInt(this.combo + "_duration", 0);

        // The local holds the ticks still remaining, while this.duration is the full length set
        // when a use starts.
        int duration = data.getAbilityData().getInt(this.combo + "_duration");

        // A use while ticks remain is refused without touching the cooldown.
        if(duration > 0) {
            if(!player.level().isClientSide) {
                player.sendSystemMessage(Component.literal("Ability is still active!").withStyle(ChatFormatting.RED));
            }
            return;
        }

        // Unlike ActiveAbility, the action is not run here; use only sets the cooldown, calls
        // onStart and starts the counter, and tick does the rest.
        data.putCooldown(this.combo, cooldown);

        if(onStart != null) {
            onStart.accept(this, player);
        }
        data.getAbilityData().putInt(this.combo + "_duration", this.duration);
    }

    @Override
    public void tick(LivingEntity player) {
        ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);

        // Nothing runs for an entity that has never used the ability, since the counter key does
        // not exist yet.
        if(!data.getAbilityData().contains(this.combo + "_duration"))return;

        int duration = data.getAbilityData().getInt(this.combo + "_duration");

        if(duration > 0) {
            if (action != null) {
                action.accept(this, player);
            }

            // Decrements after the action, so a duration of 3 runs the action on three ticks and
            // fires onEnd on the third, when the counter goes from 1 to 0.
            data.getAbilityData().putInt(this.combo + "_duration", duration - 1);

            if(duration == 1 && onEnd != null) {
                onEnd.accept(this, player);
            }
        }
    }

    public boolean isActive(LivingEntity player) {
        ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);

        if(!data.getAbilityData().contains(this.combo + "_duration"))return false;

        int duration = data.getAbilityData().getInt(this.combo + "_duration");

        // Active while the counter is above zero; false before the first use.
        return duration > 0;
    }

}
