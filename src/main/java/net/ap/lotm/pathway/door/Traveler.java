/*
 * Defines two abilities and the Sequence that holds them. Blink moves the caster along its gaze
 * and stops at the nearer of the first living entity or the first block in the way. Traveler's
 * door marks the player's LOTM data as activating it and, on the server, sends a packet that opens
 * a screen on that player's client. The Sequence carries over Scribe's sequence and adds both
 * abilities.
 */
package net.ap.lotm.pathway.door;

import java.util.function.Supplier;

import net.ap.lotm.data.ILotmData;
import net.ap.lotm.networking.S2C.OpenTravelerScreenS2CPacket;
import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.pathway.blackemperor.BlackEmperorParticleGroups;
import net.ap.lotm.register.AttachmentRegistry;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

public class Traveler {

    public static final Ability BLINK = new ActiveAbility((ability, player) -> {
        // Ray casts, the teleport and particle creation happen only on the server, so a
        // client-side call does nothing.
        if (player.level().isClientSide) return;

        ParticleGroupInstance.createInstance(BlackEmperorParticleGroups.MOVEMENT, player.getEyePosition());

        // Reach in blocks, scaled by the caster's sequence power from the two base figures; the
        // same value sets both the end of the segment and the size of the entity search box.
        int range = ability.scaleWithSequencePower(player, 30, 10);
        Vec3 endPos = player.getEyePosition().add(player.getLookAngle().scale(range));

        // Only LivingEntity targets count, and the search box is the caster's own box stretched
        // along the whole reach, so entities anywhere along the segment are checked.
        HitResult hitResult = ProjectileUtil.getEntityHitResult(player.level(), player, player.getEyePosition(), endPos,
                player.getBoundingBox().expandTowards(player.getLookAngle().scale(range)),
                entity -> entity instanceof LivingEntity);

        Vec3 hitPos;
        // With no entity hit, the blink defaults to the full reach.
        if (hitResult == null || hitResult.getType() == HitResult.Type.MISS) {
            hitPos = endPos;
        } else {
            hitPos = hitResult.getLocation();
        }

        // Fluid.ANY lets water and lava surfaces stop the blink as well as colliding blocks.
        BlockHitResult blockHitResult = player.level().clip(new ClipContext(
                player.getEyePosition(),
                endPos,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.ANY,
                player
        ));

        // a block closer than the entity hit stops the blink there
        if (blockHitResult.getType() != HitResult.Type.MISS) {
            if (hitResult == null || hitResult.getType() == HitResult.Type.MISS) {
                hitPos = blockHitResult.getLocation();
            } else if (hitResult.distanceTo(player) > blockHitResult.distanceTo(player)) {
                hitPos = blockHitResult.getLocation();
            }
        }

        // The caster lands on the chosen point itself, which for an entity hit is where the ray
        // met that entity's box.
        player.teleportTo(hitPos.x, hitPos.y, hitPos.z);

        ParticleGroupInstance.createInstance(BlackEmperorParticleGroups.BESTOW, hitPos);
    }, 200, "ZCCC", Component.literal("Blink"), Component.literal("Blink towards where you are looking"));

    public static final Ability TRAVELERS_DOOR = new ActiveAbility((ability, entity) -> {
        if (entity instanceof Player player) {
            ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);

            // The flag is set on whichever side runs this, but only the server sends the packet
            // that opens the traveler screen.
            data.setActivatingTravelersDoor(true);

            if (player instanceof ServerPlayer serverPlayer) {
                PacketDistributor.sendToPlayer(serverPlayer, new OpenTravelerScreenS2CPacket());
            }
        }
    }, 200, "ZXXX", Component.literal("Traveler's door"),
            Component.literal("Open a door to the spirit world, Through it teleport anywhere you wish"));

    /**
     * Scribe.INSTANCE.get() runs while this class initializes, so Scribe's sequence is built
     * before this one.
     */
    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(5)
            .setId("traveler")
            .setName("Traveler")
            .setPotionColor(0xFF68618A)
            .addAbility(BLINK)
            .addAbility(TRAVELERS_DOOR)
            .copySequence(Scribe.INSTANCE.get())
            .build();
}
