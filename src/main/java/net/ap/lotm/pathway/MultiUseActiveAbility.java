/*
 * An active ability that can be fired several times in a row before its full cooldown starts. Each
 * player's remaining charges and recharge countdown are stored in the ability NBT under the keys
 * combo + "_uses" and combo + "_recharge_delay". use spends one charge and sets a cooldown. tick
 * counts down and restores charges one at a time. offCooldown refills every charge once the full
 * cooldown ends with none left.
 */
package net.ap.lotm.pathway;

import java.util.function.BiConsumer;

import net.ap.lotm.data.ILotmData;
import net.ap.lotm.register.AttachmentRegistry;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class MultiUseActiveAbility extends ActiveAbility {
    /**
     * Maximum number of charges; the NBT counter starts and is refilled at this value.
     */
    protected final int useCount;
    /**
     * Short cooldown applied after each use that does not spend the last charge.
     */
    protected final int useCooldown;
    /**
     * Number of ticks between single-charge refills in tick.
     */
    protected final int rechargeDelay;

    public MultiUseActiveAbility(BiConsumer<Ability, LivingEntity> action, int cooldown, String combo, int useCount, int useCooldown, int rechargeDelay, Component name, Component description) {
        super(action, cooldown, combo, name, description);
        this.useCount = useCount;
        this.useCooldown = useCooldown;
        this.rechargeDelay = rechargeDelay;
        this.icon = LotmHelper.id("textures/gui/multi_use_ability.png");
    }

    @Override
    public void use(LivingEntity player) {
        ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
        CompoundTag abilityData = data.getAbilityData();
        // Creates the counter lazily at full charges, so the first use works even if tick has not
        // run yet.
        if (!abilityData.contains(combo + "_uses")) {
            abilityData.putInt(combo + "_uses", useCount);
        }
        int uses = abilityData.getInt(combo + "_uses");
        // With no charges left nothing happens and no cooldown is set. Because the action runs
        // before the decrement, it sees the counter still holding the current use.
        if (uses > 0) {
            action.accept(this, player);
            abilityData.putInt(combo + "_uses", abilityData.getInt(combo + "_uses") - 1);
            // The last use triggers the full cooldown, earlier ones only the short per-use cooldown
            if (uses - 1 == 0) {
                data.putCooldown(combo, cooldown);
            } else {
                data.putCooldown(combo, useCooldown);
            }
        }
        // The modified tag is written back so the counter changes are stored on the player data.
        data.setAbilityData(abilityData);
    }

    @Override
    public void tick(LivingEntity player) {
        ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
        CompoundTag abilityData = data.getAbilityData();
        if (!abilityData.contains(combo + "_uses")) {
            abilityData.putInt(combo + "_uses", useCount);
        }
        if (!abilityData.contains(combo + "_recharge_delay")) {
            abilityData.putInt(combo + "_recharge_delay", rechargeDelay);
        }
        // The countdown starts at rechargeDelay and drops by one every tick, whether or not
        // charges are missing.
        abilityData.putInt(combo + "_recharge_delay", abilityData.getInt(combo + "_recharge_delay") - 1);
        // Every recharge period, restore one use unless the ability is on cooldown
        if (abilityData.getInt(combo + "_recharge_delay") <= 0) {
            abilityData.putInt(combo + "_recharge_delay", rechargeDelay);
            // For example, with rechargeDelay 100 one charge returns every 100 ticks, capped at
            // useCount. A refill that falls due during a cooldown is skipped, and the countdown
            // still restarts.
            if (abilityData.getInt(combo + "_uses") < useCount && !data.onCooldown(combo)) {
                abilityData.putInt(combo + "_uses", abilityData.getInt(combo + "_uses") + 1);
            }
        }
        data.setAbilityData(abilityData);
    }

    @Override
    public void offCooldown(LivingEntity player) {
        ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
        // Refills only when every charge was spent; if any charges remain, the counter is left
        // unchanged.
        if (data.getAbilityData().getInt(combo + "_uses") > 0) return;
        data.getAbilityData().putInt(combo + "_uses", useCount);
    }

    @Override
    public Component getDescription() {
        // Timings are stored in ticks and divided by 20 for seconds with integer division, so 30
        // ticks is shown as 1s.
        return Component.literal("[Multi Use Active] ").withStyle(ChatFormatting.GREEN)
                .append(Component.literal(description.getString()).withStyle(ChatFormatting.WHITE))
                .append(Component.literal("\nKey Combo: %s".formatted(combo)).withStyle(ChatFormatting.GOLD))
                .append(Component.literal("\nUse Count: %d".formatted(useCount)).withStyle(ChatFormatting.AQUA))
                .append(Component.literal("\nUse Recharge Delay: %ds".formatted(rechargeDelay / 20)).withStyle(ChatFormatting.RED))
                .append(Component.literal("\nUse Cooldown: %ds".formatted(useCooldown / 20)).withStyle(ChatFormatting.LIGHT_PURPLE))
                .append(Component.literal("\nCooldown: %ds".formatted(cooldown / 20)).withStyle(ChatFormatting.GRAY));
    }
}
