/*
 * Defines the Calamity Priest sequence (number 6) and its three abilities, then registers them on
 * a builder based on the Lucky One sequence. The two raycast abilities find a living target along
 * the user's view. They return early on the client after the raycast, and only the server plays
 * sounds, spawns particles, applies effects or triggers a calamity. The toggle ability attracts
 * delayed calamities to its user once a minute while it is on. A HUD overlay shows an icon
 * whenever the local player's stored toggle flag for that ability is true.
 */
package net.ap.lotm.pathway.wheeloffortune;

import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import net.ap.lotm.data.ILotmData;
import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.AbilityTriggerTypes;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.pathway.ToggleAbility;
import net.ap.lotm.register.AttachmentRegistry;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;

public class CalamityPriest {

    private static final ResourceLocation CALAMITY_ICON = LotmHelper.id("textures/gui/pathway/wheeloffortune/calamity_indicator.png");

    /**
     * Raycasts up to a sequence-scaled range, stopping at block colliders and ignoring fluids. On
     * the server it then gives the target nausea for 5 seconds and Slowness II (amplifier 1) for 5
     * seconds, at 20 ticks per second.
     */
    public static final Ability PSYCHE_STORM = new ActiveAbility(((a, e) -> {
        e.swing(InteractionHand.MAIN_HAND);

        int range = a.scaleWithSequencePower(e, 50, 10);

        Optional<LivingEntity> hitResult = a.raycastEntity(e, range, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE);

        if(hitResult.isEmpty()) return;
        LivingEntity target = hitResult.get();

        // The raycast runs on both sides, so the client also exits early when there is no target,
        // but only the server plays sounds and changes effects.
        if(e.level().isClientSide) return;

        LotmHelper.playAbilitySound(e.level(), target.getEyePosition(), SoundEvents.AMETHYST_BLOCK_BREAK);
        LotmHelper.playAbilitySound(e.level(), e.getEyePosition(), SoundEvents.AMETHYST_BLOCK_BREAK);

        ParticleGroupInstance.createInstance(MonsterParticleGroups.PSYCHE_STORM, target.getEyePosition());

        target.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 5 * 20));
        target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 5 * 20, 1));
    }), 10 * 20, "VVVV", Component.literal("Psyche Storm"),
            Component.literal("Using your high spirituality, attack your targetUUID's head to make them dizzy!"),
            AbilityTriggerTypes.RAYCAST);

    public static final Ability CALAMITY_ATTRACTION = new ActiveAbility(((a, e) -> {
        e.swing(InteractionHand.MAIN_HAND);

        int range = a.scaleWithSequencePower(e, 50, 10);

        Optional<LivingEntity> hitResult = a.raycastEntity(e, range, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE);

        if(hitResult.isEmpty()) return;
        LivingEntity target = hitResult.get();

        if(e.level().isClientSide) return;

        LotmHelper.playAbilitySound(e.level(), target.getEyePosition(), SoundEvents.WARDEN_ROAR);
        LotmHelper.playAbilitySound(e.level(), e.getEyePosition(), SoundEvents.WARDEN_ROAR);

        // The calamity strength comes from scaleWithSequence(e, 6, 0, 1), so it depends on the
        // user's sequence rather than being fixed.
        CalamityHandler.triggerRandomCalamity(target, target.level(), a.scaleWithSequence(e, 6, 0, 1));
    }), 60 * 20, "ZZXX", Component.literal("Calamity Attraction"),
            Component.literal("Attract a calamity to the entity you are looking at!"),
            AbilityTriggerTypes.RAYCAST);

    public static final Ability SELF_CALAMITY_ATTRACTION = new ToggleAbility(((a, p) -> {
        p.swing(InteractionHand.MAIN_HAND);

        // The toggle callback only swings the arm and, on the client, plays a click as feedback.
        if(p.level().isClientSide) p.playSound(SoundEvents.UI_BUTTON_CLICK.value());
    }), ((a, p) -> {
        if(p.level().isClientSide) return;
        // World game time modulo 1200 ticks is zero once a minute, for example at ticks 1200 and
        // 2400. Because this is world time and not time since toggling, the first calamity can
        // come anywhere up to a minute after the toggle is turned on, and every toggled player
        // fires on the same tick.
        if(p.level().getGameTime() % (1 * 20 * 60) != 0) return;

        CalamityHandler.triggerRandomDelayedCalamity(p, p.level(), a.scaleWithSequence(p, 6, 0, 1));
    }), 2 * 20, "ZZZX", Component.literal("Self Calamity Attraction"),
            Component.literal("While active attract random calamities to yourself! A calamity is attracted to you every minute!"),
            AbilityTriggerTypes.ATTRIBUTE_TOGGLE);

    /**
     * Client-only HUD overlay that is hidden while the GUI is hidden or the debug screen is open.
     */
    private static final BiConsumer<GuiGraphics, DeltaTracker> CALAMITY_ATTRACTION_INDICATOR = (graphics, deltaTracker) -> {
        if (Minecraft.getInstance().options.hideGui || Minecraft.getInstance().getDebugOverlay().showDebugScreen()) {
            return;
        }

        LocalPlayer player = Minecraft.getInstance().player;
        if(player == null) return;

        ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
        // The toggle flag is stored in the ability data under the ability's combo plus "_toggle".
        // A missing key and a false value both hide the icon.
        if(!data.getAbilityData().contains(SELF_CALAMITY_ATTRACTION.getCombo() + "_toggle")) return;
        if(!data.getAbilityData().getBoolean(SELF_CALAMITY_ATTRACTION.getCombo() + "_toggle")) return;

        // Draws the whole 32 by 32 texture at screen position (4, 40).
        graphics.blit(CALAMITY_ICON, 4, 40, 0, 0, 32, 32, 32, 32);
    };

    /**
     * Static fields initialize in textual order, so the overlay and ability fields above are
     * already set when the builder reads them. Reading LuckyOne.INSTANCE forces the LuckyOne class
     * to initialize first.
     */
    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(6)
            .setId("calamity_priest")
            .setName("Calamity Priest")
            .setPotionColor(0xff742c17)
            .copySequence(LuckyOne.INSTANCE.get())
            .addScreenOverlay(CALAMITY_ATTRACTION_INDICATOR)
            .addAbility(PSYCHE_STORM)
            .addAbility(CALAMITY_ATTRACTION)
            .addAbility(SELF_CALAMITY_ATTRACTION)
            .build();
}
