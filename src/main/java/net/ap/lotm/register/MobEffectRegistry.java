/*
 * Registers fifteen status effects under the "lotm" namespace, each created by its class's
 * no-argument constructor when the register fires. Each field is a holder rather than the effect
 * itself, because effect instances and effect checks take holders, and a holder resolves to its
 * effect only once registration has run on the mod event bus.
 */
package net.ap.lotm.register;

import net.ap.lotm.effects.AntiHeal;
import net.ap.lotm.effects.AntiMotion;
import net.ap.lotm.effects.Chaos;
import net.ap.lotm.effects.Disease;
import net.ap.lotm.effects.Disorder;
import net.ap.lotm.effects.Distorted;
import net.ap.lotm.effects.Exploit;
import net.ap.lotm.effects.Frenzied;
import net.ap.lotm.effects.Frenzy;
import net.ap.lotm.effects.Luck;
import net.ap.lotm.effects.Magnify;
import net.ap.lotm.effects.Misfortune;
import net.ap.lotm.effects.Panic;
import net.ap.lotm.effects.SunAmplification;
import net.ap.lotm.effects.SunNullification;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class MobEffectRegistry {
    /**
     * Each name passed to register becomes the path of the effect's id, so "anti_heal" is stored
     * as lotm:anti_heal. Commands and saved effect data refer to the effect by that id.
     */
    public static final DeferredRegister<MobEffect> MOB_EFFECTS =
            DeferredRegister.create(BuiltInRegistries.MOB_EFFECT, "lotm");

    /**
     * Reading this holder's value before the register has fired throws, so code that uses the
     * effect should keep the holder and resolve it only when needed.
     */
    public static final Holder<MobEffect> ANTI_HEAL =
            MOB_EFFECTS.register("anti_heal", AntiHeal::new);

    public static final Holder<MobEffect> ANTI_MOTION =
            MOB_EFFECTS.register("anti_motion", AntiMotion::new);
    public static final Holder<MobEffect> DISEASE =
            MOB_EFFECTS.register("disease", Disease::new);

    /**
     * "luck" here becomes its own id, lotm:luck, which is separate from the vanilla minecraft:luck
     * effect.
     */
    public static final Holder<MobEffect> LUCK =
            MOB_EFFECTS.register("luck", Luck::new);
    public static final Holder<MobEffect> MISFORTUNE =
            MOB_EFFECTS.register("misfortune", Misfortune::new);
    public static final Holder<MobEffect> CHAOS =
            MOB_EFFECTS.register("chaos", Chaos::new);
    public static final Holder<MobEffect> PANIC =
            MOB_EFFECTS.register("panic", Panic::new);
    public static final Holder<MobEffect> FRENZY =
            MOB_EFFECTS.register("frenzy", Frenzy::new);

    public static final Holder<MobEffect> SUN_NULLIFICATION =
            MOB_EFFECTS.register("sun_nullification", SunNullification::new);
    public static final Holder<MobEffect> SUN_AMPLIFICATION =
            MOB_EFFECTS.register("sun_amplification", SunAmplification::new);

    public static final Holder<MobEffect> DISTORTED =
            MOB_EFFECTS.register("distorted", Distorted::new);
    public static final Holder<MobEffect> DISORDER =
            MOB_EFFECTS.register("disorder", Disorder::new);
    public static final Holder<MobEffect> EXPLOIT =
            MOB_EFFECTS.register("exploit", Exploit::new);
    public static final Holder<MobEffect> MAGNIFY =
            MOB_EFFECTS.register("magnify", Magnify::new);

    public static final Holder<MobEffect> FRENZIED =
            MOB_EFFECTS.register("frenzied", Frenzied::new);

    /**
     * Must be called with the mod event bus during mod setup, or none of these holders become
     * bound.
     */
    public static void register(IEventBus eventBus) {
        MOB_EFFECTS.register(eventBus);
    }
}
