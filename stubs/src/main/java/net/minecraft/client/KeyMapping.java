// Stand-in host: Minecraft's KeyMapping. Plain stand-in: a named binding that can be pressed and
// released by the host (as the game's input handler would), with its queue of clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

/** A key binding: a name, a key or mouse button; held state and queued clicks. */
public class KeyMapping {
    private final String name;
    private final InputConstants.Type type;
    private final int keyCode;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.type = type;
        this.keyCode = keyCode;
    }

    /** consumeClick: takes one queued click, if any. */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** isDown */
    public boolean m_90857_() {
        return down;
    }

    /** Host: the key goes down; one click is queued, as the game's input handler does. */
    public void pressForHost() {
        down = true;
        clickCount++;
    }

    /** Host: the key is let go. */
    public void releaseForHost() {
        down = false;
    }

    public String nameForHost() {
        return name;
    }

    public InputConstants.Type typeForHost() {
        return type;
    }

    public int keyCodeForHost() {
        return keyCode;
    }

    @Override
    public String toString() {
        return name + " (" + type + " " + keyCode + ")";
    }
}
