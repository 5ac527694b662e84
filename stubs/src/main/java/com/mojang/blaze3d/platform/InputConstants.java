// Stand-in host: Minecraft's InputConstants (Blaze3D). Plain stand-in: the kinds of input a key
// mapping can be bound to.
package com.mojang.blaze3d.platform;

/** Input constants. */
public final class InputConstants {
    private InputConstants() {
    }

    /** The kind of input: a keyboard key, a scancode or a mouse button. */
    public enum Type {
        KEYSYM, SCANCODE, MOUSE
    }
}
