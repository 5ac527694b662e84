// Stand-in host: Minecraft's DataProvider. Plain stand-in: run and name, and saving a JSON file.
package net.minecraft.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

/** Generates some files in a data run. */
public interface DataProvider {
    /** run */
    CompletableFuture<?> m_213708_(CachedOutput output);

    /** getName */
    String m_6055_();

    /** saveStable: writes the JSON, two-space indented, keys in the order they were added. */
    static CompletableFuture<?> m_253162_(CachedOutput output, JsonElement json, Path path) {
        Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
        try {
            output.m_213871_(path, (gson.toJson(json) + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException("Couldn't save file " + path, e);
        }
        return CompletableFuture.completedFuture(null);
    }
}
