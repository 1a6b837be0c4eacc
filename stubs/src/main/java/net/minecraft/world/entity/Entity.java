// Stand-in for Minecraft 1.20.1's Entity: only what the quaderio mod and the host use.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    public int f_19797_;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    private final EntityType<?> type;
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private boolean removed, invulnerable, shiftKeyDown, sprinting;
    private Pose pose = Pose.STANDING;
    private CompoundTag persistentData = new CompoundTag();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.m_8097_();
    }

    protected void m_8097_() {}

    public void m_8119_() { f_19797_++; }

    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public UUID m_20148_() { return uuid; }
    public void m_20084_(UUID id) { uuid = id; }
    public RandomSource m_217043_() { return f_19796_; }
    public MinecraftServer m_20194_() { return level.m_7654_(); }
    public CompoundTag getPersistentData() { return persistentData; }
    /** What the game loads back from the saved player. */
    public void setPersistentData(CompoundTag data) { persistentData = data; }
    public Component m_7755_() { return Component.m_237115_("entity." + type.id().m_135827_() + "." + type.id().m_135815_()); }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public int m_146903_() { return Mth.m_14107_(x); }
    public int m_146904_() { return Mth.m_14107_(y); }
    public int m_146907_() { return Mth.m_14107_(z); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yaw) { yRot = yaw; }
    public float eyeHeight() { return type.height * 0.85f; }
    public double m_20188_() { return y + eyeHeight(); }
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }

    /** Yaw 0 faces +Z and 90 faces -X; pitch is positive looking down. */
    public Vec3 m_20252_(float partialTick) {
        // The partial tick is ignored here, while Minecraft blends the previous and current
        // rotation by it.
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public AABB m_20191_() {
        double w = type.width / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + type.height, z + w);
    }

    public float m_20270_(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public double m_20208_(double scale) { return x + (2.0 * f_19796_.m_188500_() - 1.0) * type.width * scale; }
    public double m_20187_() { return y + type.height * f_19796_.m_188500_(); }
    public double m_20262_(double scale) { return z + (2.0 * f_19796_.m_188500_() - 1.0) * type.width * scale; }

    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public void m_7678_(double x, double y, double z, float yaw, float pitch) {
        m_6034_(x, y, z);
        yRot = yaw;
        xRot = pitch;
    }

    /** Turns the entity (from its eyes or feet) to face a point. */
    public void m_7618_(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        double dx = target.f_82479_ - x, dz = target.f_82481_ - z;
        double dy = target.f_82480_ - (anchor == EntityAnchorArgument.Anchor.EYES ? m_20188_() : y);
        // Angles are not wrapped here, so yaw can fall anywhere in (-270, 90]; Minecraft wraps
        // both angles into [-180, 180).
        yRot = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        xRot = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        m_5616_(yRot);
    }

    public void m_5616_(float yaw) {}

    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 v) { deltaMovement = v; }
    public void m_20334_(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }

    /**
     * Only sets the flag, whereas Minecraft's discard also takes the entity out of its level.
     */
    public void m_146870_() { removed = true; }
    public boolean m_213877_() { return removed; }

    public void m_20331_(boolean value) { invulnerable = value; }
    /**
     * Only removal or the flag count here; in Minecraft, damage that bypasses invulnerability or
     * comes from a creative player still gets through.
     */
    public boolean m_6673_(DamageSource source) { return removed || invulnerable; }
    public boolean m_6469_(DamageSource source, float amount) { return false; }

    public boolean m_6144_() { return shiftKeyDown; }
    public void m_20260_(boolean value) { shiftKeyDown = value; }
    public boolean m_20142_() { return sprinting; }
    public void m_6858_(boolean value) { sprinting = value; }
    public void m_20124_(Pose p) { pose = p; }
}
