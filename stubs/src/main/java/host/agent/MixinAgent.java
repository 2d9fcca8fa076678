// Host: the java agent that plays the mod loader's class transformation — applies the mods' mixins and enum extensions at class load.
package host.agent;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import host.Resources;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        // log4j-api without an implementation: its simple logger, quietly
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        System.setProperty("org.apache.logging.log4j.simplelog.StatusLogger.level", "OFF");
        System.setProperty("mixin.service", MixinService.class.getName());
        MixinBootstrap.init();
        // Only the first "config" line of the toml is added, and a key under any table matches.
        // NeoForge adds every mixin config listed under [[mixins]].
        String config = modsTomlValue("config");
        if (config != null) {
            Mixins.addConfiguration(config);
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = MixinService.transformerFactory().createTransformer();
        String extensions = modsTomlValue("enumExtensions");
        EnumExtender enums = new EnumExtender(extensions == null ? null : Resources.read(extensions));
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                // Only classes in packages under net/ reach mixins and the enum extension here.
                // The loader can transform classes in any package.
                if (loader == null || className == null || !className.startsWith("net/")) {
                    return null;
                }
                try {
                    String name = className.replace('/', '.');
                    byte[] result = transformer.transformClassBytes(name, name, bytes);
                    result = enums.transform(className, result);
                    return result == bytes ? null : result;
                } catch (Throwable t) {
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }

    // A value of the mod's META-INF/neoforge.mods.toml (the first line with that key), or null.
    public static String modsTomlValue(String key) {
        String toml = Resources.read("META-INF/neoforge.mods.toml");
        if (toml == null) {
            return null;
        }
        for (String line : toml.split("\n")) {
            String[] parts = line.split("=", 2);
            if (parts.length == 2 && parts[0].trim().equals(key)) {
                return parts[1].trim().replaceAll("^\"|\"$", "");
            }
        }
        return null;
    }
}
