/*
 * Implements a drinkable potion that moves the drinker to the sequence stored on the stack. Using
 * it starts a 40-tick drink; when it finishes, the stored sequence id is looked up, checked
 * against the player's current pathway and sequence, written to the player's data, synced to the
 * client, and the potion is replaced by a stone goblet. getPotion builds such stacks, setting the
 * colour, sequence id and display name that the rest of the class reads.
 */
package net.ap.lotm.item;

import net.ap.lotm.data.ILotmData;
import net.ap.lotm.networking.S2C.SyncLotmDataS2CPacket;
import net.ap.lotm.pathway.PathwayRegistry;
import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.pathway.SequenceRegistry;
import net.ap.lotm.register.AttachmentRegistry;
import net.ap.lotm.register.ComponentRegistry;
import net.ap.lotm.register.ItemRegistry;
import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;

public class LotmPotionItem extends Item {

    public LotmPotionItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        ItemStack itemStack = player.getItemInHand(usedHand);
        // Starting to use the item begins the drink animation; the effect happens later in
        // finishUsingItem, after getUseDuration ticks.
        player.startUsingItem(usedHand);
        return InteractionResultHolder.consume(itemStack);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // Stacks without the sequence component fall back to the "lotm:none" marker, and drinking
        // them changes nothing and keeps the stack.
        String sequenceString = stack.getOrDefault(ComponentRegistry.SEQUENCE, "lotm:none");

        if(sequenceString.equals("lotm:none"))
            return stack;

        ILotmData data = entity.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);

        Sequence sequence = SequenceRegistry.SEQUENCE_REGISTRY.get(ResourceLocation.parse(sequenceString));

        // The checks are skipped in creative mode, for non-player entities, and when the player's
        // current pathway is NONE, so a first potion of any pathway and sequence is accepted.
        if(entity instanceof Player player && !player.isCreative() && !data.getSequence().getPathway().equals(PathwayRegistry.NONE.get())) {
            // A potion from another pathway is refused with a message sent from the server, and
            // the stack is kept.
            if(data.getSequence().getPathway() != sequence.getPathway()) {
                if(!level.isClientSide)
                    player.sendSystemMessage(Component.literal("Potion is not from your pathway!").withStyle(ChatFormatting.RED));
                return stack;
            }
            // The current sequence number must be exactly one greater than the potion's: a player
            // at 9 may drink a sequence 8 potion, since 9 minus 8 is 1, while a sequence 7 potion
            // gives 2 and is refused.
            if(data.getSequence().getSequence() - sequence.getSequence() != 1) {
                if(!level.isClientSide)
                    player.sendSystemMessage(Component.literal("Potion must be 1 sequence above the current used sequence!").withStyle(ChatFormatting.RED));
                return stack;

            }
        }

        // Runs on both sides, so each side's copy of the data changes.
        data.setSequence(sequence);

        // The server also sends the whole serialized data so the client copy matches the server's.
        if(entity instanceof ServerPlayer serverPlayer)
            PacketDistributor.sendToPlayer(serverPlayer, new SyncLotmDataS2CPacket(data.serializeNBT(serverPlayer.registryAccess())));


        // The returned stack replaces the one in hand, so the drained potion becomes one stone
        // goblet.
        return new ItemStack(ItemRegistry.STONE_GOBLET.get(),1);
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // Drinking lasts 40 ticks before finishUsingItem runs.
        return 40;
    }

    @Override
    public @NotNull UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.DRINK;
    }

    /**
     * Builds a potion stack for a sequence with its colour component, the sequence id that
     * finishUsingItem reads back, and a non-italic name drawn in the potion colour.
     */
    public static ItemStack getPotion(Sequence sequence) {
        ItemStack stack = new ItemStack(ItemRegistry.POTION.get());
        stack.set(ComponentRegistry.POTION_COLOR, sequence.getPotionColor());
        stack.set(ComponentRegistry.SEQUENCE, sequence.getId().toString());
        Component component = Component.literal(sequence.getName() + " Potion").setStyle(Style.EMPTY.withItalic(false).withColor(sequence.getPotionColor()));
        stack.set(DataComponents.CUSTOM_NAME, component);

        return stack;
    }
}
