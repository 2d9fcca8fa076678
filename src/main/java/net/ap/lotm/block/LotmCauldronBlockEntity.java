/*
 * Block entity for the brewing cauldron, holding five ingredient slots and one output slot in a
 * SimpleContainer. The static tick asks getMatchingRecipe for a sequence id. While a recipe
 * matches and the output is empty, progress climbs to maxProgress; then one of each ingredient is
 * consumed and that sequence's potion is put in the output. The menu reads progress and
 * maxProgress through ContainerData, and any inventory change resets progress. Items and progress
 * are saved to NBT.
 */
package net.ap.lotm.block;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ap.lotm.brewing.LotmPotionRecipe;
import net.ap.lotm.item.LotmPotionItem;
import net.ap.lotm.item.PotionRecipeItem;
import net.ap.lotm.pathway.SequenceRegistry;
import net.ap.lotm.register.BlockRegistry;
import net.ap.lotm.screen.block.LotmCauldronMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

// Brews the potion whose recipe matches the five ingredients, one of each used per potion
public class LotmCauldronBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Slots below this index are the five ingredient slots, so every loop up to OUTPUT_SLOT visits
     * exactly the ingredients.
     */
    public static final int OUTPUT_SLOT = 5;

    private final SimpleContainer inventory = new SimpleContainer(6) {
        @Override
        public void setChanged() {
            // Adding, removing or swapping anything restarts the brew from zero. This also zeroes
            // progress after tick consumes ingredients and fills the output, because those calls
            // change the container too.
            progress = 0;
            // Still forwards to the block entity so the change is saved.
            LotmCauldronBlockEntity.this.setChanged();
        }
    };

    private int progress = 0;
    /**
     * Ticks a brew needs: 100 ticks is five seconds at 20 ticks per second. It is not written to
     * NBT, so it is 100 again after loading.
     */
    private int maxProgress = 100;

    /**
     * Two values synced to the menu: index 0 is progress and any other index is maxProgress.
     */
    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            return index == 0 ? progress : maxProgress;
        }

        @Override
        public void set(int index, int value) {
            if (index == 0)
                progress = value;
            else
                maxProgress = value;
        }

        @Override
        public int getCount() {
            return 2;
        }
    };

    public LotmCauldronBlockEntity(BlockPos pos, BlockState state) {
        super(BlockRegistry.CAULDRON_BLOCK_ENTITY.get(), pos, state);
    }

    public Container getInventory() {
        return inventory;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, LotmCauldronBlockEntity cauldron) {
        String sequence = cauldron.getMatchingRecipe();
        // With no match or an occupied output, progress drops to 0, so a half-made brew is lost
        // when an ingredient is taken out or the last potion is still waiting.
        if (sequence == null || !cauldron.inventory.getItem(OUTPUT_SLOT).isEmpty()) {
            cauldron.progress = 0;
            return;
        }

        cauldron.progress++;
        // This marks the block entity dirty, not the inventory, so progress is saved without being
        // reset.
        cauldron.setChanged();
        // With maxProgress 100, progress goes 1, 2, … and reaches 100 on the 100th matching tick,
        // which then produces the potion.
        if (cauldron.progress < cauldron.maxProgress)
            return;

        for (int i = 0; i < OUTPUT_SLOT; i++) {
            // Takes one item from each ingredient slot; larger stacks keep their remainder for
            // another brew.
            cauldron.inventory.removeItem(i, 1);
        }
        // The recipe key is a sequence id string, parsed back into a ResourceLocation to look up
        // the Sequence the potion is made for.
        cauldron.inventory.setItem(OUTPUT_SLOT, LotmPotionItem.getPotion(SequenceRegistry.SEQUENCE_REGISTRY.get(ResourceLocation.parse(sequence))));
    }

    // The sequence whose recipe has exactly the five ingredients in the cauldron, in any order
    private String getMatchingRecipe() {
        List<Item> ingredients = new ArrayList<>();
        for (int i = 0; i < OUTPUT_SLOT; i++) {
            ItemStack stack = inventory.getItem(i);
            // An empty ingredient slot means no recipe can match.
            if (stack.isEmpty())
                return null;
            ingredients.add(stack.getItem());
        }

        for (Map.Entry<String, LotmPotionRecipe> entry : PotionRecipeItem.POTION_RECIPES.entrySet()) {
            LotmPotionRecipe recipe = entry.getValue();
            // Each recipe gets a fresh copy, and remove takes out only one occurrence. A recipe
            // that needs the same item twice therefore matches only with two of that item. Five
            // successful removals from five items means both hold the same items in the same
            // counts. The first matching entry in map order wins.
            List<Item> left = new ArrayList<>(ingredients);
            if (left.remove(recipe.ingredient1().get()) && left.remove(recipe.ingredient2().get()) && left.remove(recipe.ingredient3().get())
                    && left.remove(recipe.ingredient4().get()) && left.remove(recipe.ingredient5().get()))
                return entry.getKey();
        }
        return null;
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.lotm.cauldron");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new LotmCauldronMenu(containerId, playerInventory, this, data);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Slots are saved by index, so loadAllItems puts each stack back in the slot it came from.
        ContainerHelper.saveAllItems(tag, inventory.getItems(), registries);
        tag.putInt("progress", progress);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        ContainerHelper.loadAllItems(tag, inventory.getItems(), registries);
        progress = tag.getInt("progress");
    }
}
