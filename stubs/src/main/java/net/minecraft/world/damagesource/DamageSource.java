// Stand-in for Minecraft 1.20.1's DamageSource: only what the quaderio mod and the host use.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity attacker;

    public DamageSource(Entity attacker) { this.attacker = attacker; }

    /** The entity that caused the damage, or null. */
    public Entity m_7639_() { return attacker; }
}
