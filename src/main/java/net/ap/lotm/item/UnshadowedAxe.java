/*
 * A netherite-tier axe that cannot be put inside container items and carries the undroppable and
 * unstorable markers. Using it plays a fire-extinguish sound from the server at eye height and
 * removes one from the held stack on both sides, with no creative exception.
 */
package net.ap.lotm.item;

import net.ap.lotm.item.modifier.UndroppableItem;
import net.ap.lotm.item.modifier.UnstorableItem;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.Level;

public class UnshadowedAxe extends AxeItem implements UndroppableItem, UnstorableItem {
    public UnshadowedAxe(Properties properties) {
        super(Tiers.NETHERITE ,properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        if (!level.isClientSide) {
            LotmHelper.playAbilitySound(player.level(), player.getEyePosition(), SoundEvents.FIRE_EXTINGUISH);
        }

        // Shrinking on both sides keeps the client's held stack in step with the server; the
        // returned stack is the shrunk one, empty when only one was held.
        player.getItemInHand(usedHand).shrink(1);
        return InteractionResultHolder.success(player.getItemInHand(usedHand));
    }

    @Override
    public boolean canFitInsideContainerItems(ItemStack stack) {
        return false;
    }

    /**
     * Dropping triggers nothing for this item.
     */
    @Override
    public void onDrop(ItemStack stack, Player player) {

    }

}
