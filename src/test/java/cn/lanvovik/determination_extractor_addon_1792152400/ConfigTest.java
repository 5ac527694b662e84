/*
 * Checks that the addon's COMMON settings are read from their TOML file on disk and appear in the
 * base mod's config panel. setInFile rewrites one key in the file and reloads configs, and restore
 * puts the Kris Drowned chance back to 1.0 after each test. The panel test reaches the private
 * BY_PATH map by reflection and writes a flower setting through its entry.
 */
package cn.lanvovik.determination_extractor_addon_1792152400;

import cn.lanvovik.determination_extractor_addon_1792152400.entity.KrisDrownedEntity;
import cn.lanvovik.determination_extractor_addon_1792152400.flower.FlowerConfig;
import cn.lanvovik.determination_extractor_mod_1789827457.config.ModConfig;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Drowned;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.ModLoader;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The COMMON configs are read from their TOML files and merged into the base mod's panel. */
class ConfigTest {
    private static Path file() {
        Play.level();
        // Builds the path of the addon's common TOML file inside the loader's config directory.
        return ModLoader.configDir().resolve("determination_extractor_addon_1792152400-common.toml");
    }

    private static void setInFile(String key, String value) throws IOException {
        Path file = file();
        // The multiline pattern matches a line made of optional spaces, the key and " = ". It
        // keeps that part as group 1 and replaces the rest of the line with value, so
        // "kris_drowned_spawn_chance_percent = 1.0" becomes "... = 100.0". The key goes into the
        // pattern without escaping.
        String toml = Files.readString(file).replaceAll("(?m)^(\\s*" + key + " = ).*$", "$1" + value);
        Files.writeString(file, toml);
        // The edited file only takes effect after the reload.
        ModLoader.reloadConfigs();
    }

    @AfterEach
    void restore() throws IOException {
        setInFile("kris_drowned_spawn_chance_percent", "1.0");
    }

    @Test
    void aValueWrittenInTheFileChangesWhatTheCodeDoes() throws IOException {
        Play.player("config");
        // At 100% the spawned Drowned is removed or no longer listed, and a KrisDrownedEntity is
        // present instead; at 0% the Drowned stays.
        setInFile("kris_drowned_spawn_chance_percent", "100.0");
        Drowned drowned = Play.spawn(EntityType.DROWNED, 3, 64, 3);
        assertTrue(drowned.m_213877_() || !Play.level().entitiesForHost().contains(drowned));
        assertTrue(Play.level().entitiesForHost().stream().anyMatch(e -> e instanceof KrisDrownedEntity));

        setInFile("kris_drowned_spawn_chance_percent", "0.0");
        Drowned kept = Play.spawn(EntityType.DROWNED, 5, 64, 5);
        assertTrue(Play.level().entitiesForHost().contains(kept));
    }

    @Test
    @SuppressWarnings("unchecked")
    void mergedEntriesReachTheBaseModPanel() throws Exception {
        Play.level();
        // BY_PATH is private, so reflection reads the static map, whose keys are
        // category-qualified setting paths.
        Field byPath = ModConfig.class.getDeclaredField("BY_PATH");
        byPath.setAccessible(true);
        Map<String, ModConfig.Entry> paths = (Map<String, ModConfig.Entry>) byPath.get(null);
        // The addon's key must show up under three lookups: by path, in the items category and in
        // the full ENTRIES list.
        ModConfig.Entry kris = paths.get("items.addonKrisDrownedSpawnChancePercent");
        assertNotNull(kris);
        assertTrue(ModConfig.BY_CATEGORY.get("items").contains(kris));
        assertTrue(ModConfig.ENTRIES.contains(kris));
        // The six_soul_flower category must contain exactly 8 entries.
        assertEquals(8, ModConfig.BY_CATEGORY.get("six_soul_flower").size());

        // A panel edit goes through the addon's ConfigValue, and the flower config saves it every 200 ticks.
        ModConfig.Entry range = paths.get("six_soul_flower.searchRange");
        // A value set through the panel entry is seen at once by FlowerConfig.searchRange. It
        // reaches the flower file only once a player is present and 200 ticks have passed.
        range.set(48.0);
        assertEquals(48.0, FlowerConfig.searchRange());
        Play.player("panel");
        Play.tick(200);
        assertTrue(Files.readString(ModLoader.configDir().resolve("determination_extractor_flower.toml")).contains("searchRange = 48.0"));
        // Sets the range to 32 once the file check is done.
        range.set(32.0);
    }
}
