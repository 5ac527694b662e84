/*
 * Defines three mouse-bound cross bone keys. On each client tick, it turns their presses, plus
 * fresh attack clicks while holding the ketchup gun, into action packets sent to the server.
 * register has to be given the key-mapping event before tick can see any presses.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.client;

import cn.lanvovik.determination_extractor_addon_1792152400.ModItems;
import cn.lanvovik.determination_extractor_addon_1792152400.crossbone.CrossBoneManager;
import cn.lanvovik.determination_extractor_addon_1792152400.network.CrossBoneActionPacket;
import cn.lanvovik.determination_extractor_addon_1792152400.network.ModNetwork;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;

import org.lwjgl.glfw.GLFW;

public final class CrossBoneKeys {
    private static final String CATEGORY = "key.categories.determination_extractor_addon";
    /**
     * Attack-key state from the last tick that read input, so the ketchup packet is sent only on
     * the press edge.
     */
    private static boolean attackWasDown;
    /**
     * Defaults to the middle mouse button; KETCHUP and GRAPPLE default to side buttons 4 and 5.
     */
    public static final KeyMapping PARRY = new KeyMapping(
            "key.determination_extractor_addon.cross_bone_parry", InputConstants.Type.MOUSE,
            GLFW.GLFW_MOUSE_BUTTON_MIDDLE, CATEGORY);
    public static final KeyMapping KETCHUP = new KeyMapping(
            "key.determination_extractor_addon.cross_bone_ketchup", InputConstants.Type.MOUSE,
            GLFW.GLFW_MOUSE_BUTTON_4, CATEGORY);
    public static final KeyMapping GRAPPLE = new KeyMapping(
            "key.determination_extractor_addon.cross_bone_grapple", InputConstants.Type.MOUSE,
            GLFW.GLFW_MOUSE_BUTTON_5, CATEGORY);

    private CrossBoneKeys() {
    }

    public static void register(RegisterKeyMappingsEvent event) {
        event.register(PARRY);
        event.register(KETCHUP);
        event.register(GRAPPLE);
    }

    public static void tick() {
        Minecraft minecraft = Minecraft.m_91087_();
        // No input is read without a local player or while any screen is open.
        if (minecraft.f_91074_ == null || minecraft.f_91080_ != null) {
            return;
        }
        drain(PARRY, CrossBoneManager.ACTION_PARRY);
        drain(KETCHUP, CrossBoneManager.ACTION_KETCHUP);
        drain(GRAPPLE, CrossBoneManager.ACTION_GRAPPLE);
        boolean attackDown = minecraft.f_91066_.f_92096_.m_90857_();
        // Sends once per attack press: holding attack down sends nothing after the first tick.
        // Action 3 is a literal here rather than a CrossBoneManager constant.
        if (attackDown && !attackWasDown
                && minecraft.f_91074_.m_21205_().m_150930_(ModItems.KETCHUP_GUN.get())) {
            ModNetwork.CHANNEL.sendToServer(new CrossBoneActionPacket(3));
        }
        attackWasDown = attackDown;
    }

    /**
     * consumeClick returns true once per queued click, so two clicks within one tick send two
     * packets.
     */
    private static void drain(KeyMapping mapping, int action) {
        while (mapping.m_90859_()) {
            ModNetwork.CHANNEL.sendToServer(new CrossBoneActionPacket(action));
        }
    }
}
