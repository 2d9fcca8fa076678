// Host: the mod loader's part — finds the mod, builds its event bus, routes its listeners, constructs it and posts start-up.
package host;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Stream;

import host.agent.MixinAgent;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.NewRegistryEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Loader {
    private static final String MOD_ANNOTATION = "Lnet/neoforged/fml/common/Mod;";
    private static final String SUBSCRIBER_ANNOTATION = "Lnet/neoforged/fml/common/EventBusSubscriber;";

    private static IEventBus modBus;
    private static String modId;

    private Loader() {
    }

    // Loads the mod once per JVM: reads its metadata, routes its listeners, constructs it, fills the registries.
    public static synchronized void load() {
        if (modBus != null) {
            return;
        }
        modId = MixinAgent.modsTomlValue("modId");
        if (modId == null) {
            throw new IllegalStateException("META-INF/neoforge.mods.toml with a modId is not on the class path");
        }
        GameLog.add("[loader] found mod " + modId + " " + MixinAgent.modsTomlValue("version") + " (mixins: " + MixinAgent.modsTomlValue("config") + ")");
        Bootstrap.vanilla();
        modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();

        List<String> modClasses = new ArrayList<>();
        List<String> subscribers = new ArrayList<>();
        for (Path dir : Resources.classDirectories()) {
            scan(dir, modId, subscribers::add, modClasses::add);
        }
        if (modClasses.isEmpty()) {
            throw new IllegalStateException("No class annotated @Mod(\"" + modId + "\") on the class path");
        }
        subscribers.sort(Comparator.naturalOrder());
        for (String subscriber : subscribers) {
            // The sides listed in each subscriber's annotation are not read, so every subscriber
            // is registered here; the game registers one only on the sides it lists.
            registerSubscriber(subscriber);
        }
        construct(modClasses.getFirst());
        GameLog.add("[loader] constructed " + modClasses.getFirst());

        post(new NewRegistryEvent());
        for (Registry<?> registry : registrationOrder()) {
            int before = registry.keySet().size();
            post(new RegisterEvent(registry));
            registry.keySet().stream().skip(before)
                    .forEach(id -> GameLog.add("[registry] " + registry.key().location() + " + " + id));
            if (registry instanceof MappedRegistry<?> mapped) {
                mapped.freeze();
            }
        }
        Bootstrap.startUp();
    }

    // Vanilla registries first in the game's order, then the others (NeoForge's, the mods') sorted by name.
    private static List<Registry<?>> registrationOrder() {
        List<Registry<?>> all = BuiltInRegistries.all();
        List<Registry<?>> order = new ArrayList<>(all.stream().filter(r -> r.key().location().getNamespace().equals("minecraft")).toList());
        all.stream().filter(r -> !order.contains(r))
                .sorted(Comparator.comparing(r -> r.key().location().toString()))
                .forEach(order::add);
        return order;
    }

    public static <T extends Event> T post(T event) {
        return event instanceof IModBusEvent ? modBus.post(event) : NeoForge.EVENT_BUS.post(event);
    }

    // Reads class files without loading them, so that no mod class initialises before the game asks for it.
    private static void scan(Path dir, String modId, Consumer<String> subscriber, Consumer<String> modClass) {
        try (Stream<Path> walk = Files.walk(dir)) {
            for (Path file : walk.filter(p -> p.toString().endsWith(".class")).toList()) {
                try (InputStream in = Files.newInputStream(file)) {
                    new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                        private String name;

                        @Override
                        public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                            this.name = name.replace('/', '.');
                        }

                        @Override
                        public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                            boolean isMod = descriptor.equals(MOD_ANNOTATION);
                            if (!isMod && !descriptor.equals(SUBSCRIBER_ANNOTATION)) {
                                return null;
                            }
                            return new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visit(String key, Object value) {
                                    // Only a modid written out in @EventBusSubscriber is seen,
                                    // since annotation defaults are not stored in the class file;
                                    // NeoForge fills a missing modid in from the mod file, so such
                                    // a subscriber is skipped here but not in the game.
                                    if (isMod && key.equals("value") && modId.equals(value)) {
                                        modClass.accept(name);
                                    } else if (!isMod && key.equals("modid") && modId.equals(value)) {
                                        subscriber.accept(name);
                                    }
                                }
                            };
                        }
                    }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // Each @SubscribeEvent static method goes to the mod bus if its event is a mod-bus event, else to the game bus.
    @SuppressWarnings("unchecked")
    private static void registerSubscriber(String className) {
        Class<?> type;
        try {
            type = Class.forName(className, false, Loader.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null || !Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1) {
                continue;
            }
            Class<? extends Event> eventType = (Class<? extends Event>) method.getParameterTypes()[0];
            boolean onModBus = IModBusEvent.class.isAssignableFrom(eventType);
            method.setAccessible(true);
            Consumer<Event> listener = event -> invoke(method, event);
            (onModBus ? modBus : NeoForge.EVENT_BUS).addListener(subscribe.priority(), subscribe.receiveCanceled(), (Class<Event>) eventType, listener);
            GameLog.add("[loader] listener " + type.getSimpleName() + "." + method.getName() + "(" + eventType.getName().replace(eventType.getPackageName() + ".", "")
                    + ") on the " + (onModBus ? "mod bus" : "game bus"));
        }
    }

    private static void invoke(Method method, Event event) {
        try {
            method.invoke(null, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException runtime) {
                throw runtime;
            }
            if (e.getCause() instanceof Error error) {
                throw error;
            }
            throw new IllegalStateException(e.getCause());
        }
    }

    private static void construct(String className) {
        try {
            Class<?> type = Class.forName(className);
            // Only a public (IEventBus, ModContainer) constructor is accepted; NeoForge also
            // constructs mods whose constructor takes another choice of such parameters, for
            // example none, or one that adds Dist.
            Constructor<?> constructor = type.getConstructor(IEventBus.class, ModContainer.class);
            constructor.newInstance(modBus, new ModContainer(modId));
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("The mod's constructor failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The @Mod class needs a public constructor (IEventBus, ModContainer)", e);
        }
    }
}
