// Stand-in host: Minecraft's Screen. Plain stand-in: a type only; the client has a screen open
// while Minecraft's screen field is set.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

/** An open screen (menu, inventory, chat...). */
public abstract class Screen {
    protected Screen(Component title) {
    }
}
