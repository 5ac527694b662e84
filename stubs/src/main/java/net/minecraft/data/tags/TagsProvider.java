// Stand-in host: Minecraft's TagsProvider, with Forge's constructor (mod id, existing file helper).
// Plain stand-in: collects the tags addTags builds and writes each as
// data/<namespace>/tags/<registry>s/<path>.json: {"replace":false,"values":[ids]}.
package net.minecraft.data.tags;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.ForgeRegistries;

import javax.annotation.Nullable;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

/** Generates the tag files of one registry. */
public abstract class TagsProvider<T> implements DataProvider {
    protected final PackOutput output;
    protected final ResourceKey<? extends Registry<T>> registryKey;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    protected final String modId;
    @Nullable
    protected final ExistingFileHelper existingFileHelper;
    private final Map<ResourceLocation, List<ResourceLocation>> builders = new LinkedHashMap<>();

    protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey,
                           CompletableFuture<HolderLookup.Provider> lookupProvider,
                           CompletableFuture<TagLookup<T>> parentProvider, String modId,
                           @Nullable ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.registryKey = registryKey;
        this.lookupProvider = lookupProvider;
        this.modId = modId;
        this.existingFileHelper = existingFileHelper;
    }

    /** addTags: the mod fills its tags here. */
    protected abstract void m_6577_(HolderLookup.Provider provider);

    /** tag: the builder of this tag, made on first use. */
    protected TagAppender<T> m_206424_(TagKey<T> tag) {
        return new TagAppender<>(registryKey, builders.computeIfAbsent(tag.location(), k -> new ArrayList<>()));
    }

    /** run: addTags, then one file per tag. */
    @Override
    public CompletableFuture<?> m_213708_(CachedOutput cache) {
        HolderLookup.Provider provider = lookupProvider.join();
        builders.clear();
        m_6577_(provider);
        String folder = registryKey.m_135782_().m_135815_() + "s";
        for (Map.Entry<ResourceLocation, List<ResourceLocation>> e : builders.entrySet()) {
            JsonObject json = new JsonObject();
            json.addProperty("replace", false);
            JsonArray values = new JsonArray();
            e.getValue().forEach(id -> values.add(id.toString()));
            json.add("values", values);
            ResourceLocation tag = e.getKey();
            Path path = output.m_245114_().resolve("data/" + tag.m_135827_() + "/tags/" + folder + "/" + tag.m_135815_() + ".json");
            DataProvider.m_253162_(cache, json, path);
        }
        return CompletableFuture.completedFuture(null);
    }

    /** getName */
    @Override
    public String m_6055_() {
        return "Tags for " + registryKey.m_135782_() + " mod id " + modId;
    }

    /** Adds entries to one tag. */
    public static class TagAppender<T> {
        private final ResourceKey<? extends Registry<T>> registryKey;
        private final List<ResourceLocation> values;

        TagAppender(ResourceKey<? extends Registry<T>> registryKey, List<ResourceLocation> values) {
            this.registryKey = registryKey;
            this.values = values;
        }

        /** add: each value by its registry id; a value that is not registered fails the run. */
        @SafeVarargs
        public final TagAppender<T> m_255179_(T... entries) {
            for (T entry : entries) {
                ResourceLocation id = entry == null ? null : ForgeRegistries.byKey(registryKey).getKey(entry);
                if (id == null) throw new IllegalArgumentException("Unregistered " + registryKey.m_135782_() + " in a tag: " + entry);
                values.add(id);
            }
            return this;
        }
    }

    /** The tags already known (another provider's, for references); a parent here. */
    public interface TagLookup<T> extends Function<TagKey<T>, Optional<List<ResourceLocation>>> {
        /** empty */
        static <T> TagLookup<T> m_274566_() {
            return tag -> Optional.empty();
        }
    }
}
