// Stand-in host: the game itself, as a player plays it: the mods loaded as Forge loads them, a
// client (Dist.CLIENT) with its integrated, singleplayer server, and the player's input.
package standin;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.network.simple.SimpleChannel;
import standin.client.ClientHost;

import java.nio.file.Path;

/** One game per process: mods load once. */
public final class Game {
    private static Game instance;

    public final Dist dist;
    public final MinecraftServer server;
    private ServerPlayer localPlayer;

    private Game(Dist dist, Path gameDir) {
        this.dist = dist;
        ModLoader.load(dist, gameDir);
        this.server = new MinecraftServer(true, 20240607L);
        ServerLevel level = server.m_129783_();
        // A stone floor under the spawn, y = 63; the world is air elsewhere.
        for (int x = -48; x <= 48; x++) {
            for (int z = -48; z <= 48; z++) level.m_7731_(new BlockPos(x, 63, z), Blocks.STONE.m_49966_(), 3);
        }
    }

    /** The game of this process, started on first use in the working directory (Dist from -Dstandin.dist). */
    public static synchronized Game get() {
        if (instance == null) {
            Dist dist = "SERVER".equals(System.getProperty("standin.dist")) ? Dist.DEDICATED_SERVER : Dist.CLIENT;
            instance = new Game(dist, Path.of("").toAbsolutePath());
        }
        return instance;
    }

    public ServerLevel level() {
        return server.m_129783_();
    }

    /** A player joins at the spawn; the first one is the client's own player. */
    public ServerPlayer join(String name) {
        ServerPlayer player = new ServerPlayer(server, level(), name);
        player.m_7678_(0.5, 64.0, 0.5, 0.0F, 0.0F);
        server.m_6846_().m_11261_(player);
        if (localPlayer == null) setLocal(player);
        return player;
    }

    private void setLocal(ServerPlayer player) {
        localPlayer = player;
        SimpleChannel.setLocalPlayerForHost(() -> localPlayer);
        if (dist.isClient()) ClientHost.startClient(player);
    }

    /** A player leaves the server. */
    public void leave(ServerPlayer player) {
        if (player == localPlayer && dist.isClient()) ClientHost.logOut();
        server.m_6846_().m_11286_(player);
        if (player == localPlayer) localPlayer = null;
    }

    /** A dead player respawns as a new player object (PlayerEvent.Clone). */
    public ServerPlayer respawn(ServerPlayer player) {
        ServerPlayer fresh = server.m_6846_().m_11236_(player, false);
        if (player == localPlayer) setLocal(fresh);
        return fresh;
    }

    /** Runs server ticks, each followed by a client tick. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickForHost();
            if (dist.isClient()) ClientHost.clientTick();
        }
    }

    /** Puts a new entity of the type into the level. */
    public <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T e = type.m_20615_(level());
        e.m_7678_(x, y, z, 0.0F, 0.0F);
        level().m_7967_(e);
        return e;
    }

    /** Right-click with the hand's item, as the server's game mode does. */
    public InteractionResult useItem(ServerPlayer player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (player.m_5833_() || stack.m_41619_() || player.m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(level(), player, hand);
        ItemStack after = result.m_19095_();
        if (after != stack || after.m_41619_()) player.m_21008_(hand, after.m_41619_() ? ItemStack.f_41583_ : after);
        return result.m_19089_();
    }

    /** Lets go of the use key after a held use. */
    public void releaseUse(Player player) {
        player.m_21253_();
    }

    /** Right-click on a block: PlayerInteractEvent.RightClickBlock, then the block's use. */
    public InteractionResult useOnBlock(ServerPlayer player, InteractionHand hand, BlockPos pos) {
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, pos);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        BlockState state = level().m_8055_(pos);
        return state.m_60734_().m_6227_(state, level(), pos, player, hand,
                new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5),
                        net.minecraft.core.Direction.UP, pos, false));
    }

    /** Right-click on an entity. */
    public InteractionResult interact(ServerPlayer player, InteractionHand hand, Entity target) {
        return player.m_36157_(target, hand);
    }

    /** Both anvil slots filled: the AnvilUpdateEvent a listener answers, or null when cancelled. */
    public AnvilUpdateEvent anvil(ServerPlayer player, ItemStack left, ItemStack right) {
        AnvilUpdateEvent event = new AnvilUpdateEvent(left, right, "", 0, player);
        return MinecraftForge.EVENT_BUS.post(event) ? null : event;
    }

    /** Lightning at a place: it strikes the entities around it on its tick. */
    public void strikeLightning(double x, double y, double z) {
        spawn(EntityType.LIGHTNING_BOLT, x, y, z);
    }

    /** Stops the server (ServerStoppedEvent). */
    public void stop() {
        server.stopForHost();
    }
}
