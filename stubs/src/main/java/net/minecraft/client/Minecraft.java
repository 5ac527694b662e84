// Stand-in host: Minecraft's Minecraft (the client). Plain stand-in: the one client instance with
// its local player, options, open screen, font and renderers; nothing is drawn to a screen.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;

/** The client. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** player: null while no world is joined */
    public LocalPlayer f_91074_;
    /** options */
    public final Options f_91066_ = new Options();
    /** screen: null while no screen is open */
    public Screen f_91080_;
    /** font */
    public final Font f_91062_ = new Font();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final EntityModelSet entityModels = new EntityModelSet();

    private Minecraft() {
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** getItemRenderer */
    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    /** getBlockEntityRenderDispatcher */
    public BlockEntityRenderDispatcher m_167982_() {
        return blockEntityRenderDispatcher;
    }

    /** getEntityModels */
    public EntityModelSet m_167973_() {
        return entityModels;
    }
}
