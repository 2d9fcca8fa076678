/*
 * An ability with no key combo whose action runs on every tick through use. Each instance gets a
 * unique numeric combo string from a shared counter, and its description shows only a "[Passive]"
 * tag and the text.
 */
package net.ap.lotm.pathway;

import java.util.function.BiConsumer;

import net.ap.lotm.util.LotmHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class PassiveAbility extends Ability {
    protected BiConsumer<Ability, LivingEntity> action;
    /**
     * Static and shared by every PassiveAbility and subclass, so ids are "1", "2", … in
     * construction order across all pathways.
     */
    private static long passiveId = 0;
    public PassiveAbility(BiConsumer<Ability, LivingEntity> action, Component name, Component description) {
        super(name, description);
        this.icon = LotmHelper.id("textures/gui/passive_ability.png");
        this.action = action;
        // Passives have no key combo, so each one gets a unique numeric id instead
        passiveId++;
        combo = String.valueOf(passiveId);
    }

    @Override
    public void tick(LivingEntity player) {
        // Passives run their action every tick rather than on a key press.
        use(player);
    }

    @Override
    public void use(LivingEntity player) {
        // A passive built with a null action does nothing.
        if (action == null) return;
        action.accept(this, player);
    }

    @Override
    public Component getDescription() {
        return Component.literal("[Passive] ").withStyle(ChatFormatting.GREEN)
                .append(Component.literal(description.getString()).withStyle(ChatFormatting.WHITE));
    }
}
