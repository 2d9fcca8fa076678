/*
 * A hostile mob that fights with its sequence's abilities. registerGoals ranks staying afloat
 * first, then the sequence buff and attack goals, then melee, wandering and looking at players.
 * Its targets are whoever hurt it, then players, then other monsters. finalizeSpawn picks a random
 * registered sequence other than NONE, stores it in the entity's LOTM data attachment, gives the
 * mob a generated custom name, and runs the sequence's spawn hook before the normal spawn logic.
 */
package net.ap.lotm.entity;

import java.util.ArrayList;
import java.util.List;

import net.ap.lotm.entity.goal.UseSequenceAttacksGoal;
import net.ap.lotm.entity.goal.UseSequenceBuffsGoal;
import net.ap.lotm.entity.util.BeyonderNameGenerator;
import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.pathway.SequenceRegistry;
import net.ap.lotm.register.AttachmentRegistry;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

// A Beyonder NPC: spawns with a random sequence and a name, and fights with its sequence's abilities
public class BeyonderEntity extends Monster {
    public BeyonderEntity(EntityType<? extends BeyonderEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Adds these four values on top of the standard monster attributes.
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 20)
                .add(Attributes.MOVEMENT_SPEED, 0.25)
                .add(Attributes.ATTACK_DAMAGE, 3)
                .add(Attributes.FOLLOW_RANGE, 32);
    }

    @Override
    protected void registerGoals() {
        goalSelector.addGoal(0, new FloatGoal(this));
        // Both sequence goals share priority 1, ahead of melee at 2. Goals of equal priority can
        // run together unless their control flags clash.
        goalSelector.addGoal(1, new UseSequenceBuffsGoal(this));
        goalSelector.addGoal(1, new UseSequenceAttacksGoal(this));
        goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0, false));
        goalSelector.addGoal(3, new WaterAvoidingRandomStrollGoal(this, 0.8));
        goalSelector.addGoal(4, new LookAtPlayerGoal(this, Player.class, 8.0F));

        targetSelector.addGoal(1, new HurtByTargetGoal(this));
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        // BeyonderEntity is itself a Monster, so Beyonders can also target one another.
        targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Monster.class, true));
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, SpawnGroupData spawnGroupData) {
        List<Sequence> sequences = new ArrayList<>();
        for (Sequence sequence : SequenceRegistry.SEQUENCE_REGISTRY) {
            if (sequence != SequenceRegistry.NONE.get()) {
                sequences.add(sequence);
            }
        }
        // nextInt throws on an empty list, so at least one sequence besides NONE must be
        // registered when a Beyonder spawns.
        Sequence sequence = sequences.get(getRandom().nextInt(sequences.size()));
        getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT).setSequence(sequence);
        setCustomName(BeyonderNameGenerator.generateName());
        // The sequence is stored before its spawn hook runs, and both happen before
        // super.finalizeSpawn.
        sequence.onEntitySpawn(this);

        return super.finalizeSpawn(level, difficulty, spawnType, spawnGroupData);
    }
}
