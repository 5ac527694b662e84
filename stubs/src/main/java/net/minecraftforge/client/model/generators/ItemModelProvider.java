// Stand-in host: Forge's ItemModelProvider. Plain stand-in: the models registerModels asks for,
// written as assets/<namespace>/models/item/<name>.json in Forge's format. Textures and parent
// models must exist (ExistingFileHelper), or the run fails naming the missing file.
package net.minecraftforge.client.model.generators;

import com.google.gson.JsonObject;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.ForgeRegistries;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/** Generates item models. */
public abstract class ItemModelProvider implements DataProvider {
    protected final PackOutput output;
    protected final String modid;
    protected final ExistingFileHelper existingFileHelper;
    private final Map<ResourceLocation, JsonObject> generatedModels = new LinkedHashMap<>();

    public ItemModelProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.modid = modid;
        this.existingFileHelper = existingFileHelper;
    }

    /** The mod asks for its models here. */
    protected abstract void registerModels();

    /** basicItem (Forge returns the model builder; nothing reads it here): parent item/generated, layer0 = <namespace>:item/<name>, which must exist. */
    public void basicItem(Item item) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        if (id == null) throw new IllegalArgumentException("Unregistered item in an item model: " + item);
        ResourceLocation texture = new ResourceLocation(id.m_135827_(), "item/" + id.m_135815_());
        if (!existingFileHelper.existsForHost("assets", texture, "textures", ".png")) {
            throw new IllegalArgumentException("Texture " + texture + " does not exist in any known resource pack");
        }
        JsonObject model = builder(id.toString(), mcLoc("item/generated"));
        JsonObject textures = new JsonObject();
        textures.addProperty("layer0", texture.toString());
        model.add("textures", textures);
    }

    /** withExistingParent: a model with only this parent, which must exist. */
    public void withExistingParent(String name, ResourceLocation parent) {
        if (!existingFileHelper.existsForHost("assets", parent, "models", ".json")) {
            throw new IllegalStateException("Model at " + parent + " does not exist");
        }
        builder(name, parent);
    }

    /** mcLoc */
    public ResourceLocation mcLoc(String name) {
        return new ResourceLocation("minecraft", name);
    }

    /** modLoc */
    public ResourceLocation modLoc(String name) {
        return new ResourceLocation(modid, name);
    }

    /** The model for this name (in this mod when it has no namespace; under item/ when it has no folder). */
    private JsonObject builder(String name, ResourceLocation parent) {
        ResourceLocation loc = name.contains(":") ? new ResourceLocation(name) : modLoc(name);
        if (!loc.m_135815_().contains("/")) loc = new ResourceLocation(loc.m_135827_(), "item/" + loc.m_135815_());
        JsonObject model = new JsonObject();
        model.addProperty("parent", parent.toString());
        generatedModels.put(loc, model);
        return model;
    }

    /** run: registerModels, then one file per model. */
    @Override
    public CompletableFuture<?> m_213708_(CachedOutput cache) {
        generatedModels.clear();
        registerModels();
        for (Map.Entry<ResourceLocation, JsonObject> e : generatedModels.entrySet()) {
            ResourceLocation loc = e.getKey();
            Path path = output.m_245114_().resolve("assets/" + loc.m_135827_() + "/models/" + loc.m_135815_() + ".json");
            DataProvider.m_253162_(cache, e.getValue(), path);
        }
        return CompletableFuture.completedFuture(null);
    }

    /** getName */
    @Override
    public String m_6055_() {
        return "Item Models: " + modid;
    }
}
