/*
 * Runs data generation into a temporary folder and reads back the JSON it wrote. A plain item
 * model must point its layer0 texture at the addon's own item texture. A spawn egg model must take
 * the template spawn egg as its parent. The item model folder must hold exactly twenty files. The
 * curios durian_curio tag must list nine items, the Dream among them.
 */
package cn.lanvovik.determination_extractor_addon_1792152400;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.DataGen;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Data generation writes the item models and the curios:durian_curio tag. */
class DataGenTest {
    /**
     * Reads the whole file and parses it as one JSON object, so a file whose top level is an array
     * or a primitive fails here.
     */
    private static JsonObject json(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    @Test
    void writesItemModelsAndTheCurioTag(@TempDir Path out) throws IOException {
        // Called only for its setup; the level it returns is not used.
        Play.level();
        DataGen.run(out);
        Path models = out.resolve("assets/determination_extractor_addon_1792152400/models/item");
        assertEquals("determination_extractor_addon_1792152400:item/cross_bone",
                json(models.resolve("cross_bone.json")).getAsJsonObject("textures").get("layer0").getAsString());
        assertEquals("minecraft:item/template_spawn_egg", json(models.resolve("undyne_spawn_egg.json")).get("parent").getAsString());
        try (var files = Files.list(models)) {
            // 17 + 3 = 20 model files in all, so any extra or missing item model breaks this
            // count.
            assertEquals(17 + 3, files.count());
        }
        JsonObject tag = json(out.resolve("data/curios/tags/items/durian_curio.json"));
        assertEquals(9, tag.getAsJsonArray("values").size());
        assertTrue(tag.getAsJsonArray("values").toString().contains("determination_extractor_addon_1792152400:flower_dream"));
    }
}
