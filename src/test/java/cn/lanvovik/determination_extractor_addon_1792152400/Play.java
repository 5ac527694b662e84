package cn.lanvovik.determination_extractor_addon_1792152400;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import standin.Curios;
import standin.Game;

import java.util.ArrayList;
import java.util.List;

/** The one game of the test run, loaded through the addon's @Mod class, and a player's input. */
public final class Play {
    public static final Game GAME = Game.get();

    private Play() {
    }

    public static ServerLevel level() {
        return GAME.level();
    }

    /** A clean world: every player leaves, every other entity goes; then one new player joins (the client's). */
    public static ServerPlayer player(String name) {
        for (ServerPlayer p : List.copyOf(GAME.server.m_6846_().m_11314_())) GAME.leave(p);
        for (Entity e : level().entitiesForHost()) e.m_146870_();
        return GAME.join(name);
    }

    /** Another player joins beside the first. */
    public static ServerPlayer another(String name) {
        return GAME.join(name);
    }

    public static void tick(int ticks) {
        GAME.tick(ticks);
    }

    public static <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        return GAME.spawn(type, x, y, z);
    }

    /** Puts the item in the player's main hand. */
    public static ItemStack hold(Player player, Item item) {
        ItemStack stack = new ItemStack(item);
        player.m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    /** Wears the curio in the base mod's slot, as the Curios screen does. */
    public static void wear(LivingEntity entity, Item curio) {
        if (!Curios.equip(entity, Curios.BASE_SLOT, new ItemStack(curio))) throw new AssertionError(curio + " could not be worn");
    }

    /** The translation keys of the messages the player was shown. */
    public static List<String> messageKeys(Player player) {
        List<String> keys = new ArrayList<>();
        for (Player.Message m : player.messagesForHost()) keys.add(key(m.text()));
        return keys;
    }

    public static String key(Component text) {
        return text instanceof MutableComponent m ? m.getKey() : null;
    }

    /** Edits one key of the addon's COMMON config file and reloads the configs; returns the old value. */
    public static String config(String key, String value) {
        level();
        java.nio.file.Path file = standin.ModLoader.configDir().resolve(DeterminationExtractorAddon.MODID + "-common.toml");
        try {
            String toml = java.nio.file.Files.readString(file);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?m)^(\\s*" + key + " = )(.*)$").matcher(toml);
            if (!m.find()) throw new AssertionError("no config key " + key);
            java.nio.file.Files.writeString(file, toml.substring(0, m.start(2)) + value + toml.substring(m.end(2)));
            standin.ModLoader.reloadConfigs();
            return m.group(2);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The entities of that class now in the level, in the order they joined. */
    public static <T extends Entity> List<T> all(Class<T> type) {
        return level().entitiesForHost().stream().filter(type::isInstance).map(type::cast).toList();
    }
}
