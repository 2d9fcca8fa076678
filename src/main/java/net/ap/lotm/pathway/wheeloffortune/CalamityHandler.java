/*
 * Keeps a registry of named area hazards ("calamities") and runs them on the server around a
 * chosen living entity. A trigger method picks a random registered calamity, optionally only those
 * whose power is no higher than a given value, records it for that entity with a 200-step
 * countdown and the entity's position at that moment, tells nearby players, and runs the start
 * action. tick() then drives every recorded calamity once per call, firing its tick action and,
 * when the countdown runs out, its end action before dropping it. Tick actions read the live
 * countdown through getTimer, so they may run only while their entity still has an entry.
 */
package net.ap.lotm.pathway.wheeloffortune;

import java.util.HashMap;
import java.util.Random;

import net.ap.lotm.particle.ParticleGroupInstance;
import net.ap.lotm.pathway.sun.SunParticleGroups;
import net.ap.lotm.register.MobEffectRegistry;
import net.ap.lotm.scheduler.LotmScheduler;
import net.ap.lotm.util.LotmHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.antlr.v4.runtime.misc.Triple;
import org.apache.logging.log4j.util.TriConsumer;

public class CalamityHandler
{
    /**
     * Shared by random selection and by the tick actions that pick a victim or play effects.
     */
    private static Random random = new Random();
    /**
     * Registry keyed by id; registering an existing id replaces the earlier calamity.
     */
    private static HashMap<String, Calamity> calamities = new HashMap<>();
    /**
     * One running calamity per entity: the Triple holds the calamity, the steps left and the
     * anchor position the effects are centred on, which does not follow the entity afterwards.
     */
    private static HashMap<LivingEntity, Triple<Calamity, Integer, Vec3>> activeCalamities = new HashMap<>();


    public static void registerCalamity(String id, Calamity calamity)
    {
        calamities.put(id, calamity);
    }

    public static void triggerRandomCalamity(LivingEntity entity, Level level)
    {
        if(level.isClientSide())
            return;
        // Picks uniformly from all entries; with an empty registry nextInt(0, 0) throws
        // IllegalArgumentException.
        var calamity = calamities.entrySet().stream().toList().get(random.nextInt(0, calamities.size())).getValue();
        // Replaces any calamity already running on this entity and restarts its countdown at 200.
        activeCalamities.put(entity, new Triple<>(calamity, 200, entity.position()));

        // Only players inside the box LotmHelper.boxOf builds around the entity's position with
        // size 20 get the start message.
        level.getEntities(null, LotmHelper.boxOf(entity.position(), 20)).stream().filter(e -> e instanceof Player).forEach(e -> e.sendSystemMessage(calamity.name.copy().append(Component.literal(" Starting!").withStyle(ChatFormatting.RED))));

        if(calamity.onStartAction != null)
            calamity.onStartAction.accept(level, entity.position(), entity);
    }

    public static void triggerRandomCalamity(LivingEntity entity, Level level, int power)
    {
        if(level.isClientSide())
            return;
        // Keeps calamities with power <= the given value; for example power 3 admits everything
        // except MINI_BLACK_HOLE (5), while power 5 admits all nine. If nothing qualifies, the
        // next line's nextInt(0, 0) throws IllegalArgumentException.
        var filteredCalamities = new HashMap<>(calamities).entrySet().stream().filter(c -> c.getValue().power <= power).toList();
        var calamity = filteredCalamities.get(random.nextInt(0, filteredCalamities.size())).getValue();
        activeCalamities.put(entity, new Triple<>(calamity, 200, entity.position()));

        level.getEntities(null, LotmHelper.boxOf(entity.position(), 20)).stream().filter(e -> e instanceof Player).forEach(e -> e.sendSystemMessage(calamity.name.copy().append(Component.literal(" Starting!").withStyle(ChatFormatting.RED))));

        if(calamity.onStartAction != null)
            calamity.onStartAction.accept(level, entity.position(), entity);
    }

    public static void triggerRandomDelayedCalamity(LivingEntity entity, Level level)
    {
        if(level.isClientSide())
            return;
        var calamity = calamities.entrySet().stream().toList().get(random.nextInt(0, calamities.size())).getValue();

        // The warning goes only to the entity itself, not to nearby players.
        entity.sendSystemMessage(calamity.name.copy().append(Component.literal(" Will start soon!").withStyle(ChatFormatting.RED)));

        // The calamity is chosen now, but the anchor position is read inside the callback, so it
        // is wherever the entity stands when the scheduler runs it.
        LotmScheduler.schedule(200, entity, (entityLambda) ->
        {
            activeCalamities.put(entity, new Triple<>(calamity, 200, entity.position()));

            level.getEntities(null, LotmHelper.boxOf(entity.position(), 20)).stream().filter(e -> e instanceof Player).forEach(e -> e.sendSystemMessage(calamity.name.copy().append(Component.literal(" Starting!").withStyle(ChatFormatting.RED))));

            if (calamity.onStartAction != null)
                calamity.onStartAction.accept(level, entity.position(), entity);
        });
    }

