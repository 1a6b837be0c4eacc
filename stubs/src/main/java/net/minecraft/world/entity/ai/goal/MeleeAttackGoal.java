// Stand-in for Minecraft 1.20.1's MeleeAttackGoal: walks toward the target and hits it in reach, once per 20 ticks.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    private final PathfinderMob mob;
    private final double speedModifier;
    private int cooldown;

    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speedModifier;
    }

    @Override
    public void tick() {
        LivingEntity t = mob.m_5448_();
        if (cooldown > 0) cooldown--;
        if (t == null || !t.m_6084_()) return;
        mob.m_21573_().moveTo(t, speedModifier);
        double reach = mob.m_6095_().width * 2.0;
        // Minecraft compares squared distance with (2w)² plus the target width, which gives a
        // shorter reach than this check.
        if (mob.m_20270_(t) <= reach + t.m_6095_().width && cooldown <= 0) {
            cooldown = 20;
            mob.m_6674_(InteractionHand.MAIN_HAND);
            mob.m_7327_(t);
        }
    }
}
