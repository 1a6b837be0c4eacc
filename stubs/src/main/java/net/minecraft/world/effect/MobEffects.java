// Stand-in for Minecraft 1.20.1's MobEffects: only what the quaderio mod and the host use.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_216964_ = new MobEffect("minecraft:darkness");
    public static final MobEffect f_19597_ = new MobEffect("minecraft:slowness");
}
