/*
 * Server hooks for world data, commands and tooltips. When the overworld loads, the saved
 * lotm_data is created or read, updated, and its potion recipes are published to a static field on
 * the recipe item. Commands are built against the dispatcher, and stacks with a luck value get a
 * coloured line in their tooltip.
 */
package net.ap.lotm.event;

import net.ap.lotm.command.HandAnimationEditorCommand;
import net.ap.lotm.command.SequenceCommand;
import net.ap.lotm.data.LotmSavedData;
import net.ap.lotm.item.PotionRecipeItem;
import net.ap.lotm.register.ComponentRegistry;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.level.LevelEvent;

@EventBusSubscriber(modid = "lotm")
public class LotmEvents {
	@SubscribeEvent
	public static void onLevelLoaded(LevelEvent.Load event) {
		if (event.getLevel() instanceof ServerLevel serverLevel) {
			// The saved data lives only in the overworld's storage, so loads of other dimensions
			// leave the shared recipes untouched.
			if (serverLevel.dimension() != ServerLevel.OVERWORLD)
				return;
			serverLevel.getDataStorage().computeIfAbsent(new SavedData.Factory<>(LotmSavedData::create, LotmSavedData::load), "lotm_data");
			LotmSavedData savedData = serverLevel.getDataStorage().get(new SavedData.Factory<>(LotmSavedData::create, LotmSavedData::load), "lotm_data");
			if (savedData == null)
				return;
			savedData.update();
			PotionRecipeItem.POTION_RECIPES = savedData.POTION_RECIPES;
		}
	}

	@SubscribeEvent
	public static void onRegisterCommands(RegisterCommandsEvent event) {
		new SequenceCommand(event.getDispatcher());
		new HandAnimationEditorCommand(event.getDispatcher());
	}

	@SubscribeEvent
	public static void onItemTooltipEvent(ItemTooltipEvent event) {
		ItemStack stack = event.getItemStack();
		if (stack.get(ComponentRegistry.LUCK) == null)
			return;
		int luck = stack.get(ComponentRegistry.LUCK);
		Component component;
		// Zero and positive values read as green Luck, while a value of -3 reads as red Misfortune
		// 3.
		if (luck >= 0) {
			component = Component.literal("Luck " + luck).withStyle(ChatFormatting.GREEN);
		} else {
			component = Component.literal("Misfortune " + Math.abs(luck)).withStyle(ChatFormatting.RED);
		}
		event.getToolTip().add(component);
	}
}
