// Stand-in for Minecraft 1.20.1's PathNavigation: a straight walk toward an entity at MOVEMENT_SPEED per tick.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class PathNavigation {
    private final Mob mob;
    private Entity goal;
    private double speed;

    public PathNavigation(Mob mob) { this.mob = mob; }

    public boolean moveTo(Entity target, double speedModifier) { goal = target; speed = speedModifier; return true; }
    public void m_26573_() { goal = null; }

    /** One step toward the goal, stopping a block short of it. */
    public void tick() {
        if (goal == null) return;
        double dx = goal.m_20185_() - mob.m_20185_(), dz = goal.m_20189_() - mob.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        double step = Math.min(mob.m_21133_(Attributes.f_22279_) * speed, dist - 1.0);
        if (step > 0) mob.m_6034_(mob.m_20185_() + dx / dist * step, mob.m_20186_(), mob.m_20189_() + dz / dist * step);
    }
}
