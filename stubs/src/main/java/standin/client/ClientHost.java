// Stand-in host: the client side of the game (the parts of Minecraft's client and Forge's client
// loading the addon meets), done plainly: client mod events, key presses, HUD overlays drawn to a
// GuiGraphics that keeps its calls, entity renderers made from their providers, client ticks, and
// the local player joining and leaving. Nothing is drawn to a screen.
package standin.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.network.simple.SimpleChannel;
import standin.ModLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The client: static, one per process, as the game has one. */
public final class ClientHost {
    /** Packed light of block and sky light 15: the stand-in world has no light levels. */
    public static final int FULL_LIGHT = 15728880;

    private static final List<KeyMapping> KEY_MAPPINGS = new ArrayList<>();
    private static final Map<ResourceLocation, IGuiOverlay> OVERLAYS = new HashMap<>();
    private static final List<ResourceLocation> OVERLAY_ORDER = new ArrayList<>();
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();
    private static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS = new LinkedHashMap<>();
    private static boolean posted;

    private ClientHost() {
    }

    // ---- loading ----

    /**
     * Posts the client mod events on every mod bus (key mappings, GUI overlays, entity renderers),
     * makes each entity renderer from its provider, and starts JEI. Once per process; the mods must
     * be loaded first (ModLoader.load).
     */
    public static synchronized void postClientModEvents() {
        if (posted) return;
        posted = true;
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) OVERLAY_ORDER.add(overlay.id());
        ModLoader.postModBus(() -> new RegisterKeyMappingsEvent(KEY_MAPPINGS));
        ModLoader.postModBus(() -> new RegisterGuiOverlaysEvent(OVERLAYS, OVERLAY_ORDER));
        ModLoader.postModBus(() -> new EntityRenderersEvent.RegisterRenderers(PROVIDERS));
        Minecraft minecraft = Minecraft.m_91087_();
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(minecraft.m_91291_(),
                new ItemInHandRenderer(minecraft.m_91291_()), minecraft.m_167973_());
        PROVIDERS.forEach((type, provider) -> RENDERERS.put(type, provider.m_174009_(context)));
        JeiRuntime.start();
    }

    /** The key mappings the mods registered, in order. */
    public static List<KeyMapping> keyMappings() {
        return Collections.unmodifiableList(KEY_MAPPINGS);
    }

    /** The overlays the mods registered, by id. */
    public static Map<ResourceLocation, IGuiOverlay> overlays() {
        return Collections.unmodifiableMap(OVERLAYS);
    }

    /** The entity renderers made from the providers, by entity type. */
    public static Map<EntityType<?>, EntityRenderer<?>> renderers() {
        return Collections.unmodifiableMap(RENDERERS);
    }

    // ---- drawing ----

    /** Renders an entity with its type's renderer (render, m_7392_) and returns what was drawn. */
    @SuppressWarnings("unchecked")
    public static Frame renderEntity(Entity entity) {
        EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) RENDERERS.get(entity.m_6095_());
        if (renderer == null) throw new IllegalStateException("No renderer for entity type " + entity.m_6095_());
        Frame frame = new Frame(renderer.m_5478_(entity));
        PoseStack pose = new PoseStack();
        List<ItemRenderer.Rendered> rendered = Minecraft.m_91087_().m_91291_().renderedForHost();
        int before = rendered.size();
        renderer.m_7392_(entity, entity.m_146908_(), 1.0F, pose, frame, FULL_LIGHT);
        frame.finish(pose, rendered.subList(before, rendered.size()));
        return frame;
    }

    /** Renders an item stack with the item renderer (its custom renderer, if it has one) and returns what was drawn. */
    public static Frame renderItem(ItemStack stack, ItemDisplayContext displayContext) {
        Minecraft minecraft = Minecraft.m_91087_();
        Frame frame = new Frame(null);
        PoseStack pose = new PoseStack();
        List<ItemRenderer.Rendered> rendered = minecraft.m_91291_().renderedForHost();
        int before = rendered.size();
        minecraft.m_91291_().m_269128_(stack, displayContext, FULL_LIGHT, OverlayTexture.f_118083_, pose, frame,
                minecraft.f_91074_ == null ? null : minecraft.f_91074_.m_9236_(), 0);
        frame.finish(pose, rendered.subList(before, rendered.size()));
        return frame;
    }

    /** Draws the HUD of a screen of that size: every overlay in order into one GuiGraphics, which is returned. */
    public static GuiGraphics drawHud(int width, int height) {
        GuiGraphics graphics = new GuiGraphics();
        ForgeGui gui = new ForgeGui();
        for (ResourceLocation id : OVERLAY_ORDER) {
            IGuiOverlay overlay = OVERLAYS.get(id);
            if (overlay != null) overlay.render(gui, graphics, 1.0F, width, height);
        }
        return graphics;
    }

    // ---- input and ticks ----

    /** A client tick: TickEvent.ClientTickEvent START and END on the FORGE bus. */
    public static void clientTick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /**
     * Presses a key or mouse button: every mapping bound to it (registered ones and attack) goes
     * down with a click queued. With a screen open the press goes to the screen, no mapping.
     */
    public static void pressKey(InputConstants.Type type, int keyCode) {
        if (Minecraft.m_91087_().f_91080_ != null) return;
        for (KeyMapping key : boundTo(type, keyCode)) key.pressForHost();
    }

    /** Lets go of a key or mouse button. */
    public static void releaseKey(InputConstants.Type type, int keyCode) {
        for (KeyMapping key : boundTo(type, keyCode)) key.releaseForHost();
    }

    private static List<KeyMapping> boundTo(InputConstants.Type type, int keyCode) {
        List<KeyMapping> all = new ArrayList<>(KEY_MAPPINGS);
        all.add(Minecraft.m_91087_().f_91066_.f_92096_);
        return all.stream().filter(k -> k.typeForHost() == type && k.keyCodeForHost() == keyCode).toList();
    }

    // ---- joining and leaving ----

    /**
     * The client joins as the given server player: Minecraft's player becomes a LocalPlayer that
     * mirrors it, no screen is open, and the network sends this client's packets as that player.
     */
    public static void startClient(ServerPlayer serverPlayer) {
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.f_91074_ = new LocalPlayer(serverPlayer);
        minecraft.f_91080_ = null;
        SimpleChannel.setLocalPlayerForHost(() -> minecraft.f_91074_ == null ? null : minecraft.f_91074_.serverPlayerForHost());
    }

    /** The client leaves: ClientPlayerNetworkEvent.LoggingOut on the FORGE bus, then the player is cleared. */
    public static void logOut() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        Minecraft.m_91087_().f_91074_ = null;
    }
}