    public static void triggerRandomDelayedCalamity(LivingEntity entity, Level level, int power)
    {
        if(level.isClientSide())
            return;
        // Same power filter as the immediate overload, with the same exception when no calamity
        // qualifies.
        var filteredCalamities = new HashMap<>(calamities).entrySet().stream().filter(c -> c.getValue().power <= power).toList();
        var calamity = filteredCalamities.get(random.nextInt(0, filteredCalamities.size())).getValue();

        entity.sendSystemMessage(calamity.name.copy().append(Component.literal(" Will start soon!").withStyle(ChatFormatting.RED)));

        LotmScheduler.schedule(200, entity, (entityLambda) ->
        {
            activeCalamities.put(entity, new Triple<>(calamity, 200, entity.position()));

            level.getEntities(null, LotmHelper.boxOf(entity.position(), 20)).stream().filter(e -> e instanceof Player).forEach(e -> e.sendSystemMessage(calamity.name.copy().append(Component.literal(" Starting!").withStyle(ChatFormatting.RED))));

            if (calamity.onStartAction != null)
                calamity.onStartAction.accept(level, entity.position(), entity);
        });
    }

    public static boolean hasCalamity(LivingEntity entity)
    {
        // On the client no calamity state is kept, so it always answers true there.
        if(entity.level().isClientSide)
            return true;

        return activeCalamities.containsKey(entity);
    }

    // Once a server tick: each calamity acts in the level of the entity it is on
    public static void tick()
    {
        // Iterates over a copy because the loop body removes and re-puts entries in the live map.
        for(var entry : new HashMap<>(activeCalamities).entrySet())
        {
            var level = entry.getKey().level();
            var calamity = entry.getValue().a;
            var timer = entry.getValue().b;
            var pos = entry.getValue().c;

            // Runs before the decrement, so getTimer inside the action sees the stored value: 200
            // on the first call down to 1 on the last, giving 200 calls per calamity.
            if(calamity.tickAction != null)
                calamity.tickAction.accept(level, pos, entry.getKey());

            timer -= 1;

            // With the stored value 1, the timer becomes 0 here, the end action runs, and the
            // entry is removed in the same call.
            if(timer <= 0)
            {
                if(calamity.onEndAction != null)
                    calamity.onEndAction.accept(level, pos, entry.getKey());

                activeCalamities.remove(entry.getKey());

                continue;
            }

            // Writes back a new Triple because the stored one is never modified in place.
            activeCalamities.put(entry.getKey(), new Triple<>(calamity, timer, pos));
        }
    }

    /**
     * Throws a NullPointerException for an entity with no entry, so only tick actions invoked from
     * tick() may call it.
     */
    private static int getTimer(LivingEntity entity)
    {
        return activeCalamities.get(entity).b;
    }

    /**
     * Every 10 steps (timer 200, 190, … 10, twenty times) gives one random living entity in the
     * box, possibly the anchor entity itself, Disease for 100 ticks at amplifier 0.
     */
    public static final Calamity DISEASE = new Calamity(Component.literal("Disease").withStyle(ChatFormatting.LIGHT_PURPLE), 0, null, (level, pos, target) ->
    {
        var timer = getTimer(target);

        if (timer % 10 == 0)
        {
            var entities = level.getEntitiesOfClass(LivingEntity.class, LotmHelper.boxOf(pos, 20));

            if (entities.isEmpty())
                return;

            // getFirst covers the single-entity case; with more, a random index replaces it.
            var entity = entities.getFirst();

            if (entities.size() > 1)
                entity = entities.get(random.nextInt(0, entities.size()));

            LotmHelper.playAbilitySound(entity.level(), entity.getEyePosition(), SoundEvents.WITHER_HURT);

            ParticleGroupInstance.createInstance(MonsterParticleGroups.CALAMITY_DISEASE, entity.getEyePosition());

            entity.addEffect(new MobEffectInstance(MobEffectRegistry.DISEASE, 100, 0));
        }
    }, null);

