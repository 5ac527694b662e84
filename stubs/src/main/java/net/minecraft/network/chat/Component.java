// Stand-in host: Minecraft's Component. Plain stand-in: only what the addon uses.
package net.minecraft.network.chat;

/** A chat text: a translation key with its arguments, kept so a run can read what was shown. */
public interface Component {
    /** translatable */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, new Object[0]);
    }

    /** translatable with arguments */
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(key, args);
    }

    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(null, new Object[]{text});
    }

    /** Mojang name of m_237115_, used by SanityManager. */
    static MutableComponent translatable(String key) {
        return m_237115_(key);
    }

    /** getString: the text with the key's English line filled in (the key itself when it has none). */
    String m_6111_();
}
