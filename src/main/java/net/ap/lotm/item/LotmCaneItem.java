/*
 * Opens the divination screen when a player uses this item, gated on the player having the
 * divination ability. The server marks the player's data as activating divination and sends a
 * packet telling the client to open the screen; the use cooldown is applied on both sides.
 */
package net.ap.lotm.item;

import net.ap.lotm.data.ILotmData;
import net.ap.lotm.networking.S2C.OpenDivinationScreenS2CPacket;
import net.ap.lotm.pathway.generic.GenericAbilities;
import net.ap.lotm.register.AttachmentRegistry;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

public class LotmCaneItem extends Item {
    public LotmCaneItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);

        // Without the ability the use fails and the stack is unchanged; the warning is only sent
        // when running on the client side.
        if(!data.hasAbility(GenericAbilities.DIVINATION)) {
            if(player.level().isClientSide)
                player.sendSystemMessage(Component.literal("You do not have the divination ability!").withStyle(ChatFormatting.RED));
            return InteractionResultHolder.fail(player.getItemInHand(hand));
        }

        // A 40-tick cooldown, two seconds at 20 ticks per second, is added on client and server
        // alike before the server-only branch.
        player.getCooldowns().addCooldown(player.getItemInHand(hand).getItem(), 40);

        // Only the server sets the activating flag and sends the packet; the client copy of the
        // data is not changed here.
        if(player instanceof ServerPlayer serverPlayer) {
            data.setActivatingDivination(true);
            PacketDistributor.sendToPlayer(serverPlayer, new OpenDivinationScreenS2CPacket());
        }

        return InteractionResultHolder.success(player.getItemInHand(hand));
    }
}
