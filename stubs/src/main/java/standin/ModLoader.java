// Stand-in host: Forge's mod loading (FML), done plainly: finds mods by META-INF/mods.toml, scans
// their classes with ASM for @Mod and @Mod.EventBusSubscriber, and posts the lifecycle events.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLConstructModEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import standin.client.ClientHost;
import standin.config.ConfigFiles;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Stream;

/** Loads every mod on the class path, once per process, for one Dist. */
public final class ModLoader {
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";

    /** A mod found on the class path. */
    public static final class LoadedMod {
        public final String modId;
        public final ModContainer container;
        final List<String> dependencies = new ArrayList<>();
        String modClass;
        final List<Subscriber> subscribers = new ArrayList<>();

        LoadedMod(String modId) {
            this.modId = modId;
            this.container = new ModContainer(modId);
        }
    }

    private record Subscriber(String className, String modid, boolean modBus, Set<Dist> dists) {
    }

    private static final Map<String, LoadedMod> MODS = new LinkedHashMap<>();
    private static final Map<CreativeModeTab, List<ItemStack>> TAB_CONTENTS = new LinkedHashMap<>();
    private static Dist dist;
    private static Path configDir;

    private ModLoader() {
    }

    public static Dist dist() {
        return dist;
    }

    /** The ids of the loaded mods, "minecraft" first. */
    public static List<String> modIds() {
        List<String> ids = new ArrayList<>();
        ids.add("minecraft");
        ids.addAll(MODS.keySet());
        return ids;
    }

    public static Map<String, LoadedMod> mods() {
        return Collections.unmodifiableMap(MODS);
    }

    /** Where the config files live. */
    public static Path configDir() {
        return configDir;
    }

    /** Posts an event on every mod bus, each mod in turn active. */
    public static void postModBus(Supplier<? extends Event> event) {
        for (LoadedMod mod : MODS.values()) {
            ModLoadingContext.get().setActiveContainer(mod.container);
            try {
                mod.container.getEventBus().post(event.get());
            } finally {
                ModLoadingContext.get().setActiveContainer(null);
            }
        }
    }

