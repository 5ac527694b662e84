/*
 * Drives the client side through ClientHost. It draws the HUD and checks the recorded text and
 * draw calls, presses mouse keys to trigger cross-bone actions on the server, and lists the JEI
 * info pages that both plugins add.
 */
package cn.lanvovik.determination_extractor_addon_1792152400;

import cn.lanvovik.determination_extractor_addon_1792152400.crossbone.CrossBoneManager;
import cn.lanvovik.determination_extractor_addon_1792152400.entity.KetchupEntity;
import cn.lanvovik.determination_extractor_addon_1792152400.item.KetchupGunItem;
import cn.lanvovik.determination_extractor_addon_1792152400.util.TpManager;
import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.client.ClientHost;
import standin.client.JeiRuntime;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

/** HUD, keys and JEI. */
class ClientTest {
    private static final String MODID = DeterminationExtractorAddon.MODID;

    /**
     * Presses and releases the button, then ticks once so the key's action reaches the server
     * before the next check.
     */
    private static void click(int button) {
        ClientHost.pressKey(InputConstants.Type.MOUSE, button);
        ClientHost.releaseKey(InputConstants.Type.MOUSE, button);
        Play.tick(1);
    }

    @Test
    void hudDrawsTheSyncedTpGaugeAndSanityBarUntilLogout() {
        ServerPlayer p = Play.player("hud");
        // With nothing worn, the HUD draws nothing at all.
        assertTrue(ClientHost.drawHud(320, 240).callsForHost().isEmpty());
        Play.wear(p, ModItems.TP_MAGIC.get());
        Play.wear(p, ModItems.I_HAVE_MENTAL_ILLNESS.get());
        Play.tick(1);
        TpManager.setTp(p, 40.0F);
        GuiGraphics hud = ClientHost.drawHud(320, 240);
        assertTrue(hud.textsForHost().containsAll(List.of("TP 40/100", "100/100")));
        // The gauge texture is 196 pixels tall. 40% of it is 78 rows, drawn from v 118, so only
        // the bottom part shows.
        assertTrue(hud.callsForHost().contains(new GuiGraphics.Blit(
                new ResourceLocation(MODID, "textures/gui/tp_bar.png"), 8, 140, 0.0F, 118.0F, 25, 78, 25, 196)),
                "the bottom 40% of the gauge");
        assertTrue(hud.callsForHost().contains(new GuiGraphics.Fill(170, 191, 251, 198, 0xFFC40000)), "a full sanity bar");

        // After the player leaves, the HUD draws nothing again.
        Play.GAME.leave(p);
        assertTrue(ClientHost.drawHud(320, 240).callsForHost().isEmpty());
    }

    @Test
    void eachCrossBoneKeySendsItsActionToTheServer() {
        ServerPlayer p = Play.player("keys");
        // The three key mappings are matched by the last part of their names. They follow the
        // order of the buttons used below: mouse middle, button 4 and button 5.
        assertEquals(List.of("cross_bone_parry", "cross_bone_ketchup", "cross_bone_grapple"),
                ClientHost.keyMappings().stream().map(k -> k.nameForHost().substring(k.nameForHost().lastIndexOf('.') + 1)).toList());
        Play.wear(p, ModItems.CROSS_BONE.get());
        Play.tick(1);
        // While a screen is open, the middle click goes to the screen and parrying does not start.
        // With the screen closed, the same click starts it.
        Minecraft.m_91087_().f_91080_ = new Screen(Component.m_237113_("menu")) {
        };
        click(GLFW.GLFW_MOUSE_BUTTON_MIDDLE);
        Minecraft.m_91087_().f_91080_ = null;
        Play.tick(1);
        assertFalse(CrossBoneManager.isParrying(p), "a click behind a screen goes to the screen");
        click(GLFW.GLFW_MOUSE_BUTTON_MIDDLE);
        assertTrue(CrossBoneManager.isParrying(p));
        click(GLFW.GLFW_MOUSE_BUTTON_4);
        assertEquals(1, Play.level().entitiesForHost().stream().filter(e -> e instanceof KetchupEntity).count());
        click(GLFW.GLFW_MOUSE_BUTTON_5);
        assertTrue(CrossBoneManager.isGrappling(p));

        ItemStack gun = p.m_21205_();
        assertTrue(gun.m_150930_(ModItems.KETCHUP_GUN.get()));
        KetchupGunItem.setKetchup(gun, 10);
        // Holding attack for three ticks with the gun in hand must raise the ketchup count above
        // 10.
        ClientHost.pressKey(InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_LEFT);
        Play.tick(3);
        ClientHost.releaseKey(InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_LEFT);
        assertTrue(KetchupGunItem.getKetchup(gun) > 10, "the attack key with the gun sends action 3, the refill toggle");
    }

    @Test
    void bothJeiPluginsAddTheirInfoPages() {
        Play.level();
        Map<String, List<String>> items = JeiRuntime.infoPages().stream().collect(Collectors.groupingBy(page -> page.plugin().m_135815_(),
                Collectors.mapping(page -> ((ItemStack) page.ingredient()).m_41720_().toString(), Collectors.toList())));
        // The base plugin adds 21 pages, and the flower plugin adds two, in this order.
        assertEquals(21, items.get("jei_plugin").size());
        assertTrue(items.get("jei_plugin").contains("determination_extractor_mod_1789827457:blue_pickup"));
        assertEquals(List.of(MODID + ":golden_flower", MODID + ":flower_dream"), items.get("flower_patch"));
        // The first line of every page is a translation key under jei followed by this mod's id.
        assertTrue(JeiRuntime.infoPages().stream().allMatch(page -> Play.key(page.lines().get(0)).startsWith("jei." + MODID + ".")));
    }
}
