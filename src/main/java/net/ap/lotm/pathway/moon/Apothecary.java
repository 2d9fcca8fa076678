/*
 * Gives the Apothecary three abilities and an overlay that share state through two keys in the
 * player's ability data tag. The two active abilities build a named potion item, add it to the
 * player's inventory on both sides, and then play a sound and start a particle group only on the
 * server. Health Vision runs only on the client: it raycasts from the player, marks the hit entity
 * with a red circle, and stores that entity's current and maximum health under the keys. When
 * nothing is hit, it removes the keys. HEALTH_OVERLAY draws a heart and the stored "health/max"
 * text only while both keys are present.
 */
package net.ap.lotm.pathway.moon;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.UnaryOperator;

import net.ap.lotm.data.ILotmData;
import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.particle.options.LotmCircleOptions;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.pathway.PassiveAbility;
import net.ap.lotm.register.AttachmentRegistry;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class Apothecary {
    /**
     * Used only by HEALTH_OVERLAY, drawn as a 32 by 32 icon.
     */
    private static final ResourceLocation HEART_TEXTURE = LotmHelper.id("textures/gui/pathway/moon/health_indicator.png");

    public static final Ability ENHANCEMENT_POTION = new ActiveAbility((ability, entity) -> {
        if (!(entity instanceof Player player)) {
            return;
        }
        player.swing(InteractionHand.MAIN_HAND);
        ItemStack stack = new ItemStack(Items.POTION);
        // Custom item names render in italics by default, so italics are turned off to show a
        // plain green title.
        stack.set(DataComponents.CUSTOM_NAME, Component.literal("Enhancing Potion")
                .withStyle(style -> style.withItalic(false).withColor(ChatFormatting.GREEN)));
        // Each effect lasts 600 ticks (30 seconds), and its amplifier comes from
        // scaleWithSequencePower.
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(Optional.empty(), Optional.empty(),
                List.of(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 600, ability.scaleWithSequencePower(player, 1, 1)),
                        new MobEffectInstance(MobEffects.JUMP, 600, ability.scaleWithSequencePower(player, 0, 1)),
                        new MobEffectInstance(MobEffects.DAMAGE_BOOST, 600, ability.scaleWithSequencePower(player, 0, 1)))
        ));

        // The item is added before the side check, so this runs on both client and server.
        player.addItem(stack);

        // Only the server plays the sound and starts the particle group.
        if (player.level().isClientSide) {
            return;
        }

        // Passing a null player to playSound means the user hears the sound along with everyone
        // nearby.
        player.level().playSound(null, BlockPos.containing(player.getEyePosition()), SoundEvents.BREWING_STAND_BREW, SoundSource.PLAYERS, 1f, 1f);

        ParticleGroupInstance.createInstance(MoonParticleGroups.ENHANCED_POTION, player.getPosition(0f));
    }, 1200, "CCCV", Component.literal("Enhancement Potion"), Component.literal("Create a potion that increases the player's speed and strength when consumed!"));

    public static final Ability HEALING_POTION = new ActiveAbility((ability, entity) -> {
        if (!(entity instanceof Player player)) {
            return;
        }
        player.swing(InteractionHand.MAIN_HAND);
        ItemStack stack = new ItemStack(Items.POTION);
        stack.set(DataComponents.CUSTOM_NAME, Component.literal("Healing Potion")
                .withStyle(style -> style.withItalic(false).withColor(ChatFormatting.RED)));
        // These effects last 200 ticks (10 seconds).
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(Optional.empty(), Optional.empty(),
                List.of(new MobEffectInstance(MobEffects.REGENERATION, 200, ability.scaleWithSequencePower(player, 2, 1)),
                        new MobEffectInstance(MobEffects.SATURATION, 200, ability.scaleWithSequencePower(player, 2, 1)))
        ));

        player.addItem(stack);

        if (player.level().isClientSide) {
            return;
        }

        LotmHelper.playAbilitySound(player.level(), player.getEyePosition(), SoundEvents.BREWING_STAND_BREW);

        ParticleGroupInstance.createInstance(MoonParticleGroups.HEALING_POTION, player.getPosition(0f));
    }, 1800, "CCCC", Component.literal("Healing Potion"), Component.literal("Create a potion that heals the player when consumed!"));

    public static final PassiveAbility HEALTH_VISION = new PassiveAbility((ability, player) -> {
        // Returns early on the server, so the health keys are only written to the client's copy of
        // the data.
        if (!player.level().isClientSide) {
            return;
        }
        ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
        // The tag is changed in place and then written back through setAbilityData at the end.
        CompoundTag abilityData = data.getAbilityData();

        // Blocks with colliders stop the ray at up to 100 blocks, and fluids are included in the
        // clip.
        Optional<LivingEntity> rayResult = ability.raycastEntity(player, 100, ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY);

        if (rayResult.isPresent()) {
            LivingEntity entity = rayResult.get();

            // Display a red circle above the entity's head
            LotmCircleOptions particleOptions = new LotmCircleOptions(new Vector3f(0.8f, 0f, 0f), 2f);
            Vec3 eyePos = entity.getEyePosition();
            // Spawned one block above the target's eyes with zero velocity.
            Particle particle = Minecraft.getInstance().particleEngine.createParticle(particleOptions,  eyePos.x, eyePos.y + 1, eyePos.z, 0, 0, 0);

            // The circle lasts only 2 ticks, so it disappears soon after the ability stops
            // running.
            particle.setLifetime(2);
            abilityData.putFloat("apothecary_health", entity.getHealth());
            abilityData.putFloat("apothecary_max_health", entity.getMaxHealth());
        }
        else {
            // Removing both keys makes HEALTH_OVERLAY draw nothing on the next frame.
            abilityData.remove("apothecary_health");
            abilityData.remove("apothecary_max_health");
        }

        data.setAbilityData(abilityData);
    }, Component.literal("Health Vision"), Component.literal("See the health of the entity you are looking at!"));

    private static final BiConsumer<GuiGraphics, DeltaTracker> HEALTH_OVERLAY = (guiGraphics, deltaTracker) -> {
        // Stays hidden when the GUI is toggled off or the debug screen is open.
        if (Minecraft.getInstance().options.hideGui || Minecraft.getInstance().getDebugOverlay().showDebugScreen()) return;

        var mc = Minecraft.getInstance();

        LocalPlayer player = mc.player;
        if (player == null) return;

        ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);

        // Both keys must be present, because getFloat would return 0 for a missing one.
        if (!data.getAbilityData().contains("apothecary_health") || !data.getAbilityData().contains("apothecary_max_health")) {
            return;
        }

        float health = data.getAbilityData().getFloat("apothecary_health");
        float maxHealth = data.getAbilityData().getFloat("apothecary_max_health");

        int startingX = guiGraphics.guiWidth();
        int startingY = guiGraphics.guiHeight();

        int heartSize = 32;
        int padding = 4;

        // Draws the whole 32x32 texture at (4,4), so the heart covers screen pixels 4 to 36.
        guiGraphics.blit(HEART_TEXTURE, padding, padding, 0, 0, heartSize, heartSize, heartSize, heartSize);

        var pose = guiGraphics.pose();

        pose.pushPose();
        // The 1.5x scale also scales the text position: drawString at (25,10) lands at (37.5,15)
        // on screen, just right of the heart. popPose undoes the scale for later drawing.
        pose.scale(1.5f, 1.5f, 1f);

        // Floats are formatted as is, for example "14.5/20.0", in opaque white.
        guiGraphics.drawString(mc.font, Component.literal("%s/%s".formatted(health, maxHealth)), heartSize - 7, padding + 6, 0xFFFFFFFF);

        pose.popPose();
    };
}
