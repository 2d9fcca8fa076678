/*
 * Defines the level-6 Polymath sequence, built on Detective, with the Imitation active and the
 * Weak Copy passive. Imitation works only for a server player aiming at a living target that has a
 * sequence. It refuses targets that are too strong, then rolls for failure. On success it sends
 * the target's data, tells the client to open the copy menu and marks the user as mid-copy.
 */
package net.ap.lotm.pathway.whitetower;

import java.util.Optional;
import java.util.function.Supplier;

import net.ap.lotm.data.ILotmData;
import net.ap.lotm.networking.S2C.OpenWhiteTowerCopyMenuS2C;
import net.ap.lotm.networking.S2C.SyncEntityLotmDataS2CPacket;
import net.ap.lotm.networking.S2C.SyncLotmDataS2CPacket;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.pathway.PassiveAbility;
import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.pathway.SequenceRegistry;
import net.ap.lotm.register.MobEffectRegistry;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.neoforged.neoforge.network.PacketDistributor;

public class Polymath {

    public static final Ability IMITATION = new ActiveAbility((ability, user) -> {
        if (!(user instanceof Player player)) return;
        ILotmData data = ability.getData(user);

        // The raycast runs on both sides, but the client stops at the next check, so all the logic
        // below is server-only.
        Optional<LivingEntity> hitResult = ability.raycastEntity(user, 50, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE);

        if (!(player instanceof ServerPlayer serverPlayer)) return;
        if (hitResult.isEmpty()) return;

        user.swing(InteractionHand.MAIN_HAND);

        LivingEntity target = hitResult.get();
        ILotmData targetData = ability.getData(target);

        // The cooldown is reset on a refusal. The user's data is then resent, so the client also
        // sees the reset.
        if(targetData.getSequence().equals(SequenceRegistry.NONE.get())){
            // DONT CONSUME COOLDOWN
            ability.resetCooldown(user);
            player.sendSystemMessage(Component.literal("Target does not have a sequence!").withStyle(ChatFormatting.RED));
            PacketDistributor.sendToPlayer(serverPlayer, new SyncLotmDataS2CPacket(data.serializeNBT(serverPlayer.registryAccess())));
            return;
        }

        // Lower sequence numbers are stronger. A target is refused only when it is more than 3
        // levels stronger. With the user at 6, a target at 2 is refused (gap 4), and a target at 3
        // is allowed.
        if(targetData.getSequence().getSequence() < data.getSequence().getSequence()
                && data.getSequence().getSequence() - targetData.getSequence().getSequence() > 3){
            // DONT CONSUME COOLDOWN
            ability.resetCooldown(user);
            player.sendSystemMessage(Component.literal("Target is too strong!").withStyle(ChatFormatting.RED));
            PacketDistributor.sendToPlayer(serverPlayer, new SyncLotmDataS2CPacket(data.serializeNBT(serverPlayer.registryAccess())));
            return;
        }

        float failChance = 0.2f;

        // This adds 0.1 for each level the target is stronger, and subtracts 0.1 for each level it
        // is weaker. With the user at 6, a target at 4 gives 0.2 + 0.2 = 0.4, and a target at 8
        // gives 0.2 − 0.2 = 0.
        failChance += -(targetData.getSequence().getSequence() - data.getSequence().getSequence()) * 0.1f;

        // Each amplifier step shifts the chance by 0.05, so amplifier 0 gives 0.05. Luck is
        // checked first, so when both effects are present, misfortune is ignored.
        if(player.hasEffect(MobEffectRegistry.LUCK)){
            int amplifier = player.getEffect(MobEffectRegistry.LUCK).getAmplifier();
            failChance -= (amplifier + 1) * 0.05f;
        } else if (player.hasEffect(MobEffectRegistry.MISFORTUNE)){
            int amplifier = player.getEffect(MobEffectRegistry.MISFORTUNE).getAmplifier();
            failChance += (amplifier + 1) * 0.05f;
        }

        float roll = player.getRandom().nextFloat();

        // The roll lies in [0, 1). A fail chance of 0 or less almost never fails. A failure keeps
        // the cooldown, unlike the two refusals above.
        if(roll <= failChance) {
            player.sendSystemMessage(Component.literal("Imitation failed!").withStyle(ChatFormatting.RED));
            LotmHelper.playAbilitySound(player.level(), player.getEyePosition(), SoundEvents.WITCH_HURT, 2);

            return;
        }

        // The target's data goes to the client before the menu-open packet, so the menu can read
        // the target's abilities.
        PacketDistributor.sendToPlayer(serverPlayer, new SyncEntityLotmDataS2CPacket(targetData.serializeNBT(target.registryAccess()), target.getId()));

        PacketDistributor.sendToPlayer(serverPlayer, new OpenWhiteTowerCopyMenuS2C(target.getId()));
        // Set only on a successful roll. This flag records that a copy is in progress until the
        // menu finishes.
        ability.getData(user).setActivatingWhiteTowerCopy(true);
    }, 1_000, "ZZZZ", Component.literal("Imitation"), Component.literal("Copy the ability of the beyonder you are looking at! Has a chance to fail!"));

    public static final Ability WEAK_COPY = new PassiveAbility(null, Component.literal("Weak Copy"), Component.literal("The abilities you copy are weaker!"));

    /**
     * Calls Detective.INSTANCE.get() while this class initializes, so the level-7 sequence exists
     * first.
     */
    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(6)
            .setId("polymath")
            .setName("Polymath")
            .setPotionColor(0xff1c2fb8)
            .copySequence(Detective.INSTANCE.get())
            .addAbility(IMITATION)
            .addAbility(WEAK_COPY)
            .build();

}