    /**
     * Every 20 steps (ten times in all) it hurts and lifts every living entity in the box.
     */
    public static final Calamity EARTHQUAKE = new Calamity(Component.literal("Earthquake").withStyle(ChatFormatting.YELLOW), 0, null, (level, pos, target) ->
    {
        var timer = getTimer(target);

        if (timer % 20 == 0)
        {
            ParticleGroupInstance.createInstance(MonsterParticleGroups.EARTHQUAKE, pos);

            level.getEntitiesOfClass(LivingEntity.class, LotmHelper.boxOf(pos, 20)).forEach(e ->
            {
                // Sets, rather than adds to, the velocity, so horizontal motion is cancelled while
                // the entity is thrown upwards.
                e.setDeltaMovement(0, 0.6, 0);
                // Damage is credited to the anchor entity as a mob attack, which also applies to
                // any anchor entity standing in the box.
                e.hurt(target.damageSources().mobAttack(target), 4);

                LotmHelper.playAbilitySound(e.level(), e.getEyePosition(), SoundEvents.IRON_GOLEM_HURT);
                ParticleGroupInstance.createInstance(MonsterParticleGroups.EARTHQUAKE_CLOUD, e.getEyePosition());
            });
        }
    }, null);

    public static final Calamity THUNDERSTORM = new Calamity(Component.literal("Thunderstorm").withStyle(ChatFormatting.AQUA), 0, (level, pos, target) ->
    {
        if(level instanceof ServerLevel serverLevel)
        {
            // Arguments are clear time 0, weather time 400, raining and thundering, so the storm
            // outlasts the 200-step calamity until the end action resets the cycle.
            serverLevel.setWeatherParameters(0, 400, true, true);
        }
    }, (level, pos, target) ->
    {
        var timer = getTimer(target);

        if(timer % 20 == 0)
        {
            var entities = level.getEntitiesOfClass(LivingEntity.class, LotmHelper.boxOf(pos, 20));

            if (entities.isEmpty())
                return;

            var entity = entities.getFirst();

            if (entities.size() > 1)
                entity = entities.get(random.nextInt(0, entities.size()));

            // create can return null, in which case that strike is skipped.
            var bolt = EntityType.LIGHTNING_BOLT.create(level);

            if(bolt == null)
                return;

            bolt.moveTo(entity.position());

            level.addFreshEntity(bolt);
        }
    }, (level, pos, target) ->
    {
        if(level instanceof ServerLevel serverLevel)
        {
            serverLevel.resetWeatherCycle();
        }
    });

    /**
     * Every 5 steps (forty times) each living entity in the box is set on fire for 100 ticks and
     * hurt as by lava; entities in water take 6 instead of 2.
     */
    public static final Calamity EXTREME_HEAT = new Calamity(Component.literal("Extreme Heat").withStyle(ChatFormatting.GOLD), 0, null, (level, pos, target) ->
    {
        var timer = getTimer(target);

        if (timer % 5 == 0)
        {
            level.getEntitiesOfClass(LivingEntity.class, LotmHelper.boxOf(pos, 20)).forEach(e ->
            {
                e.setRemainingFireTicks(100);

                if(e.isInWater())
                {
                    e.hurt(target.damageSources().lava(), 6);
                }
                else
                {
                    e.hurt(target.damageSources().lava(), 2);
                }

                LotmHelper.playAbilitySound(e.level(), e.getEyePosition(), SoundEvents.FIRE_AMBIENT);
            });
        }

        // Outside the modulo check, so the heat particles spawn on every step.
        ParticleGroupInstance.createInstance(MonsterParticleGroups.EXTREME_HEAT, pos);
    }, null);

    public static final Calamity GEYSERS = new Calamity(Component.literal("Geysers").withStyle(ChatFormatting.YELLOW), 0, null, (level, pos, target) ->
    {
        var timer = getTimer(target);

        if (timer % 20 == 0)
        {
            // Only entities standing on the ground can be chosen as the geyser spot.
            var entities = level.getEntitiesOfClass(LivingEntity.class, LotmHelper.boxOf(pos, 20)).stream().filter(Entity::onGround).toList();

            if (entities.isEmpty())
                return;

            var entity = entities.getFirst();

            if (entities.size() > 1)
                entity = entities.get(random.nextInt(0, entities.size()));

            var entityPos = entity.position();

            LotmHelper.playAbilitySound(entity.level(), entity.getEyePosition(), SoundEvents.FIRE_EXTINGUISH);
            ParticleGroupInstance.createInstance(MonsterParticleGroups.GEYSER, entity.position());

            // The spot is fixed before this delay, so an entity that moves during the 20-step
            // warning leaves the column.
            LotmScheduler.schedule(20, entity, (entityLambda) ->
            {
                LivingEntity e = (LivingEntity) entityLambda;

                LotmHelper.playAbilitySound(e.level(), entityPos, SoundEvents.PLAYER_SPLASH_HIGH_SPEED);

                // A column from 3 below to 50 above the spot and 3 to each side hits all entities,
                // not only living ones, for 14 damage plus a large upward push.
                var hitbox = new AABB(entityPos.x - 3, entityPos.y - 3, entityPos.z - 3, entityPos.x + 3, entityPos.y + 50, entityPos.z + 3);

                e.level().getEntities(null, hitbox).forEach(geyserTarget -> {
                    geyserTarget.hurt(target.damageSources().mobAttack(target), 14);

                    geyserTarget.addDeltaMovement(new Vec3(0, 5, 0));
                });
            });
        }
    }, null);

