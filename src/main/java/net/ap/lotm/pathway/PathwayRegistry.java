/*
 * Declares a custom pathway registry and fills it with a "none" entry plus five pathways, each
 * holding ten sequences. The registry object is built in a static initializer and then handed to a
 * DeferredRegister, which stores the pathway suppliers until registration runs. The mod must call
 * register with its event bus so those entries are added. The NewRegistryEvent handler adds this
 * registry and the sequence registry, so both exist before their entries are registered.
 */
package net.ap.lotm.pathway;

import java.util.function.Supplier;

import net.ap.lotm.pathway.blackemperor.Barbarian;
import net.ap.lotm.pathway.blackemperor.BaronOfCorruption;
import net.ap.lotm.pathway.blackemperor.BlackEmperor;
import net.ap.lotm.pathway.blackemperor.Briber;
import net.ap.lotm.pathway.blackemperor.DukeOfEntropy;
import net.ap.lotm.pathway.blackemperor.EarlOfTheFallen;
import net.ap.lotm.pathway.blackemperor.FrenziedMage;
import net.ap.lotm.pathway.blackemperor.Lawyer;
import net.ap.lotm.pathway.blackemperor.MentorOfDisorder;
import net.ap.lotm.pathway.blackemperor.PrinceOfAbolition;
import net.ap.lotm.pathway.door.Apprentice;
import net.ap.lotm.pathway.door.Astrologer;
import net.ap.lotm.pathway.door.Door;
import net.ap.lotm.pathway.door.KeyOfStars;
import net.ap.lotm.pathway.door.PlanesWalker;
import net.ap.lotm.pathway.door.Scribe;
import net.ap.lotm.pathway.door.SecretsSorcerer;
import net.ap.lotm.pathway.door.Traveler;
import net.ap.lotm.pathway.door.TrickMaster;
import net.ap.lotm.pathway.door.Wanderer;
import net.ap.lotm.pathway.sun.Bard;
import net.ap.lotm.pathway.sun.JusticeMentor;
import net.ap.lotm.pathway.sun.LightSeeker;
import net.ap.lotm.pathway.sun.LightSuppliant;
import net.ap.lotm.pathway.sun.Notary;
import net.ap.lotm.pathway.sun.PriestOfLight;
import net.ap.lotm.pathway.sun.SolarHighPriest;
import net.ap.lotm.pathway.sun.Sun;
import net.ap.lotm.pathway.sun.Unshadowed;
import net.ap.lotm.pathway.sun.WhiteAngel;
import net.ap.lotm.pathway.wheeloffortune.CalamityPriest;
import net.ap.lotm.pathway.wheeloffortune.ChaosWalker;
import net.ap.lotm.pathway.wheeloffortune.LuckyOne;
import net.ap.lotm.pathway.wheeloffortune.MisfortuneMage;
import net.ap.lotm.pathway.wheeloffortune.Monster;
import net.ap.lotm.pathway.wheeloffortune.Robot;
import net.ap.lotm.pathway.wheeloffortune.SnakeOfMercury;
import net.ap.lotm.pathway.wheeloffortune.Soothsayer;
import net.ap.lotm.pathway.wheeloffortune.WheelOfFortune;
import net.ap.lotm.pathway.wheeloffortune.Winner;
import net.ap.lotm.pathway.whitetower.Cognizer;
import net.ap.lotm.pathway.whitetower.Detective;
import net.ap.lotm.pathway.whitetower.MysticismMagister;
import net.ap.lotm.pathway.whitetower.OmniscientEye;
import net.ap.lotm.pathway.whitetower.Polymath;
import net.ap.lotm.pathway.whitetower.Prophet;
import net.ap.lotm.pathway.whitetower.Reader;
import net.ap.lotm.pathway.whitetower.StudentOfRatiocination;
import net.ap.lotm.pathway.whitetower.WhiteTower;
import net.ap.lotm.pathway.whitetower.WisdomAngel;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NewRegistryEvent;
import net.neoforged.neoforge.registries.RegistryBuilder;

