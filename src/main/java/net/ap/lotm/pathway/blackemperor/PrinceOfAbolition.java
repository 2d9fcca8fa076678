/*
 * Builds sequence 1 from DukeOfEntropy's sequence with three abilities. Two act on every living
 * entity except the caster inside a box of 20 around the caster's eyes. The third surrounds the
 * caster with a tall ring of temporary barrier blocks. The two area abilities swing on both sides
 * but return on the client before touching entities.
 */
package net.ap.lotm.pathway.blackemperor;

import java.util.function.Supplier;

import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.ActiveAbility;
import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.register.MobEffectRegistry;
import net.ap.lotm.util.LotmHelper;
import net.ap.lotm.util.block.TemporaryBlockHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public class PrinceOfAbolition {
    public static final Ability ABOLISH_MOVEMENT = new ActiveAbility((a, p) -> {
        p.swing(InteractionHand.MAIN_HAND);
        if(p.level().isClientSide) return;
        // Every other living entity in range gets ANTI_MOTION for 200 at amplifier 0.
        p.level().getEntities(p, LotmHelper.boxOf(p.getEyePosition(), 20), e -> e instanceof LivingEntity)
                .forEach(e -> ((LivingEntity) e).addEffect(new MobEffectInstance(MobEffectRegistry.ANTI_MOTION, 200, 0))
        );
    }, 800, "ZCVZ", Component.literal("Abolish movement"), Component.literal("Abolish motion of all entities around you!")
    );

    public static final Ability ABOLISH_EFFECTS = new ActiveAbility((a, p) -> {
        p.swing(InteractionHand.MAIN_HAND);
        if(p.level().isClientSide) return;
        // removeAllEffects strips beneficial and harmful effects alike from each entity hit.
        p.level().getEntities(p, LotmHelper.boxOf(p.getEyePosition(), 20), e -> e instanceof LivingEntity)
                .forEach(e -> ((LivingEntity) e).removeAllEffects()
        );
    }, 400, "ZCVV", Component.literal("Abolish effects"), Component.literal("Abolish the effects of all entities around you!")
    );

    public static final Ability BLOCK_DISTORTION = new ActiveAbility((a, e) -> {
        if(e.level().isClientSide) return;
        int count = 56; // barrier blocks per ring; rings stacked 100 blocks high form a wall of radius 10
        int radius = 10;
        // Snapping to the block center makes the ring symmetric about the caster's block rather
        // than their exact position.
        Vec3 pos = BlockPos.containing(e.position()).getCenter();
        // y starts at the block center's .5 fraction and advances 100 times, so
        // BlockPos.containing floors it to layers base..base+99.
        for(double y = pos.y; y < pos.y + 100; y++) {
            for(int i = 0; i < count; i++) {
                // The angle steps by 2π/56; i=0 gives offsets (10, 0) and i=14 gives (0, 10).
                double intervalAngle = 2 * Math.PI * i / count;
                double xo = Math.cos(intervalAngle) * radius;
                double zo = Math.sin(intervalAngle) * radius;
                double x = Math.floor(pos.x + xo);
                double z = Math.floor(pos.z + zo);
                // Each of the 5,600 placements is handed to TemporaryBlockHandler with a lifetime
                // of 600.
                TemporaryBlockHandler.setTemporaryBlock(e.level(), Blocks.BARRIER.defaultBlockState(), BlockPos.containing(x, y, z), 600);
            }
        }
    }, 1000, "ZXCV", Component.literal("Block Distortion"), Component.literal("Distort the area around you to separate it from the world!")
    );

    public static final Supplier<Sequence> INSTANCE = new Sequence.Builder(1)
            .setId("prince_of_abolition")
            .setName("Prince Of Abolition")
            .setPotionColor(0xFF0C8D3D)
            .copySequence(DukeOfEntropy.INSTANCE.get())
            .addAbility(ABOLISH_MOVEMENT)
            .addAbility(ABOLISH_EFFECTS)
            .addAbility(BLOCK_DISTORTION)
            .build();
}
