// Stand-in host: tag contents, as the game loads them from data/<namespace>/tags/<kind>/<path>.json
// on the class path (every file of that name together; "#id" entries take another tag's values).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.ForgeRegistries;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Whether a registry value is in a tag. */
public final class Tags {
    private static final Map<String, Set<ResourceLocation>> CACHE = new HashMap<>();

    private Tags() {
    }

    public static boolean has(TagKey<?> tag, Object value) {
        ResourceLocation id = ForgeRegistries.byKey(tag.registry()).getKey(cast(value));
        return id != null && values(folder(tag), tag.location()).contains(id);
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object o) {
        return (T) o;
    }

    private static String folder(TagKey<?> tag) {
        return tag.registry().m_135782_().m_135815_() + "s";
    }

    /** Every id in the tag, nested tags included. */
    public static synchronized Set<ResourceLocation> values(String folder, ResourceLocation tag) {
        String key = folder + "/" + tag;
        Set<ResourceLocation> cached = CACHE.get(key);
        if (cached != null) return cached;
        Set<ResourceLocation> out = new HashSet<>();
        CACHE.put(key, out);
        String path = "data/" + tag.m_135827_() + "/tags/" + folder + "/" + tag.m_135815_() + ".json";
        try {
            Enumeration<URL> files = Tags.class.getClassLoader().getResources(path);
            while (files.hasMoreElements()) {
                try (var in = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(in).getAsJsonObject();
                    // Only the "values" array is read, so "replace" and an entry's "required" flag
                    // are ignored. Unlike the game, same-named files always add up, and optional
                    // ids are kept even when unregistered.
                    for (JsonElement e : json.getAsJsonArray("values")) {
                        String v = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                        if (v.startsWith("#")) out.addAll(values(folder, new ResourceLocation(v.substring(1))));
                        else out.add(new ResourceLocation(v));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }
}
