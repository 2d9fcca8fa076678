/*
 * Client-side mixin into Entity that makes entities glow and recolors their outline, based on
 * abilities the local player holds. Both handlers read the local player's attached data and leave
 * vanilla behavior alone when there is no player. EVIL_DETECTOR marks undead entities. ANALYZE
 * marks entities whose sequence is not NONE. ENHANCED_VISION marks entities moving faster than
 * 0.05 on any axis.
 */
package net.ap.lotm.mixin.client;

import net.ap.lotm.data.ILotmData;
import net.ap.lotm.pathway.SequenceRegistry;
import net.ap.lotm.pathway.sun.LightSuppliant;
import net.ap.lotm.pathway.visionary.Spectator;
import net.ap.lotm.pathway.whitetower.Prophet;
import net.ap.lotm.register.AttachmentRegistry;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public class EntityMixin {

    /**
     * Injected at the head so a match replaces vanilla's answer. The handler goes on to run every
     * later check after cancelling, and those checks can only set true again.
     */
    @Inject(at = @At("HEAD"), method = "isCurrentlyGlowing()Z", cancellable = true)
    private void injectIsCurrentlyGlowing(CallbackInfoReturnable<Boolean> cir) {
        LocalPlayer player;
        // Without a local player, such as before a world is joined, there is no data to test and
        // vanilla's result stands.
        if ((player = Minecraft.getInstance().player) == null) {
            return;
        }
        ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);

        if(data.hasAbility(LightSuppliant.EVIL_DETECTOR)) {
            // Non-living entities return here, keeping vanilla's glowing result.
            if (!((Entity) (Object) this instanceof LivingEntity entity)) {
                return;
            }

            if(entity == null) {
                return;
            }

            if(entity.getType().is(EntityTypeTags.UNDEAD)) {
                cir.setReturnValue(true);
                cir.cancel();
            }
        }

        if(data.hasAbility(Prophet.ANALYZE)) {
            if (!((Entity) (Object) this instanceof LivingEntity entity)) {
                return;
            }

            if(entity == null) {
                return;
            }

            ILotmData targetData = entity.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
            // Reads the target's own attached data; any sequence other than NONE makes it glow.
            if(!targetData.getSequence().equals(SequenceRegistry.NONE.get())) {
                cir.setReturnValue(true);
                cir.cancel();
            }
        }

        if(data.hasAbility(Spectator.ENHANCED_VISION)) {
            if (!((Entity) (Object) this instanceof LivingEntity entity)) {
                return;
            }

            if(entity == null) {
                return;
            }

            Vec3 motion = entity.getDeltaMovement();

            // Each axis of the movement is tested separately. Motion (0.03, 0, 0.06) glows because
            // z exceeds 0.05, while (0.04, 0.04, 0.04) does not.
            if(Math.abs(motion.x) > 0.05 || Math.abs(motion.y) > 0.05 || Math.abs(motion.z) > 0.05) {
                cir.setReturnValue(true);
                cir.cancel();
            }
        }
    }

    /**
     * setReturnValue on this cancellable callback replaces vanilla's color, but the handler keeps
     * running. When several abilities set a value, the last one wins: ENHANCED_VISION over ANALYZE
     * over EVIL_DETECTOR.
     */
    @Inject(at = @At("HEAD"), method = "getTeamColor()I", cancellable = true)
    public void injectGetTeamColor(CallbackInfoReturnable<Integer> cir) {
        LocalPlayer player;
        if ((player = Minecraft.getInstance().player) == null) {
            return;
        }

        ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);

        if(data.hasAbility(LightSuppliant.EVIL_DETECTOR)) {
            if (!((Entity) (Object) this instanceof LivingEntity entity)) {
                return;
            }

            if(entity == null) {
                return;
            }

            if(!entity.getType().is(EntityTypeTags.UNDEAD)) {
                return;
            }

            // Undead entities take the gold chat-formatting color as their outline color.
            cir.setReturnValue(ChatFormatting.GOLD.getColor());
        }

        if(data.hasAbility(Prophet.ANALYZE)) {
            if (!((Entity) (Object) this instanceof LivingEntity entity)) {
                return;
            }

            if(entity == null) {
                return;
            }

            ILotmData targetData = entity.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
            if(!targetData.getSequence().equals(SequenceRegistry.NONE.get())) {
                // The color is picked from the target's sequence number. Numbers 0 through 8 each
                // have their own ARGB value, and any other number falls to the default; for
                // example, sequence 3 gives 0xFFFF7100.
                cir.setReturnValue(switch (targetData.getSequence().getSequence()) {
                    case 0 -> 0xFF9C0000;
                    case 1 -> 0xFFDE0000;
                    case 2 -> 0xFFFF1919;
                    case 3 -> 0xFFFF7100;
                    case 4 -> 0xFFFF9B00;
                    case 5 -> 0xFFFFD000;
                    case 6 -> 0xFFFFFC4D;
                    case 7 -> 0xFF208000;
                    case 8 -> 0xFF00CF10;
                    default -> 0xFF00FF14;
                });
            }
        }

        if(data.hasAbility(Spectator.ENHANCED_VISION)) {
            if (!((Entity) (Object) this instanceof LivingEntity entity)) {
                return;
            }

            if(entity == null) {
                return;
            }


            Vec3 motion = entity.getDeltaMovement();

            if(Math.abs(motion.x) > 0.05 || Math.abs(motion.y) > 0.05 || Math.abs(motion.z) > 0.05) {
                // Uses the same 0.05-per-axis test as the glow handler, and the aqua color
                // overrides any color set above.
                cir.setReturnValue(ChatFormatting.AQUA.getColor());
            }
        }
    }
}
