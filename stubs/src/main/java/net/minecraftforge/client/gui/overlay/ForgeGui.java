// Stand-in host: Forge's ForgeGui. Plain stand-in: the in-game HUD overlays are drawn for; the
// addon's overlays use none of its members.
package net.minecraftforge.client.gui.overlay;

/** The in-game HUD. */
public class ForgeGui {
}
