// Stand-in for Minecraft 1.20.1's NearestAttackableTargetGoal: targets the nearest player within FOLLOW_RANGE.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;

    /**
     * Here type and mustSee are ignored; Minecraft filters targets by both.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> type, boolean mustSee) { this.mob = mob; }

    @Override
    public void tick() {
        double range = mob.m_21133_(Attributes.f_22277_);
        Player p = mob.m_9236_().m_45930_(mob, range);
        mob.m_6710_(p);
    }
}