    /**
     * Power 3, so it is left out of power-filtered picks below 3. It strikes at timer 180, 120 and
     * 60 only, three beams per calamity.
     */
    public static final Calamity PRIEST_OF_LIGHT_ATTACK = new Calamity(Component.literal("Priest Of Light Attack").withStyle(ChatFormatting.GOLD), 3, null, (level, pos, target) ->
    {
        var timer = getTimer(target);

        if (timer % 60 == 0)
        {
            var entities = level.getEntitiesOfClass(LivingEntity.class, LotmHelper.boxOf(pos, 20)).stream().toList();

            if (entities.isEmpty())
                return;

            var entity = entities.getFirst();

            if (entities.size() > 1)
                entity = entities.get(random.nextInt(0, entities.size()));

            var entityPos = entity.position();

            LotmHelper.playAbilitySound(entity.level(), entity.getEyePosition(), SoundEvents.ENCHANTMENT_TABLE_USE);
            ParticleGroupInstance.createInstance(SunParticleGroups.LIGHT_OF_HOLINESS, entityPos);

            // After the delay, everything in a column 8 to each side and from 8 below to 50 above
            // the marked spot burns for 300 ticks and takes 30 damage.
            LotmScheduler.schedule(25, entity, (entityLambda) ->
            {
                LivingEntity e = (LivingEntity) entityLambda;

                LotmHelper.playAbilitySound(e.level(), entityPos, SoundEvents.IRON_GOLEM_DAMAGE);
                LotmHelper.playAbilitySound(e.level(), entityPos, SoundEvents.GHAST_SHOOT);

                var hitbox = new AABB(entityPos.x - 8, entityPos.y - 8, entityPos.z - 8, entityPos.x + 8, entityPos.y + 50, entityPos.z + 8);

                e.level().getEntities(null, hitbox).forEach(beamTarget -> {
                    beamTarget.setRemainingFireTicks(300);
                    beamTarget.hurt(target.damageSources().mobAttack(target), 30);
                });
            });
        }
    }, null);

