// Stand-in host: Minecraft's MutableComponent. Plain stand-in: only what the addon uses.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import standin.Lang;

import java.util.Arrays;

/** A translatable (or literal, when key is null) text; its styles are not kept. */
public class MutableComponent implements Component {
    private final String key;
    private final Object[] args;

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

    /** withStyle */
    public MutableComponent m_130940_(ChatFormatting style) {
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
