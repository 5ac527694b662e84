// Part of the stand-in host: stands in for Forge's config loading (ConfigTracker and
// ConfigFileTypeHandler): reads a ModConfig's TOML file with night-config, writes it with the
// defaults and comments when it is absent or incomplete, corrects bad values and binds the spec.
package standin.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class ConfigFiles {

    private static final Logger LOGGER = LoggerFactory.getLogger("standin.config");

    private ConfigFiles() {
    }

    /**
     * Loads configDir/&lt;fileName&gt; into the config's spec. A missing file, missing entries and
     * values that are not numbers or are out of range get the defaults, and the file is then
     * (re)written with the comments. Afterwards the spec is loaded: get() returns the file's values
     * and save() writes the file.
     */
    public static void load(ModConfig config, Path configDir) {
        Path file = configDir.resolve(config.getFileName());
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot create config directory for " + file, e);
        }
        boolean existed = Files.exists(file);
        CommentedFileConfig data = CommentedFileConfig.builder(file, TomlFormat.instance())
                .sync()
                .preserveInsertionOrder()
                .build();
        try {
            data.load();
        } catch (RuntimeException e) {
            throw new IllegalStateException("Cannot read config file " + file, e);
        }
        ForgeConfigSpec spec = config.getSpec();
        int changes = spec.correct(data);
        if (!existed || changes > 0) {
            if (existed) {
                LOGGER.warn("Config file {} was not correct; {} entries set to their defaults or rewritten", file, changes);
            }
            data.save();
        }
        spec.setConfig(data);
        LOGGER.debug("Loaded {} config {} for {}", config.getType(), file, config.getModId());
    }
}