@EventBusSubscriber(modid = "lotm")
public class PathwayRegistry {
    /**
     * Registry id lotm:pathways.
     */
    private static final ResourceKey<Registry<Pathway>> PATHWAY_REGISTRY_KEY = ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("lotm", "pathways"));
    /**
     * sync(true) makes the registry contents sync to clients. The default key points at the "none"
     * entry registered below, so that entry must stay registered.
     */
    public static final Registry<Pathway> PATHWAY_REGISTRY = new RegistryBuilder<>(PATHWAY_REGISTRY_KEY)
            .sync(true)
            .defaultKey(ResourceLocation.fromNamespaceAndPath("lotm", "none"))
            .create();


    /**
     * Must be declared after PATHWAY_REGISTRY, and before the pathway fields below, because static
     * fields initialize in source order; otherwise it would be built from a null registry, or the
     * register calls would hit a null PATHWAYS.
     */
    private static final DeferredRegister<Pathway> PATHWAYS = DeferredRegister.create(PATHWAY_REGISTRY, "lotm");
    /**
     * Attaches the deferred entries to the given bus; without this call none of the pathways below
     * are registered.
     */
    public static void register(IEventBus eventBus) {
        PATHWAYS.register(eventBus);
    }

    @SubscribeEvent
    public static void registryRegistry(NewRegistryEvent event) {
        // Both custom registries are added in this one handler.
        event.register(PATHWAY_REGISTRY);
        event.register(SequenceRegistry.SEQUENCE_REGISTRY);
    }

    /**
     * A placeholder pathway with all ten sequence slots left null. It backs the registry default
     * key.
     */
    public static final Supplier<Pathway> NONE = PathwayRegistry.PATHWAYS.register("none",
            () -> new Pathway("none", "None"));

    /**
     * The lambda runs only when deferred registration happens. Each setSequence calls get() on the
     * given supplier, so every sequence INSTANCE must already resolve at that point. Sequences are
     * listed from 9 down to 0, and each number is the index used in the sequences array.
     */
    public static final Supplier<Pathway> SUN = PathwayRegistry.PATHWAYS.register("sun",
            () -> new Pathway("sun", "Sun")
                    .setSequence(9, Bard.INSTANCE)
                    .setSequence(8, LightSuppliant.INSTANCE)
                    .setSequence(7, SolarHighPriest.INSTANCE)
                    .setSequence(6, Notary.INSTANCE)
                    .setSequence(5, PriestOfLight.INSTANCE)
                    .setSequence(4, Unshadowed.INSTANCE)
                    .setSequence(3, JusticeMentor.INSTANCE)
                    .setSequence(2, LightSeeker.INSTANCE)
                    .setSequence(1, WhiteAngel.INSTANCE)
                    .setSequence(0, Sun.INSTANCE)
    );

    /**
     * Built the same way as SUN: ten sequences placed at indices 9 through 0.
     */
    public static final Supplier<Pathway> WHEEL_OF_FORTUNE = PathwayRegistry.PATHWAYS.register("wheel_of_fortune",
            () -> new Pathway("wheel_of_fortune", "Wheel Of Fortune")
                    .setSequence(9, Monster.INSTANCE)
                    .setSequence(8, Robot.INSTANCE)
                    .setSequence(7, LuckyOne.INSTANCE)
                    .setSequence(6, CalamityPriest.INSTANCE)
                    .setSequence(5, Winner.INSTANCE)
                    .setSequence(4, MisfortuneMage.INSTANCE)
                    .setSequence(3, ChaosWalker.INSTANCE)
                    .setSequence(2, Soothsayer.INSTANCE)
                    .setSequence(1, SnakeOfMercury.INSTANCE)
                    .setSequence(0, WheelOfFortune.INSTANCE)
    );

    /**
     * Same pattern, registered under the path white_tower.
     */
    public static final Supplier<Pathway> WHITE_TOWER = PathwayRegistry.PATHWAYS.register("white_tower",
            () -> new Pathway("white_tower", "White Tower")
                    .setSequence(9, Reader.INSTANCE)
                    .setSequence(8, StudentOfRatiocination.INSTANCE)
                    .setSequence(7, Detective.INSTANCE)
                    .setSequence(6, Polymath.INSTANCE)
                    .setSequence(5, MysticismMagister.INSTANCE)
                    .setSequence(4, Prophet.INSTANCE)
                    .setSequence(3, Cognizer.INSTANCE)
                    .setSequence(2, WisdomAngel.INSTANCE)
                    .setSequence(1, OmniscientEye.INSTANCE)
                    .setSequence(0, WhiteTower.INSTANCE)
    );

    /**
     * Same pattern, registered under the path black_emperor.
     */
    public static final Supplier<Pathway> BLACK_EMPEROR = PathwayRegistry.PATHWAYS.register("black_emperor",
            () -> new Pathway("black_emperor", "Black Emperor")
                    .setSequence(9, Lawyer.INSTANCE)
                    .setSequence(8, Barbarian.INSTANCE)
                    .setSequence(7, Briber.INSTANCE)
                    .setSequence(6, BaronOfCorruption.INSTANCE)
                    .setSequence(5, MentorOfDisorder.INSTANCE)
                    .setSequence(4, EarlOfTheFallen.INSTANCE)
                    .setSequence(3, FrenziedMage.INSTANCE)
                    .setSequence(2, DukeOfEntropy.INSTANCE)
                    .setSequence(1, PrinceOfAbolition.INSTANCE)
                    .setSequence(0, BlackEmperor.INSTANCE)
    );

    /**
     * Same pattern, registered under the path door.
     */
    public static final Supplier<Pathway> DOOR = PathwayRegistry.PATHWAYS.register("door",
            () -> new Pathway("door", "Door")
                    .setSequence(9, Apprentice.INSTANCE)
                    .setSequence(8, TrickMaster.INSTANCE)
                    .setSequence(7, Astrologer.INSTANCE)
                    .setSequence(6, Scribe.INSTANCE)
                    .setSequence(5, Traveler.INSTANCE)
                    .setSequence(4, SecretsSorcerer.INSTANCE)
                    .setSequence(3, Wanderer.INSTANCE)
                    .setSequence(2, PlanesWalker.INSTANCE)
                    .setSequence(1, KeyOfStars.INSTANCE)
                    .setSequence(0, Door.INSTANCE)
    );
}
