package com.quaderio.entity;

import com.quaderio.Config;
import com.quaderio.logic.Director;
import com.quaderio.logic.Progress;
import com.quaderio.registry.ModSounds;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Watches the nearest player. It whispers and creeps closer while unseen, vanishes after a long
 * stare or when its budget runs out, and an ambush can turn it hostile.
 */
public class ObserverEntity extends PathfinderMob {

    /**
     * This is synced so the client side can read isHostile for its particle rate. Server logic
     * reads the plain field, and setHostile writes both.
     */
    private static final EntityDataAccessor<Boolean> DATA_HOSTILE =
            SynchedEntityData.m_135353_(ObserverEntity.class, EntityDataSerializers.f_135035_);

    /** Tick budget before it gives up and slips away. */
    private static final int MAX_LIFE = 1200;
    /** Shorter tick budget for lingering ones. */
    private static final int LINGER_LIFE = 240;
    /** Tick budget once it has turned hostile. */
    private static final int HOSTILE_LIFE = 600;
    /** ~2.5 seconds of locked stare is enough to make it decide you're onto it. */
    private static final int STARE_TO_VANISH = 50;
    /** Movement speed while it isn't being watched. */
    private static final double CHASE_SPEED = 0.33;
    /** Base damage of a blow, before the preset's damage factor. */
    private static final double ATTACK_DAMAGE = 5.0;
    /** Blows it lands before it's satisfied and lets go. */
    private static final int MAX_HITS = 2;
    /** Distance within which it may whisper. */
    private static final int WHISPER_RANGE = 22;
    /** Minimum ticks between whispers to the same player. */
    private static final int WHISPER_MIN_GAP = 900;
    /**
     * Static and keyed by player id, so the whisper gap and the no-repeat rule hold across every
     * observer, even after one is gone.
     */
    private static final Map<UUID, Long> LAST_WHISPER_TIME = new HashMap<>();
    private static final Map<UUID, Integer> LAST_WHISPER_CLIP = new HashMap<>();

    /**
     * -1 means not yet armed. It is set to 100..599 on the first tick the player is in range.
     */
    private int whisperDelay = -1;

    private int lifeTicks;
    private int stareTicks;
    private int creepTicks;

    private int hits;
    private int afterTicks;

    /**
     * Starts far negative so the first stinger isn't held back by the 100 tick gap.
     */
    private int lastStinger = -1000;
    private boolean lingering;
    private boolean hostile;
    private boolean watched;

