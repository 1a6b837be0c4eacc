// Stand-in for Minecraft 1.20.1's Mob: only what the quaderio mod and the host use.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private LivingEntity target;
    private boolean noAi;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (!level.f_46443_) m_8099_();
    }

    protected void m_8099_() {}

    public static AttributeSupplier.Builder m_21552_() {
        return new AttributeSupplier.Builder().m_22268_(Attributes.f_22276_, 20.0).m_22268_(Attributes.f_22279_, 0.7)
                .m_22268_(Attributes.f_22277_, 16.0);
    }

    public void m_21557_(boolean value) { noAi = value; }
    public PathNavigation m_21573_() { return navigation; }
    public LivingEntity m_5448_() { return target; }
    public void m_6710_(LivingEntity t) { target = t; }
    /**
     * The chance is ignored here, while Minecraft stores it for the drop.
     */
    public void m_21409_(EquipmentSlot slot, float chance) {}

    /** Hurts the target by this mob's attack damage. */
    @Override
    public boolean m_7327_(Entity target) {
        // Only the attack damage attribute is dealt, without Minecraft's enchantment bonus,
        // knockback or fire.
        return target.m_6469_(new DamageSource(this), (float) m_21133_(Attributes.f_22281_));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (noAi || m_9236_().f_46443_ || m_213877_()) return;
        f_21346_.tick();
        f_21345_.tick();
        navigation.tick();
    }
}
