// Stand-in for Minecraft 1.20.1's Player: only what the quaderio mod and the host use.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.Out;

public class Player extends LivingEntity {
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";
    private final String name;
    private final Inventory inventory = new Inventory();
    private final ItemCooldowns cooldowns = new ItemCooldowns();

    static {
        DefaultAttributes.SUPPLIERS.put(EntityType.f_20532_, new AttributeSupplier.Builder().m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1).m_22265_());
    }

    public Player(Level level, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
        m_20084_(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()));
    }

    @Override public Component m_7755_() { return Component.m_237113_(name); }
    @Override public float eyeHeight() { return 1.62f; }
    public Inventory m_150109_() { return inventory; }
    public ItemCooldowns m_36335_() { return cooldowns; }
    /**
     * Always false here; in Minecraft it depends on the game mode.
     */
    public boolean m_5833_() { return false; }

    /** A player who dies stays in the world until the host respawns it. */
    @Override public void m_6667_(DamageSource source) { Out.line("chat", m_7755_().getString() + " died"); }

    public void m_213846_(Component message) { Out.line("chat", message.getString()); }

    public void m_5661_(Component message, boolean actionBar) { Out.line(actionBar ? "actionbar" : "chat", message.getString()); }

    @Override
    public boolean m_7292_(MobEffectInstance e) {
        Out.line("effect", e.m_19544_().id() + " " + e.m_19557_());
        return super.m_7292_(e);
    }

    /** Throws the stack out in front of the player. */
    public ItemEntity m_36176_(ItemStack stack, boolean traceItem) {
        // Unlike Minecraft, an empty stack is still spawned rather than giving null, traceItem is
        // ignored, and the item gets no throw motion or pickup delay.
        ItemEntity e = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        m_9236_().m_7967_(e);
        return e;
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.offhand[0];
            default -> inventory.armor[slot.ordinal() - 2];
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items[inventory.f_35977_] = stack;
            case OFFHAND -> inventory.offhand[0] = stack;
            default -> inventory.armor[slot.ordinal() - 2] = stack;
        }
    }

    /** Forge's pre and post tick events around the tick; each stack's inventoryTick; cooldowns. */
    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        for (int i = 0; i < inventory.items.length; i++) tickStack(inventory.items[i], i, i == inventory.f_35977_);
        // Minecraft numbers slots within each inventory part, so off-hand and armour stacks get 0
        // and 0 to 3, not 40 and 36 to 39.
        tickStack(inventory.offhand[0], 40, false);
        for (int i = 0; i < 4; i++) tickStack(inventory.armor[i], 36 + i, false);
        cooldowns.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    private void tickStack(ItemStack s, int slot, boolean selected) {
        if (!s.m_41619_()) s.m_41720_().m_6883_(s, m_9236_(), this, slot, selected);
    }
}
