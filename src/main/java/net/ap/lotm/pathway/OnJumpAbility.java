/*
 * A passive ability that fires while the jump key is held on the client. On every client tick with
 * jump down, it sends this ability's combo to the server and also runs the action locally, so it
 * repeats each tick for as long as the key stays pressed.
 */
package net.ap.lotm.pathway;

import java.util.function.BiConsumer;

import net.ap.lotm.networking.C2S.ActivateComboC2SPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.network.PacketDistributor;

public class OnJumpAbility extends PassiveAbility {
    public OnJumpAbility(BiConsumer<Ability, LivingEntity> action, Component name, Component description) {
        super(action, name, description);
    }

    @Override
    public void tick(LivingEntity player) {
        // Key state is read through the client-side Minecraft instance, so ticks on the server
        // exit here.
        if (!player.level().isClientSide) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.options.keyJump.isDown()) {
            PacketDistributor.sendToServer(new ActivateComboC2SPacket(combo));
            action.accept(this, player);
        }
    }
}
