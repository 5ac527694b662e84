// Stand-in host: Minecraft's MutableComponent. Plain stand-in: only what the addon uses.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import standin.Lang;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A translatable (or literal, when key is null) text with its styles. */
public class MutableComponent implements Component {
    private final String key;
    private final Object[] args;
    private final List<ChatFormatting> styles = new ArrayList<>();

    MutableComponent(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    /** The translation key, or null for a literal. */
    public String getKey() {
        return key;
    }

    public Object[] getArgs() {
        return args;
    }

    public List<ChatFormatting> getStyles() {
        return styles;
    }

    /** withStyle */
    public MutableComponent m_130940_(ChatFormatting style) {
        styles.add(style);
        return this;
    }

    @Override
    public String m_6111_() {
        if (key == null) return String.valueOf(args[0]);
        Object[] shown = Arrays.stream(args).map(a -> a instanceof Component c ? c.m_6111_() : a).toArray();
        String pattern = Lang.get(key);
        try {
            return String.format(pattern, shown);
        } catch (RuntimeException e) {
            return pattern;
        }
    }

    @Override
    public String toString() {
        return m_6111_();
    }
}
