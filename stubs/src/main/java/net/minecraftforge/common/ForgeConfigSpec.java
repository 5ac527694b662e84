// Part of the stand-in host: stands in for Forge 1.20.1's net.minecraftforge.common.ForgeConfigSpec
// (the builder, the spec and its config values). Values live in a night-config CommentedConfig that
// standin.config.ConfigFiles reads from and writes to a TOML file.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ForgeConfigSpec {

    /** The values in the order they were defined. */
    private final List<DoubleValue> values;
    /** Section comments (given by comment(...) before push), keyed by the section's path. */
    private final Map<List<String>, String> sectionComments;
    /** The loaded config the values are read from and written to; null until loaded. */
    private CommentedConfig config;

    private ForgeConfigSpec(List<DoubleValue> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    /** True once the host has bound this spec to its loaded config. */
    public boolean isLoaded() {
        return config != null;
    }

    /** Writes the bound config back to its file. */
    public void save() {
        CommentedConfig c = loaded();
        if (c instanceof FileConfig file) {
            file.save();
        }
    }

    /** Host side: binds this spec to the loaded config, as Forge's loader does. */
    public void setConfig(CommentedConfig config) {
        this.config = config;
    }

    /**
     * Host side: brings the config in line with this spec. Missing entries and entries that are not
     * numbers are set to their default, numbers out of range to the nearer bound, as Forge's
     * range check does; whole numbers are stored as
     * doubles; the comments of entries and sections are set. Returns how many entries or comments
     * were changed, so the caller knows whether the file needs writing.
     */
    public int correct(CommentedConfig config) {
        int changes = 0;
        for (DoubleValue value : values) {
            // A section that the file gives as a plain value is replaced by a table.
            for (int i = 1; i < value.path.size(); i++) {
                List<String> section = value.path.subList(0, i);
                Object existing = config.get(section);
                if (existing != null && !(existing instanceof CommentedConfig)) {
                    config.set(section, config.createSubConfig());
                    changes++;
                }
            }
            Object raw = config.get(value.path);
            Object fixed;
            if (raw instanceof Number n) {
                fixed = Math.max(value.min, Math.min(value.max, n.doubleValue()));
            } else {
                fixed = value.defaultValue;
            }
            if (!fixed.equals(raw)) {
                config.set(value.path, fixed);
                changes++;
            }
            if (value.comment != null && !value.comment.equals(config.getComment(value.path))) {
                config.setComment(value.path, value.comment);
                changes++;
            }
        }
        for (Map.Entry<List<String>, String> section : sectionComments.entrySet()) {
            if (config.get(section.getKey()) instanceof CommentedConfig
                    && !section.getValue().equals(config.getComment(section.getKey()))) {
                config.setComment(section.getKey(), section.getValue());
                changes++;
            }
        }
        return changes;
    }

    private CommentedConfig loaded() {
        if (config == null) {
            throw new IllegalStateException("Cannot get config value before config is loaded.");
        }
        return config;
    }

    public static class Builder {
        private final List<DoubleValue> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private final List<String> currentPath = new ArrayList<>();
        private String pendingComment;

        public Builder() {
        }

        /** The comment for the next push or define. */
        public Builder comment(String comment) {
            this.pendingComment = comment;
            return this;
        }

        /** Opens a section; later defines go inside it until the matching pop. */
        public Builder push(String path) {
            currentPath.add(path);
            if (pendingComment != null) {
                sectionComments.put(List.copyOf(currentPath), pendingComment);
                pendingComment = null;
            }
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) {
                throw new IllegalArgumentException("Attempted to pop when no levels were pushed");
            }
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            List<String> fullPath = new ArrayList<>(currentPath);
            fullPath.add(path);
            String range = "Range: " + min + " ~ " + max;
            String comment = pendingComment == null ? range : pendingComment + "\n" + range;
            pendingComment = null;
            DoubleValue value = new DoubleValue(List.copyOf(fullPath), defaultValue, min, max, comment);
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values), new LinkedHashMap<>(sectionComments));
            for (DoubleValue value : values) {
                value.spec = spec;
            }
            return spec;
        }
    }

    public static class ConfigValue<T> {
        final List<String> path;
        final T defaultValue;
        ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
        }

        /** The value in the loaded config; throws IllegalStateException before it is loaded. */
        @SuppressWarnings("unchecked")
        public T get() {
            Object raw = spec().loaded().get(path);
            return raw == null ? defaultValue : (T) raw;
        }

        /** Changes the value in the loaded config (written on the next save). */
        public void set(T value) {
            spec().loaded().set(path, Objects.requireNonNull(value, "value"));
        }

        /** Writes the config this value belongs to. */
        public void save() {
            spec().save();
        }

        public T getDefault() {
            return defaultValue;
        }

        public List<String> getPath() {
            return new ArrayList<>(path);
        }

        private ForgeConfigSpec spec() {
            if (spec == null) {
                throw new IllegalStateException("Cannot get config value before spec is built");
            }
            return spec;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        final double min;
        final double max;
        final String comment;

        DoubleValue(List<String> path, double defaultValue, double min, double max, String comment) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
            this.comment = comment;
        }
    }
}
