// Stand-in host: Minecraft's ServerAdvancementManager. Plain stand-in: reads an advancement's
// JSON from the class path the first time it is asked for.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/** The advancements of the data packs on the class path. */
public class ServerAdvancementManager {
    private final Map<ResourceLocation, Optional<Advancement>> loaded = new HashMap<>();

    /** getAdvancement: null when no data file names it. */
    public Advancement m_136041_(ResourceLocation id) {
        return loaded.computeIfAbsent(id, this::read).orElse(null);
    }

    private Optional<Advancement> read(ResourceLocation id) {
        String path = "data/" + id.m_135827_() + "/advancements/" + id.m_135815_() + ".json";
        try (InputStream in = ServerAdvancementManager.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return Optional.empty();
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return Optional.of(new Advancement(id, json.getAsJsonObject("criteria").keySet()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
