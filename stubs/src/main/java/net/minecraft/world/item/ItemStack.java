// Stand-in host: Minecraft's ItemStack. Plain stand-in: only what the addon uses.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.function.Consumer;

/** A count of one item with its tag. */
public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /** of: a stack read back from save(). */
    public static ItemStack m_41712_(CompoundTag tag) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(tag.m_128461_("id")));
        if (item == null) return f_41583_;
        ItemStack stack = new ItemStack(item, tag.m_128451_("Count"));
        if (tag.m_128441_("tag")) stack.tag = tag.m_128469_("tag").m_6426_();
        return stack;
    }

    /** isEmpty */
    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    /** getItem (the air item is null here) */
    public Item m_41720_() {
        return m_41619_() ? null : item;
    }

    /** is(Item) */
    public boolean m_150930_(Item other) {
        return !m_41619_() && item == other;
    }

    /** is(TagKey) */
    public boolean m_204117_(TagKey<Item> key) {
        return !m_41619_() && standin.Tags.has(key, item);
    }

    /** getCount */
    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    /** setCount */
    public void m_41764_(int n) {
        count = n;
    }

    /** grow */
    public void m_41769_(int n) {
        count += n;
    }

    /** shrink */
    public void m_41774_(int n) {
        count -= n;
    }

    /** copy */
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    /** hasTag */
    public boolean m_41782_() {
        return tag != null && !tag.m_128456_();
    }

    /** getTag */
    public CompoundTag m_41783_() {
        return tag;
    }

    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    /** save */
    public CompoundTag m_41739_(CompoundTag out) {
        out.m_128359_("id", m_41619_() ? "minecraft:air" : String.valueOf(ForgeRegistries.ITEMS.getKey(item)));
        // Count is saved as an int in this stub, where Minecraft saves it as a byte.
        out.m_128405_("Count", m_41613_());
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }

    /** hasFoil */
    public boolean m_41790_() {
        return !m_41619_() && item.m_5812_(this);
    }

    /** getDamageValue */
    public int m_41773_() {
        return tag == null ? 0 : tag.m_128451_("Damage");
    }

    /** hurtAndBreak: adds damage; at the item's durability the stack breaks and onBroken runs. */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (m_41619_() || item.m_41462_() <= 0) return;
        if (entity instanceof net.minecraft.world.entity.player.Player p && p.m_150110_().f_35937_) return;
        // This stub adds damage on either side and ignores Unbreaking, unlike Minecraft, which
        // damages only on the server and lets Unbreaking skip points.
        int damage = m_41773_() + amount;
        m_41784_().m_128405_("Damage", damage);
        if (damage >= item.m_41462_()) {
            onBroken.accept(entity);
            m_41774_(1);
            m_41784_().m_128405_("Damage", 0);
        }
    }

    /** Mojang name of m_41619_, used by SanityManager. */
    public boolean isEmpty() {
        return m_41619_();
    }

    @Override
    public String toString() {
        return m_41613_() + " " + (m_41619_() ? "air" : item);
    }
}
