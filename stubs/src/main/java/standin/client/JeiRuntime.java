// Stand-in host: JEI's runtime, done plainly: finds the @JeiPlugin classes of the loaded mods (their
// class files read with ASM, beside each META-INF/mods.toml; only plugins are loaded), makes each
// plugin and calls its registerRecipes, keeping the info pages it adds.
package standin.client;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Stream;

/** The JEI plugins and what they registered. */
public final class JeiRuntime {
    private static final String JEI_PLUGIN = "Lmezz/jei/api/JeiPlugin;";

    /** An info page: the plugin that added it, the ingredient, its type and the description lines. */
    public record InfoPage(ResourceLocation plugin, Object ingredient, IIngredientType<?> type, List<Component> lines) {
    }

    private static final List<IModPlugin> PLUGINS = new ArrayList<>();
    private static final List<InfoPage> INFO_PAGES = new ArrayList<>();
    private static boolean started;

    private JeiRuntime() {
    }

    /** Finds and runs the plugins, once per process. */
    public static synchronized void start() {
        if (started) return;
        started = true;
        ClassLoader loader = JeiRuntime.class.getClassLoader();
        for (String name : findPlugins(loader)) {
            try {
                PLUGINS.add((IModPlugin) Class.forName(name, true, loader).getConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to make JEI plugin " + name, e);
            }
        }
        for (IModPlugin plugin : PLUGINS) {
            ResourceLocation uid = plugin.getPluginUid();
            plugin.registerRecipes(new IRecipeRegistration() {
                @Override
                public <T> void addIngredientInfo(T ingredient, IIngredientType<T> type, Component... lines) {
                    if (ingredient == null) throw new NullPointerException("ingredient of an info page from " + uid);
                    INFO_PAGES.add(new InfoPage(uid, ingredient, type, List.of(lines)));
                }
            });
        }
    }

    /** The plugins, in the order they ran (by class name). */
    public static List<IModPlugin> plugins() {
        return Collections.unmodifiableList(PLUGINS);
    }

    /** Every info page added, in order. */
    public static List<InfoPage> infoPages() {
        return Collections.unmodifiableList(INFO_PAGES);
    }

    /** The names of the classes marked @JeiPlugin beside each mods.toml, sorted. */
    private static TreeSet<String> findPlugins(ClassLoader loader) {
        TreeSet<String> found = new TreeSet<>();
        try {
            Enumeration<URL> tomls = loader.getResources("META-INF/mods.toml");
            while (tomls.hasMoreElements()) scan(tomls.nextElement().toString(), found);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }

    private static void scan(String toml, TreeSet<String> found) throws IOException {
        Path root;
        FileSystem jar = null;
        if (toml.startsWith("jar:")) {
            jar = FileSystems.newFileSystem(Paths.get(URI.create(toml.substring(4, toml.indexOf("!/")))));
            root = jar.getPath("/");
        } else {
            root = Paths.get(URI.create(toml)).getParent().getParent();
        }
        try (Stream<Path> files = Files.walk(root)) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                try (InputStream in = Files.newInputStream(p)) {
                    new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                        private String name;

                        @Override
                        public void visit(int version, int access, String name, String signature, String superName,
                                          String[] interfaces) {
                            this.name = name.replace('/', '.');
                        }

                        @Override
                        public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                            if (JEI_PLUGIN.equals(descriptor)) found.add(name);
                            return null;
                        }
                    }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
                }
            }
        } finally {
            if (jar != null) jar.close();
        }
    }
}
