// Part of the stand-in host: the Java agent that plays ModLauncher's part for the real Mixin
// library (boots Mixin, adds the mixin configs named in MANIFEST.MF, transforms classes as they load).
package standin.agent;

import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.jar.Manifest;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    /** Packages never handed to Mixin (the JDK, Mixin and its libraries, this agent). */
    private static final String[] SKIPPED = {
        "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/",
        "com/google/", "org/slf4j/", "standin/agent/"
    };

    private static final Set<String> CONFIGS = new LinkedHashSet<>();
    private static final Set<String> TRANSFORMED = java.util.Collections.synchronizedSet(new java.util.TreeSet<>());

    private MixinAgent() {}

    /** The mixin configs added at premain. */
    public static Set<String> configsForHost() {
        return CONFIGS;
    }

    /** The classes that mixins changed as they loaded. */
    public static Set<String> transformedForHost() {
        return TRANSFORMED;
    }

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        for (String config : manifestConfigs()) {
            Mixins.addConfiguration(config);
            CONFIGS.add(config);
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = StandinMixinService.transformerFactory().createTransformer();
        inst.addTransformer(new Transformer(transformer));
    }

    /** Every name in the "MixinConfigs" attribute of each META-INF/MANIFEST.MF on the class path. */
    static Set<String> manifestConfigs() throws Exception {
        Set<String> configs = new LinkedHashSet<>();
        Enumeration<URL> manifests = ClassLoader.getSystemClassLoader().getResources("META-INF/MANIFEST.MF");
        while (manifests.hasMoreElements()) {
            try (InputStream in = manifests.nextElement().openStream()) {
                String value = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                if (value == null) continue;
                for (String name : value.split(",")) {
                    if (!name.isBlank()) configs.add(name.trim());
                }
            }
        }
        return configs;
    }

    private static final class Transformer implements ClassFileTransformer {
        private final IMixinTransformer transformer;

        Transformer(IMixinTransformer transformer) {
            this.transformer = transformer;
        }

        @Override
        public byte[] transform(ClassLoader loader, String internalName, Class<?> redefined,
                                ProtectionDomain domain, byte[] bytes) {
            if (loader == null || internalName == null || redefined != null) return null;
            for (String prefix : SKIPPED) {
                if (internalName.startsWith(prefix)) return null;
            }
            String name = internalName.replace('/', '.');
            try {
                byte[] result = transformer.transformClassBytes(name, name, bytes);
                if (result == bytes) return null;
                TRANSFORMED.add(name);
                return result;
            } catch (Throwable t) {
                // A ClassFileTransformer's exception (or an empty array) is ignored and the class
                // loaded as it is; print it and hand back a broken class file so the load fails.
                System.err.println("[standin mixin] transforming " + name + " failed:");
                t.printStackTrace();
                return new byte[] {0};
            }
        }
    }
}
