/*
 * Drives a copy of a player in one of two modes. In SHADOW it replays that player's recorded
 * movement a fixed delay behind. In HOME it stands in place and mirrors their crouch, sprint, gaze
 * and swings live. Each server tick it resolves the owner from the synced UUID and removes itself
 * with particles and sound when the owner is missing, in another level, or past the mode's tick
 * budget. Otherwise it copies the owner's equipment every 10 ticks, then runs the step for its
 * mode.
 */
package com.quaderio.entity;

import com.quaderio.logic.Director;
import com.quaderio.logic.Mimicry;
import com.quaderio.logic.Progress;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class MimicEntity extends PathfinderMob {

    /**
     * Owner id lives in synced entity data with an empty default registered in m_8097_;
     * getOwnerUUID turns empty into null.
     */
    private static final EntityDataAccessor<Optional<UUID>> DATA_OWNER =
            SynchedEntityData.m_135353_(MimicEntity.class, EntityDataSerializers.f_135041_);

    public enum Mode { SHADOW, HOME }

    /** Tick budget before a shadow gives up and vanishes. */
    private static final int SHADOW_LIFE = 1500;
    /** Tick budget for the copy that waits in the home world. */
    private static final int HOME_LIFE = 2400;
    /** The shadow replays the owner's movement this many ticks behind: 8 seconds. */
    private static final int DELAY_TICKS = 160;
    /** ~2.5 seconds of locked stare breaks the illusion. */
    private static final int STARE_TO_VANISH = 50;

    private static final String[] STARE_LINES = {
            "no, you stop",
            "that's my line",
            "stop copying me",
            "you walk like that?",
            "i was here first"
    };

    /**
     * Plain field, not synced data; it picks the step and life budget each tick.
     */
    private Mode mode = Mode.HOME;
    /**
     * Only when true does a HOME copy react to the owner walking up to it.
     */
    private boolean fromReplica;
    /**
     * Owner's swing flag from the previous tick, so HOME mode swings once per new swing instead of
     * every tick the flag stays set.
     */
    private boolean lastSwing;
    private int lifeTicks;
    /**
     * Rises while the owner stares and falls by one per unwatched tick, so looks add up unless
     * broken for as long: 30 ticks of staring then 10 away leaves 20.
     */
    private int stareTicks;

    public MimicEntity(EntityType<? extends MimicEntity> type, Level level) {
        super(type, level);
        this.m_21557_(true);
        this.m_20331_(true);

        for (EquipmentSlot slot : EquipmentSlot.values()) {
            this.m_21409_(slot, 0.0f);
        }
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 20.0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_OWNER, Optional.empty());
    }

    // ---- config ----

    public void setOwner(UUID playerId) {
        this.f_19804_.m_135381_(DATA_OWNER, Optional.ofNullable(playerId));
    }

    public UUID getOwnerUUID() {
        return this.f_19804_.m_135370_(DATA_OWNER).orElse(null);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setFromReplica(boolean fromReplica) {
        this.fromReplica = fromReplica;
    }

    // ---- rules ----

    /** A weakened attacker gets past the usual invulnerability. */
    @Override
    public boolean m_6673_(DamageSource source) {
        if (source.m_7639_() instanceof Player p && Progress.isWeakened(p)) {
            return this.m_213877_();
        }
        return super.m_6673_(source);
    }

    public boolean m_6094_() {
        return false;
    }

    public boolean m_142391_() {
        return false;
    }

    // ---- behavior ----

    @Override
    public void m_8119_() {
        super.m_8119_();

        // All behaviour below runs on the server only.
        if (this.m_9236_().f_46443_) {
            return;
        }
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        this.lifeTicks++;

        ServerPlayer owner = resolveOwner(serverLevel);
        // A shadow is removed on tick 1501, a home copy on tick 2401.
        int maxLife = mode == Mode.SHADOW ? SHADOW_LIFE : HOME_LIFE;
        // A null owner covers both an unset UUID with no player near and a lookup that found no
        // player.
        if (owner == null || owner.m_9236_() != this.m_9236_() || lifeTicks > maxLife) {
            poof();
            return;
        }

        // copy the owner's equipment every 10 ticks
        if (f_19797_ % 10 == 0) {
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                ItemStack mine = owner.m_6844_(slot);
                // Only slots whose stacks differ are replaced, so unchanged gear is left alone.
                if (!ItemStack.m_41728_(this.m_6844_(slot), mine)) {
                    this.m_8061_(slot, mine.m_41777_());
                }
            }
        }

        if (mode == Mode.SHADOW) {
            tickShadow(owner);
        } else {
            tickHome(owner);
        }
    }

    private ServerPlayer resolveOwner(ServerLevel serverLevel) {
        UUID id = getOwnerUUID();
        if (id == null) {
            // An ownerless mimic adopts the nearest player within 64 blocks and stores them, so
            // later ticks keep that owner even if someone else comes closer.
            Player near = this.m_9236_().m_45930_(this, 64.0);
            if (near == null) {
                return null;
            }
            setOwner(near.m_20148_());
            id = near.m_20148_();
        }
        // The lookup can return a player in another level; the level comparison in the tick
        // removes the mimic in that case.
        return serverLevel.m_7654_().m_6846_().m_11259_(id);
    }

    private void tickShadow(ServerPlayer owner) {
        // staring at it long enough makes it speak and vanish
        if (seenBy(owner, 0.985)) {
            // Returning here skips the replay, so the shadow freezes and faces the owner while
            // watched.
            this.m_7618_(EntityAnchorArgument.Anchor.EYES, owner.m_146892_());
            if (++stareTicks >= STARE_TO_VANISH) {
                Director.chatAsPlayer(owner, STARE_LINES[this.f_19796_.m_188503_(STARE_LINES.length)]);
                poof();
            }
            return;
        }
        if (stareTicks > 0) stareTicks--;

        // Position comes from 160 ticks ago, so the shadow walks the owner's path 8 seconds late.
        Mimicry.Sample s = Mimicry.sampleAgo(owner, DELAY_TICKS);
        if (s == null) {
            // no recorded movement that far back
            poof();
            return;
        }

        // Yaw from the sample sets head and body too, so the whole figure turns as the owner did.
        this.m_7678_(s.x(), s.y(), s.z(), s.yaw(), s.pitch());
        this.m_5616_(s.yaw());
        this.f_20883_ = s.yaw();

        this.m_20260_(s.sneaking());
        this.m_20124_(s.sneaking() ? Pose.CROUCHING : Pose.STANDING);
        this.m_6858_(s.sprinting());
        if (s.swinging()) {
            this.m_6674_(InteractionHand.MAIN_HAND);
        }

        // it notices when you stop, and says so
        if (this.m_20270_(owner) < 4.0f) {
            // The shadow stands where the owner was 8 seconds ago, so getting within 4 blocks
            // means the owner has barely moved since then.
            Director.chatAsPlayer(owner, "you stopped. why did you stop");
            owner.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 80, 0, false, false));
            this.m_9236_().m_5594_(null, owner.m_20183_(), SoundEvents.f_215762_,
                    SoundSource.HOSTILE, 1.5f, 0.6f);
            poof();
        }
    }

    private void tickHome(ServerPlayer owner) {
        // mirrors the owner's stance, sprint, gaze and swings
        boolean crouch = owner.m_6144_();
        this.m_20260_(crouch);
        this.m_20124_(crouch ? Pose.CROUCHING : Pose.STANDING);
        this.m_6858_(owner.m_20142_());
        this.m_7618_(EntityAnchorArgument.Anchor.EYES,
                owner.m_146892_());

        boolean swinging = owner.f_20911_;
        // Fires only on the tick the owner's swing flag turns on.
        if (swinging && !lastSwing) {
            this.m_6674_(InteractionHand.MAIN_HAND);
        }
        lastSwing = swinging;

        // Meeting a replica copy marks the visit and grants the award, then removes the copy, so
        // this runs at most once per copy.
        if (fromReplica && this.m_20270_(owner) < 5.0f) {
            Director.chatAsPlayer(owner, "welcome home");
            owner.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 100, 0, false, false));
            this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_215762_,
                    SoundSource.HOSTILE, 1.5f, 0.6f);
            Progress.setReplicaVisited(owner, true);
            Progress.grant(owner, "copycat");
            poof();
        }
    }

    private boolean seenBy(ServerPlayer player, double minDot) {
        // Compares the owner's normalised look vector with the unit direction to this mimic's eye
        // height; a dot above 0.985 means within about 10 degrees.
        Vec3 look = player.m_20252_(1.0f).m_82541_();
        Vec3 toMe = new Vec3(this.m_20185_() - player.m_20185_(),
                this.m_20188_() - player.m_20188_(),
                this.m_20189_() - player.m_20189_());
        double len = toMe.m_82553_();
        // Near-zero distance counts as seen to avoid dividing by almost nothing; past 80 blocks it
        // never counts.
        if (len < 0.001) {
            return true;
        }
        if (len > 80.0) {
            return false;
        }
        // The angle test alone is not enough: the player's check against this entity must also
        // pass.
        return look.m_82526_(toMe.m_82490_(1.0 / len)) > minDot && player.m_142582_(this);
    }

    private void poof() {
        // Effects play only in a server level, but removal below happens in every case.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123755_, this.m_20185_(), this.m_20186_() + 1.0,
                    this.m_20189_(), 25, 0.3, 0.8, 0.3, 0.02);
            serverLevel.m_5594_(null, this.m_20183_(), SoundEvents.f_11852_,
                    SoundSource.HOSTILE, 0.6f, 0.6f);
        }
        this.m_146870_();
    }
}
