// Stand-in host: Minecraft's LocalPlayer. Plain stand-in: the client's view of the one player in
// this process; its hands and inventory are the server player's own.
package net.minecraft.client.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** The player on the client. */
public class LocalPlayer extends Player {
    private final ServerPlayer serverPlayer;

    public LocalPlayer(ServerPlayer serverPlayer) {
        // Made without a level, so that making it does not draw on the level's random numbers.
        super(null, serverPlayer.nameForHost());
        this.serverPlayer = serverPlayer;
        setLevelForHost(serverPlayer.m_9236_());
        m_20084_(serverPlayer.m_20148_());
    }

    /** The server player this client view mirrors. */
    public ServerPlayer serverPlayerForHost() {
        return serverPlayer;
    }

    @Override
    public Inventory m_150109_() {
        return serverPlayer.m_150109_();
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return serverPlayer.m_6844_(slot);
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        serverPlayer.m_8061_(slot, stack);
    }
}
