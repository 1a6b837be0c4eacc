// Stand-in for Minecraft 1.20.1's Goal: only what the quaderio mod and the host use.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
    public abstract void tick();
}