    public static final Calamity SNOW_STORM = new Calamity(Component.literal("Snow Storm").withColor(0xFFD9F3FA), 0, null, (level, pos, target) ->
    {
        var timer = getTimer(target);

        var entities = level.getEntitiesOfClass(LivingEntity.class, LotmHelper.boxOf(pos, 20)).stream().toList();

        entities.forEach(e -> {
            // Reapplied on every step with a 100-tick duration, so Slowness IV and Weakness III
            // stay on entities in the box and linger for about 100 ticks after they leave or the
            // storm ends.
            e.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 100, 3));
            e.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 100, 2));
        });

        // Freeze damage every 40 steps (timer 200, 160, 120, 80, 40). On those steps an empty box
        // returns early, which also skips the storm particles at the end.
        if (timer % 40 == 0)
        {
            if (entities.isEmpty())
                return;

            var entity = entities.getFirst();

            if (entities.size() > 1)
                entity = entities.get(random.nextInt(0, entities.size()));

            entity.hurt(entity.damageSources().freeze(), 8);

            LotmHelper.playAbilitySound(entity.level(), entity.getEyePosition(), SoundEvents.PLAYER_HURT_FREEZE);
            ParticleGroupInstance.createInstance(MonsterParticleGroups.SNOW_STORM_FREEZE, entity.getEyePosition());
        }

        ParticleGroupInstance.createInstance(MonsterParticleGroups.SNOW_STORM, pos);

    }, null);

    public static final Calamity SAND_STORM = new Calamity(Component.literal("Sand Storm").withColor(0xFFFFE19F), 0, null, (level, pos, target) ->
    {
        var timer = getTimer(target);

        var entities = level.getEntitiesOfClass(LivingEntity.class, LotmHelper.boxOf(pos, 20)).stream().toList();

        entities.forEach(e -> {
            e.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 100, 0));
        });

        // Every 20 steps one random entity takes 3 damage credited to the anchor entity; as in the
        // snow storm, an empty box on those steps skips the closing particles.
        if (timer % 20 == 0)
        {
            if (entities.isEmpty())
                return;

            var entity = entities.getFirst();

            if (entities.size() > 1)
                entity = entities.get(random.nextInt(0, entities.size()));

            entity.hurt(target.damageSources().mobAttack(target), 3);

            LotmHelper.playAbilitySound(entity.level(), entity.getEyePosition(), SoundEvents.BRUSH_SAND);
            ParticleGroupInstance.createInstance(MonsterParticleGroups.SAND_STORM_HIT, entity.getEyePosition());
        }

        ParticleGroupInstance.createInstance(MonsterParticleGroups.SAND_STORM, pos);

    }, null);

    /**
     * Power 5, the highest registered, so power-filtered picks include it only with power 5 or
     * more.
     */
    public static final Calamity MINI_BLACK_HOLE = new Calamity(Component.literal("Mini Black Hole").withColor(0xFF3A137A), 5, null, (level, origin, target) ->
    {
        var timer = getTimer(target);

        // The hole sits 5 blocks above the anchor, so the box and the pull are centred there.
        var pos = origin.add(0, 5, 0);

        var entities = level.getEntitiesOfClass(LivingEntity.class, LotmHelper.boxOf(pos, 20)).stream().toList();

        // Pull everything nearby towards the hole's centre
        entities.forEach(e -> {
            // Squared distance 3 means entities within about 1.73 blocks are no longer pulled.
            // Those further out gain a unit-length velocity towards the centre on every step.
            if(e.distanceToSqr(pos) > 3)
            {
                var direction = pos.subtract(e.position());
                var pullForce = direction.normalize();

                e.addDeltaMovement(pullForce);

                // Setting hurtMarked makes the server send the changed velocity to the player's
                // client, which otherwise would not show the pull.
                if(e instanceof Player p)
                    p.hurtMarked = true;
            }

        });

        // Every 10 steps, 10 damage to each living entity in the small box around the centre. If
        // that box is empty, the step returns before the hole particles are spawned.
        if (timer % 10 == 0)
        {
            var targets = level.getEntitiesOfClass(LivingEntity.class, LotmHelper.boxOf(pos, 3)).stream().toList();

            if (targets.isEmpty())
                return;

            targets.forEach(e -> {
                e.hurt(target.damageSources().mobAttack(target), 10);
            });
        }
        else if (timer % 199 == 0)
        {
            // Reached only when the timer is not a multiple of 10. Within 1 to 200 the only
            // multiple of 199 is 199, so the ring spawns once, on the second step.
            ParticleGroupInstance.createInstance(MonsterParticleGroups.MINI_BLACK_HOLE_RING, pos);
        }

        ParticleGroupInstance.createInstance(MonsterParticleGroups.MINI_BLACK_HOLE, pos);
    }, null);

    /**
     * Holds a calamity's display name, power gate and three optional actions, each called with the
     * level, the anchor position and the anchor entity; a null action is skipped.
     */
    public static class Calamity
    {
        private TriConsumer<Level, Vec3, LivingEntity> onStartAction;
        private TriConsumer<Level, Vec3, LivingEntity> tickAction;
        private TriConsumer<Level, Vec3, LivingEntity> onEndAction;

        private Component name;
        /**
         * Compared against the caller's power in the filtered trigger methods; a calamity
         * qualifies when its power is no higher.
         */
        private int power;

        public Calamity(Component name, int power, TriConsumer<Level, Vec3, LivingEntity> onStart, TriConsumer<Level, Vec3, LivingEntity> tick, TriConsumer<Level, Vec3, LivingEntity> onEnd)
        {
            this.name = name;
            this.onStartAction = onStart;
            this.tickAction = tick;
            this.onEndAction = onEnd;
            this.power = power;
        }

    }

    /**
     * Runs after the static fields above are initialised in textual order, so the constants are
     * non-null when registered; constants added without a line here are never picked at random.
     */
    static
    {
        registerCalamity("disease", DISEASE);
        registerCalamity("earth_quake", EARTHQUAKE);
        registerCalamity("thunderstorm", THUNDERSTORM);
        registerCalamity("extreme_heat", EXTREME_HEAT);
        registerCalamity("geysers", GEYSERS);
        registerCalamity("priest_of_light_attack", PRIEST_OF_LIGHT_ATTACK);
        registerCalamity("snow_storm", SNOW_STORM);
        registerCalamity("sand_storm", SAND_STORM);
        registerCalamity("mini_black_hole", MINI_BLACK_HOLE);
    }




}