    public ObserverEntity(EntityType<? extends ObserverEntity> type, Level level) {
        super(type, level);
        this.m_21557_(true);
        this.m_20331_(true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22279_, CHASE_SPEED)
                .m_22268_(Attributes.f_22281_, ATTACK_DAMAGE)
                .m_22268_(Attributes.f_22277_, 48.0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_HOSTILE, false);
    }

    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0, false));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, false));
    }

    /** Lingering ones never creep closer and vanish sooner. */
    public void setLingering(boolean lingering) {
        this.lingering = lingering;
    }

    public void setHostile(boolean hostile) {
        this.hostile = hostile;
        this.f_19804_.m_135381_(DATA_HOSTILE, hostile);
        this.m_21557_(!hostile);
        if (hostile) {
            // The counter is reset so the hostile budget of 600 ticks runs from this moment.
            this.lifeTicks = 0;
            if (!this.m_9236_().f_46443_) {
                this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11850_,
                        SoundSource.HOSTILE, 2.5f, 0.5f);
            }
        }
    }

    public boolean isHostile() {
        return this.f_19804_.m_135370_(DATA_HOSTILE);
    }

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

    // ---- hostile mode ----

    @Override
    public boolean m_7327_(Entity target) {
        // no attacks while it is watched or against a warded player
        if (watched) {
            return false;
        }
        if (target instanceof Player pl && Progress.isWarded(pl)) {
            return false;
        }
        // The preset scales the damage of each blow, as speed is set in tickHostile.
        AttributeInstance damage = this.m_21051_(Attributes.f_22281_);
        if (damage != null) damage.m_22100_(ATTACK_DAMAGE * Config.PRESET.get().damage);
        boolean hit = super.m_7327_(target);
        if (hit) {
            // Only landed blows count. tickHostile leaves once MAX_HITS is reached.
            hits++;
            if (target instanceof Player pl) {
                pl.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 160, 0));
                pl.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 1));
            }
            this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_215778_,
                    SoundSource.HOSTILE, 1.2f, 0.7f);
            this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11850_,
                    SoundSource.HOSTILE, 1.0f, 0.5f);
        }
        return hit;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.m_9236_().f_46443_) {
            // Particles spawn on a client tick one time in 2 when hostile, one in 6 otherwise.
            if (this.f_19796_.m_188503_(isHostile() ? 2 : 6) == 0) {
                this.m_9236_().m_7106_(ParticleTypes.f_123762_,
                        this.m_20208_(0.6), this.m_20187_(), this.m_20262_(0.6),
                        0.0, 0.02, 0.0);
            }
            return;
        }

        this.lifeTicks++;

        // The target is picked afresh each tick within 128 blocks, so it can switch players.
        // Finding none vanishes it.
        Player nearest = this.m_9236_().m_45930_(this, 128.0);
        int maxLife = hostile ? HOSTILE_LIFE : (lingering ? LINGER_LIFE : MAX_LIFE);
        if (!(nearest instanceof ServerPlayer target) || lifeTicks > maxLife) {
            vanish(null, false);
            return;
        }

        // ---- dread: it presses closer and the world makes sure you feel it ----
        if (hostile) {
            tickHostile(target);
            return;
        }

        this.m_7618_(EntityAnchorArgument.Anchor.EYES,
                target.m_146892_());

        float dist = this.m_20270_(target);
        if (dist < 24.0f && this.f_19797_ % 40 == 0) {
            // Pitch rises as it nears: 0.6 at 24 blocks, 1.1 at 4 blocks, 1.2 at 0.
            this.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_215762_,
                    SoundSource.AMBIENT, 0.6f, 0.6f + (24.0f - dist) / 40.0f);
        }

        // whispers only while the player isn't looking at it
        if (dist < WHISPER_RANGE) {
            // The delay counts down only while the player is in range. After a whisper it restarts
            // at 600..1799. Once it reaches zero, each unwatched tick has a 1 in 60 chance.
            if (whisperDelay < 0) whisperDelay = 100 + this.f_19796_.m_188503_(500);
            if (whisperDelay > 0) {
                whisperDelay--;
            } else if (!seenBy(target, 0.6) && this.f_19796_.m_188503_(60) == 0) {
                whisper(target);
                whisperDelay = 600 + this.f_19796_.m_188503_(1200);
            }
        }

        // the rumble grows heavier the closer it gets
        if (dist < 18.0f && this.f_19797_ % 80 == 0 && this.f_19796_.m_188503_(2) == 0) {
            // Heaviest under 6 blocks, middle under 11, lightest up to 18.
            SoundEvent rumble = dist < 6.0f ? SoundEvents.f_215768_
                    : dist < 11.0f ? SoundEvents.f_215767_ : SoundEvents.f_215766_;
            this.m_9236_().m_5594_(null, target.m_20183_(), rumble, SoundSource.AMBIENT, 0.8f, 0.7f);
        }

        // a long enough stare makes it vanish
        if (seenBy(target, 0.985)) {
            stareTicks++;
            if (stareTicks >= STARE_TO_VANISH) {
                vanish(target, true);
                return;
            }
        } else if (stareTicks > 0) {
            stareTicks--;
        }

        // it only creeps closer while unseen
        if (!lingering && Director.canCreep(target) && !seenBy(target, 0.6)) {
            creepTicks++;
            if (creepTicks >= 30) {
                creepTicks = 0;
                creepCloser(target, dist);
            }
        }
    }

    /** Plays a whisper clip, usually from just behind the player. */
    private void whisper(ServerPlayer target) {
        long now = this.m_9236_().m_46467_();
        Long last = LAST_WHISPER_TIME.get(target.m_20148_());
        // Skips if the last whisper was under 900 ticks ago. If the clock reads earlier than the
        // stored time, the gap check is passed over.
        if (last != null && now >= last && now - last < WHISPER_MIN_GAP) return;

        // never repeats the same clip twice in a row to the same player
        LAST_WHISPER_TIME.put(target.m_20148_(), now);
        int count = ModSounds.WHISPERS.size();
        int idx = this.f_19796_.m_188503_(count);
        Integer prev = LAST_WHISPER_CLIP.get(target.m_20148_());
        // The offset runs from 1 to count-1 and wraps, so it never lands on prev. With count 5 and
        // prev 2, the results are 3, 4, 0 and 1. With a single clip, repeats are allowed.
        if (prev != null && count > 1 && idx == prev) {
            idx = (idx + 1 + this.f_19796_.m_188503_(count - 1)) % count;
        }
        LAST_WHISPER_CLIP.put(target.m_20148_(), idx);
        SoundEvent clip = ModSounds.WHISPERS.get(idx).get();

        // Volume falls in 0.8..1.3 and pitch in 0.88..1.12.
        float volume = 0.8f + this.f_19796_.m_188501_() * 0.5f;
        float pitch = 0.88f + this.f_19796_.m_188501_() * 0.24f;

        // mostly from behind the player's shoulder, otherwise from where it stands
        if (this.f_19796_.m_188503_(10) < 6) {
            // The angle is turned 180 degrees, plus or minus 35, and the sound is placed 1.2..3.0
            // blocks out along it.
            double yaw = Math.toRadians(target.m_146908_() + 180.0 + (this.f_19796_.m_188500_() - 0.5) * 70.0);
            double d = 1.2 + this.f_19796_.m_188500_() * 1.8;
            this.m_9236_().m_6263_(null, target.m_20185_() - Math.sin(yaw) * d, target.m_20188_(),
                    target.m_20189_() + Math.cos(yaw) * d, clip, SoundSource.HOSTILE, volume, pitch);
        } else {
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20188_(),
                    this.m_20189_(), clip, SoundSource.HOSTILE, volume, pitch);
        }
    }

    /**
     * Chases the player but freezes while watched; a warded player
     * sends it away, and it leaves after landing enough hits.
     */
    private void tickHostile(ServerPlayer target) {
        if (Progress.isWarded(target)) {
            // a warded player drives it off
            Director.signal(target, "...it can't come in.");
            vanish(null, false);
            return;
        }

        // Watched uses the wide 0.6 cone (about 53 degrees), not the 0.985 stare cone.
        boolean nowWatched = seenBy(target, 0.6);
        // a stinger when it is first caught, at most every 100 ticks
        if (nowWatched && !watched && this.f_19797_ - lastStinger > 100) {
            lastStinger = this.f_19797_;
            this.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_11880_,
                    SoundSource.HOSTILE, 0.5f, 0.5f);
        }
        watched = nowWatched;
        AttributeInstance speed = this.m_21051_(Attributes.f_22279_);
        if (speed != null) {
            // Zero speed while watched; CHASE_SPEED is restored as soon as it isn't.
            speed.m_22100_(watched ? 0.0 : CHASE_SPEED);
        }
        if (watched) {
            this.m_21573_().m_26573_();
            // Horizontal motion is cleared and vertical kept, so it still falls while frozen.
            this.m_20334_(0.0, this.m_20184_().f_82480_, 0.0);
            this.m_7618_(EntityAnchorArgument.Anchor.EYES,
                    target.m_146892_());
        }

        // leaves shortly after landing enough hits
        if (hits >= MAX_HITS && ++afterTicks > 8) {
            vanish(null, false);
        }
    }

    // ---- lurking: one unwatched step at a time ----

    /**
     * Steps up to four blocks toward the player, never closer than five blocks,
     * onto a spot found by the director; ambushes once within seven blocks.
     */
    private void creepCloser(ServerPlayer target, float dist) {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;

        // Stops 5 blocks short. At dist 12 it steps 4, at 7 it steps 2, and at 5.4 the step is
        // 0.4, which is skipped.
        double step = Math.min(4.0, dist - 5.0);
        if (step > 0.5) {
            double dx = target.m_20185_() - this.m_20185_();
            double dz = target.m_20189_() - this.m_20189_();
            double len = Math.sqrt(dx * dx + dz * dz);
            if (len > 1.0E-3) {
                int nx = Mth.m_14107_(this.m_20185_() + dx / len * step);
                int nz = Mth.m_14107_(this.m_20189_() + dz / len * step);
                BlockPos stand = Director.findStandNear(
                        serverLevel, nx, Mth.m_14107_(this.m_20186_()), nz);
                // With no stand spot there is no move, but the ambush check below still runs.
                if (stand != null) {
                    this.m_7678_(stand.m_123341_() + 0.5, stand.m_123342_(), stand.m_123343_() + 0.5,
                            this.m_146908_(), this.m_146909_());
                    this.m_7618_(EntityAnchorArgument.Anchor.EYES,
                            target.m_146892_());
                }
            }
        }

        // Measured after any move, so a step can trigger the ambush on the same tick.
        if (this.m_20270_(target) <= 7.0f) {
            ambush(target);
        }
    }

    /** In the hostile era it turns hostile, or roars and vanishes; otherwise it just vanishes. */
    private void ambush(ServerPlayer target) {
        if (Progress.isHostileEra(target) && !Progress.isWarded(target)) {
            Director.chatAsPlayer(target, "behind you");
            Progress.grant(target, "ambushed");
            target.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 60, 0, false, false));
            // A preset hostile value above zero turns it hostile; zero only roars and vanishes.
            if (Config.PRESET.get().hostile > 0.0) {
                this.setHostile(true); // stalks you, stopping dead whenever you look
            } else {
                this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11850_,
                        SoundSource.HOSTILE, 2.0f, 0.5f);
                vanish(null, false);
            }
        } else {
            vanish(null, false);
        }
    }

    private boolean seenBy(ServerPlayer player, double minDot) {
        Vec3 look = player.m_20252_(1.0f).m_82541_();
        Vec3 toMe = new Vec3(this.m_20185_() - player.m_20185_(),
                this.m_20188_() - player.m_20188_(),
                this.m_20189_() - player.m_20189_());
        double len = toMe.m_82553_();
        if (len < 0.001) {
            return true;
        }
        if (len > 80.0) {
            return false;
        }
        return look.m_82526_(toMe.m_82490_(1.0 / len)) > minDot && player.m_142582_(this);
    }

    /**
     * Only a stare with a known target reports to the director; every other exit passes null and
     * false.
     */
    private void vanish(ServerPlayer target, boolean stared) {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123755_, this.m_20185_(), this.m_20186_() + 1.0,
                    this.m_20189_(), 30, 0.3, 0.9, 0.3, 0.02);
        }
        if (stared && target != null) {
            Director.onStared(target, this);
        }
        this.m_146870_();
    }
}
