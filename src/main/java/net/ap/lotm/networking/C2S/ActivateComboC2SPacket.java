/*
 * Server-side handling of a client request to fire an ability by its combo string, which travels
 * as UTF-8. On the main thread, handle looks the combo up in the player's current sequence. It
 * then does one of three things: runs the matching ability, runs the sequence's special action for
 * the reserved combo "---", or tells the player how much cooldown is left. The cooldown store is
 * keyed by the same combo string that selects the ability.
 */
package net.ap.lotm.networking.C2S;

import net.ap.lotm.data.ILotmData;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.PassiveAbility;
import net.ap.lotm.register.AttachmentRegistry;
import net.minecraft.ChatFormatting;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import org.jetbrains.annotations.NotNull;

public record ActivateComboC2SPacket(String combo) implements CustomPacketPayload {
    public static final Type<ActivateComboC2SPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("lotm", "activate_combo")
    );
    public static final StreamCodec<? super RegistryFriendlyByteBuf, ActivateComboC2SPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8,
            ActivateComboC2SPacket::combo,
            ActivateComboC2SPacket::new
    );
    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public void handle(IPayloadContext ctx) {
        // The body is queued onto the main game thread rather than run on the network thread, so
        // it can touch the player and level directly.
        ctx.enqueueWork(() -> {
            Player player = ctx.player();
            ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);

            // "---" triggers the sequence's special action instead of a regular ability
            if(combo.equals("---")) {
                // The special action's cooldown is keyed by the literal "---". With no special
                // action and no cooldown, nothing happens and no message is sent.
                if(data.getSequence().hasSpecialAction() && !data.onCooldown(combo)) {
                    data.getSequence().getSpecialAction().use(player);
                } else if (data.onCooldown(combo)) {
                    // The remaining cooldown is divided by 20 with integer division before
                    // display, so 59 shows as "2s remaining".
                    player.sendSystemMessage(Component.literal(("On cooldown! %ds remaining").formatted(data.getCooldown(combo) / 20)).withStyle(ChatFormatting.RED));
                }
                return;
            }

            if (data.getSequence().containsAbility(combo) && !data.onCooldown(combo)) {
                data.getSequence().getAbility(combo).use(player);
            } else if (data.onCooldown(combo)) {
                player.sendSystemMessage(Component.literal(("On cooldown! %ds remaining").formatted(data.getCooldown(combo) / 20)).withStyle(ChatFormatting.RED));
            }
            // This runs after the branch above whatever its outcome. instanceof is false for a
            // null lookup, so an unknown combo ends here with no effect.
            Ability ability = data.getSequence().getAbility(combo);
            if(ability instanceof PassiveAbility passiveAbility) {
                passiveAbility.use(player);
            }
        });
    }
}
