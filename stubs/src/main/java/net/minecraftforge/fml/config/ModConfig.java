// Part of the stand-in host: stands in for Forge 1.20.1's net.minecraftforge.fml.config.ModConfig,
// one registered config of a mod (its type, spec and file name). standin.config.ConfigFiles loads it.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

import java.util.Locale;

public class ModConfig {

    public enum Type {
        COMMON,
        CLIENT,
        SERVER;

        /** "common", "client" or "server", the part of the default file name. */
        public String extension() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;
    private final String fileName;

    /** A config whose file name the mod gave. */
    public ModConfig(Type type, ForgeConfigSpec spec, String modId, String fileName) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
        this.fileName = fileName;
    }

    /** A config with Forge's default file name, {@code <modId>-<type>.toml}. */
    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this(type, spec, modId, modId + "-" + type.extension() + ".toml");
    }

    public Type getType() {
        return type;
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    public String getModId() {
        return modId;
    }

    public String getFileName() {
        return fileName;
    }
}