    /**
     * Runs the loading as Forge does: construction, RegisterEvent per registry, configs, common
     * setup, the client events (on the client), attributes, creative tab contents.
     */
    public static synchronized void load(Dist side, Path gameDir) {
        if (dist != null) throw new IllegalStateException("Mods already loaded for " + dist);
        dist = side;
        configDir = gameDir.resolve("config");
        Vanilla.bootstrap();
        discover();
        // Mods are constructed one after another on the calling thread here, while Forge
        // constructs them in parallel.
        for (LoadedMod mod : MODS.values()) construct(mod);
        for (ForgeRegistry<?> registry : ForgeRegistries.all()) postModBus(() -> new RegisterEvent(registry));
        // Every config, server ones included, is read here from the one config folder at load;
        // Forge reads server configs per world when the server starts.
        for (ModConfig config : ModLoadingContext.get().getConfigs()) ConfigFiles.load(config, configDir);
        for (LoadedMod mod : MODS.values()) {
            FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
            ModLoadingContext.get().setActiveContainer(mod.container);
            try {
                mod.container.getEventBus().post(setup);
            } finally {
                ModLoadingContext.get().setActiveContainer(null);
            }
            // Each mod's enqueued work runs right after its own setup event in this stub; Forge
            // dispatches setup to all mods and only then runs the queued work.
            setup.runQueuedWork();
        }
        if (dist.isClient()) ClientHost.postClientModEvents();
        postModBus(() -> new EntityAttributeCreationEvent(DefaultAttributes.table()));
        // Tab contents are built once, at load, in this stub; Forge builds them again whenever the
        // tabs' display parameters change.
        for (CreativeModeTab tab : ForgeRegistries.CREATIVE_MODE_TABS) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab,
                    ResourceKey.m_135785_(ForgeRegistries.Keys.CREATIVE_MODE_TABS, ForgeRegistries.CREATIVE_MODE_TABS.getKey(tab)));
            postModBus(() -> event);
            TAB_CONTENTS.put(tab, event.getEntries());
        }
    }

    /** Reads every config file again, as Forge does when it sees a config file change on disk. */
    public static void reloadConfigs() {
        for (ModConfig config : ModLoadingContext.get().getConfigs()) ConfigFiles.load(config, configDir);
    }

    /** What BuildCreativeModeTabContentsEvent put into each creative tab. */
    public static List<ItemStack> tabContents(CreativeModeTab tab) {
        return TAB_CONTENTS.getOrDefault(tab, List.of());
    }

    private static void construct(LoadedMod mod) {
        ModLoadingContext.get().setActiveContainer(mod.container);
        try {
            for (Subscriber s : mod.subscribers) {
                if (!s.dists.contains(dist)) continue;
                Class<?> cls = Class.forName(s.className, true, ModLoader.class.getClassLoader());
                (s.modBus ? mod.container.getEventBus() : MinecraftForge.EVENT_BUS).register(cls);
            }
            if (mod.modClass != null) {
                Class.forName(mod.modClass, true, ModLoader.class.getClassLoader()).getConstructor().newInstance();
            }
            mod.container.getEventBus().post(new FMLConstructModEvent());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to load mod " + mod.modId, e);
        } finally {
            ModLoadingContext.get().setActiveContainer(null);
        }
    }

    private static void discover() {
        List<LoadedMod> found = new ArrayList<>();
        try {
            Enumeration<URL> tomls = ModLoader.class.getClassLoader().getResources("META-INF/mods.toml");
            while (tomls.hasMoreElements()) {
                URL url = tomls.nextElement();
                Config toml;
                try (InputStream in = url.openStream()) {
                    toml = new TomlParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
                }
                List<LoadedMod> here = new ArrayList<>();
                List<Config> mods = toml.get("mods");
                for (Config m : mods) {
                    LoadedMod mod = new LoadedMod(m.get("modId"));
                    Config deps = toml.get("dependencies");
                    List<Config> list = deps == null ? null : deps.get(List.of(mod.modId));
                    if (list != null) list.forEach(d -> mod.dependencies.add(d.get("modId")));
                    here.add(mod);
                }
                scan(url, here);
                found.addAll(here);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // A mod comes after the loaded mods it depends on.
        while (!found.isEmpty()) {
            // Every listed dependency orders the mod after it, whatever its ordering field; a
            // dependency that is not found is ignored, and a cycle falls back to the first
            // remaining mod, where Forge stops loading with an error.
            LoadedMod next = found.stream()
                    .filter(m -> m.dependencies.stream().noneMatch(d -> found.stream().anyMatch(o -> o.modId.equals(d))))
                    .findFirst().orElse(found.get(0));
            found.remove(next);
            MODS.put(next.modId, next);
        }
    }

    /** Reads the annotations of every class file beside the mods.toml (a directory or a jar). */
    private static void scan(URL toml, List<LoadedMod> mods) throws IOException {
        String s = toml.toString();
        Path root;
        FileSystem jar = null;
        if (s.startsWith("jar:")) {
            Path file = Paths.get(URI(s.substring(4, s.indexOf("!/"))));
            jar = FileSystems.newFileSystem(file);
            root = jar.getPath("/");
        } else {
            root = Paths.get(URI(s)).getParent().getParent();
        }
        try (Stream<Path> files = Files.walk(root)) {
            // In path order, so listeners of one priority are registered (and run) in a fixed order.
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class")).sorted()::iterator) {
                try (InputStream in = Files.newInputStream(p)) {
                    new ClassReader(in).accept(new Scanner(mods), ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
                }
            }
        } finally {
            if (jar != null) jar.close();
        }
    }

    private static java.net.URI URI(String s) {
        return java.net.URI.create(s);
    }

    /** Collects @Mod and @Mod.EventBusSubscriber of one class. */
    private static final class Scanner extends ClassVisitor {
        private final List<LoadedMod> mods;
        private String name;

        Scanner(List<LoadedMod> mods) {
            super(Opcodes.ASM9);
            this.mods = mods;
        }

        @Override
        public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
            this.name = name.replace('/', '.');
        }

        @Override
        public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
            if (MOD.equals(descriptor)) {
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String key, Object value) {
                        for (LoadedMod m : mods) if (m.modId.equals(value)) m.modClass = name;
                    }
                };
            }
            if (!SUBSCRIBER.equals(descriptor)) return null;
            return new AnnotationVisitor(Opcodes.ASM9) {
                String modid = "";
                boolean modBus;
                final Set<Dist> dists = EnumSet.noneOf(Dist.class);

                @Override
                public void visit(String key, Object value) {
                    if (key.equals("modid")) modid = (String) value;
                }

                @Override
                public void visitEnum(String key, String descriptor, String value) {
                    if (key.equals("bus")) modBus = value.equals("MOD");
                }

                @Override
                public AnnotationVisitor visitArray(String key) {
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public void visitEnum(String k, String descriptor, String value) {
                            dists.add(Dist.valueOf(value));
                        }
                    };
                }

                @Override
                public void visitEnd() {
                    Set<Dist> on = dists.isEmpty() ? EnumSet.allOf(Dist.class) : dists;
                    for (LoadedMod m : mods) {
                        if (m.modId.equals(modid) || (modid.isEmpty() && mods.size() == 1)) {
                            m.subscribers.add(new Subscriber(name, modid, modBus, on));
                        }
                    }
                }
            };
        }
    }
}
