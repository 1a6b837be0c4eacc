// Stand-in for Minecraft 1.20.1's LivingEntity: only what the quaderio mod and the host use.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes;
    protected final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private int swingTime;
    public boolean f_20911_;
    public float f_20883_;
    public float f_20885_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = DefaultAttributes.m_22297_(type).createInstances();
        health = m_21233_();
    }

    public AttributeInstance m_21051_(Attribute a) { return attributes.get(a); }
    public double m_21133_(Attribute a) {
        AttributeInstance i = attributes.get(a);
        if (i == null) throw new IllegalArgumentException("Can't find attribute " + a.id());
        return i.m_22135_();
    }

    public float m_21223_() { return health; }
    public void m_21153_(float h) { health = Math.max(0, Math.min(h, m_21233_())); }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public boolean m_6084_() { return !m_213877_() && health > 0; }

    /** Refused when isInvulnerableTo says so; a death at zero health. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source) || !m_6084_()) return false;
        // The full amount comes off health, with none of the armor, hurt cooldown or knockback
        // that Minecraft applies.
        m_21153_(health - amount);
        if (health <= 0) m_6667_(source);
        return true;
    }

    /**
     * Removes the entity at once, while Minecraft lets the death animation run for 20 ticks first.
     */
    public void m_6667_(DamageSource source) { m_146870_(); }

    public boolean m_7327_(Entity target) { return false; }

    public boolean m_7292_(MobEffectInstance e) {
        // Replaces any effect of the same kind outright, whereas Minecraft merges the two, keeping
        // the stronger or longer one.
        effects.put(e.m_19544_(), e);
        return true;
    }

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); }

    public void m_6674_(InteractionHand hand) { f_20911_ = true; swingTime = 0; }

    @Override
    public void m_5616_(float yaw) { f_20885_ = yaw; }

    /** Nothing solid on the line from eye to eye. */
    public boolean m_142582_(Entity other) {
        // Minecraft first returns false across levels or beyond 128 blocks; this stub casts the
        // ray whatever the distance.
        return m_9236_().m_45547_(new ClipContext(m_146892_(), other.m_146892_(), ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        for (Iterator<MobEffectInstance> it = effects.values().iterator(); it.hasNext(); ) if (!it.next().tick()) it.remove();
        if (f_20911_ && ++swingTime >= 6) f_20911_ = false;
    }
}
