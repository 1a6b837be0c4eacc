// Stand-in for Minecraft 1.20.1's ParticleTypes: the particles the quaderio mod sends (nothing renders them).
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleOptions f_123745_ = new ParticleOptions("minecraft:portal");
    public static final ParticleOptions f_123747_ = new ParticleOptions("minecraft:flash");
    public static final ParticleOptions f_123755_ = new ParticleOptions("minecraft:large_smoke");
    public static final ParticleOptions f_123762_ = new ParticleOptions("minecraft:smoke");
    public static final ParticleOptions f_123810_ = new ParticleOptions("minecraft:end_rod");
    public static final ParticleOptions f_175830_ = new ParticleOptions("minecraft:electric_spark");
}
