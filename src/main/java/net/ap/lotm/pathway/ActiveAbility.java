/*
 * Ability that runs a supplied action once per use, starting its cooldown first, and describes
 * itself with its combo and its cooldown in seconds.
 */
package net.ap.lotm.pathway;

import java.util.function.BiConsumer;

import net.ap.lotm.data.ILotmData;
import net.ap.lotm.register.AttachmentRegistry;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class ActiveAbility extends Ability {
    /**
     * Receives the ability itself and the user, so the action can call helpers such as
     * raycastEntity or resetCooldown.
     */
    protected final BiConsumer<Ability, LivingEntity> action;
    protected final int cooldown; // in ticks

    public ActiveAbility(BiConsumer<Ability, LivingEntity> action, int cooldown, String combo, Component name, Component description) {
        super(name, description);
        this.icon = LotmHelper.id("textures/gui/active_ability.png");

        this.action = action;
        this.cooldown = cooldown;
        this.combo = combo;
        this.name = name;
        this.description = description;
    }

    public ActiveAbility(BiConsumer<Ability, LivingEntity> action, int cooldown, String combo, Component name, Component description, AbilityTriggerTypes type) {
        super(name, description);
        this.icon = LotmHelper.id("textures/gui/active_ability.png");

        this.action = action;
        this.cooldown = cooldown;
        this.combo = combo;
        this.name = name;
        this.description = description;
        this.type = type;
    }

    public void use(LivingEntity player) {
        ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
        // The cooldown is written before the action runs, so an action that fails and calls
        // resetCooldown leaves it at zero instead of being overwritten.
        data.putCooldown(combo, cooldown);

        action.accept(this, player);
    }

    /**
     * Sets this ability's own cooldown, unlike the inherited overload that takes a combo.
     */
    public void putCooldown(LivingEntity player, int cooldown) {
        ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
        data.putCooldown(this.combo, cooldown);
    }

    public Component getDescription() {
        // Whole seconds by integer division of ticks: 30 ticks shows 1s and 10 ticks shows 0s.
        return Component.literal("[Active] ").withStyle(ChatFormatting.GREEN)
                .append(Component.literal(this.description.getString()).withStyle(ChatFormatting.WHITE))
                .append(Component.literal("\nKey Combo: %s".formatted(this.combo)).withStyle(ChatFormatting.GOLD))
                .append(Component.literal("\nCooldown: %ds".formatted(cooldown / 20)).withStyle(ChatFormatting.GRAY));
    }
}
