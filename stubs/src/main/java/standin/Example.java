// Stand-in host: the start. Does the host's part and no more: loads the mods on the class path as
// Forge would, starts the client with its integrated server, joins one player, ticks a while and
// prints what was loaded.
package standin;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import standin.agent.MixinAgent;

public final class Example {
    private Example() {
    }

    public static void main(String[] args) {
        Game game = Game.get();
        ServerPlayer player = game.join("Player");
        game.tick(100);
        System.out.println("Loaded mods (" + game.dist + "): " + ModLoader.mods().keySet());
        for (String mod : ModLoader.mods().keySet()) {
            System.out.println("== " + mod);
            print("items", ForgeRegistries.ITEMS, mod);
            print("blocks", ForgeRegistries.BLOCKS, mod);
            print("entities", ForgeRegistries.ENTITY_TYPES, mod);
            print("effects", ForgeRegistries.MOB_EFFECTS, mod);
            print("sounds", ForgeRegistries.SOUND_EVENTS, mod);
        }
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            System.out.println("config " + config.getModId() + " " + config.getType() + ": "
                    + ModLoader.configDir().resolve(config.getFileName()) + " (loaded: " + config.getSpec().isLoaded() + ")");
        }
        System.out.println("mixin configs: " + String.join(", ", MixinAgent.configsForHost()));
        System.out.println("classes changed by mixins: " + String.join(", ", MixinAgent.transformedForHost()));
        System.out.println(player.nameForHost() + " at " + player.m_20182_() + ", health " + player.m_21223_()
                + ", after " + game.level().m_46467_() + " ticks");
        game.stop();
    }

    private static <T> void print(String what, IForgeRegistry<T> registry, String mod) {
        var ids = registry.getKeys().stream().filter(id -> id.m_135827_().equals(mod)).map(ResourceLocation::m_135815_).sorted().toList();
        System.out.println("  " + what + " (" + ids.size() + "): " + String.join(", ", ids));
    }
}
