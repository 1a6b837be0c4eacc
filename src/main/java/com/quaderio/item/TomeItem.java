/*
 * Makes a one-per-stack item with two modes chosen by sneaking. Sneaking use reads out lore keys
 * built from ID and LORE_LINES. Plain use runs fire on the server, which clips the look ray to
 * blocks, hands each ObserverEntity or MimicEntity the ray crosses to zap for effects and removal,
 * and then draws the beam and plays sounds. Only plain use checks or starts the cooldown.
 */
package com.quaderio.item;

import com.quaderio.entity.MimicEntity;
import com.quaderio.entity.ObserverEntity;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * The Tome of the Signal. Sneak-use prints its six lore lines; plain use
 * fires a beam up to 40 blocks along the look direction that discards every
 * ObserverEntity and MimicEntity it touches.
 */
public class TomeItem extends Item {

    /**
     * This forms the middle part of every lore translation key, so changing it changes which keys
     * are looked up.
     */
    private static final String ID = "tome_of_the_signal";
    private static final int LORE_LINES = 6;
    private static final double RANGE = 40.0;

    /**
     * The cooldown is 40 ticks, which is two seconds at the normal rate of 20 ticks per second.
     */
    private static final int COOLDOWN_TICKS = 40;

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (player.m_6144_()) {
            if (!level.f_46443_) {
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 1f, 0.8f);
                for (int i = 1; i <= LORE_LINES; i++) {
                    // Keys run from lore.quaderio.tome_of_the_signal.1 to .6, each given the
                    // player's name as its argument.
                    player.m_213846_(Component.m_237110_(
                            "lore.quaderio." + ID + "." + i,
                            player.m_7755_()));
                }
            }
            // The sneak path returns before the cooldown check, so the lore can still be read
            // while the beam is cooling down.
            return InteractionResultHolder.m_19092_(stack, level.f_46443_);
        }
        // While the cooldown runs, the use fails without firing and without restarting the
        // cooldown.
        if (player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(stack);
        }
        if (!level.f_46443_ && level instanceof ServerLevel sl) {
            fire(sl, player);
        }
        // This runs on the client as well as the server, so both sides track the same cooldown
        // even though only the server fires.
        player.m_36335_().m_41524_(this, COOLDOWN_TICKS);
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    private void fire(ServerLevel level, Player player) {
        Vec3 eye = player.m_146892_();
        // The look vector is normalised so that scaling by RANGE puts end exactly 40 blocks from
        // the eye.
        Vec3 dir = player.m_20252_(1f).m_82541_();
        Vec3 end = eye.m_82549_(dir.m_82490_(RANGE));
        // Stop the beam at block geometry so it doesn't visually pierce walls.
        BlockHitResult hit = level.m_45547_(new ClipContext(eye, end,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        if (hit.m_6662_() != HitResult.Type.MISS) {
            // On a block hit the end moves to the hit point, so the ray test below never reaches
            // targets behind the wall.
            end = hit.m_82450_();
        }
        // The length bounds the particle loop: with a wall 10 blocks away it is 10 rather than 40.
        double length = eye.m_82554_(end);

        // Broad box around the beam, then an exact ray test against each
        // target's slightly inflated hit box.
        AABB sweep = new AABB(eye, end).m_82400_(2.0);
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, sweep,
                e -> e instanceof ObserverEntity || e instanceof MimicEntity);
        int zapped = 0;
        for (LivingEntity target : targets) {
            // Each hit box is inflated by 0.6 so that a near miss still counts. The clip yields a
            // point only when the segment from eye to end enters that box.
            if (target.m_20191_().m_82400_(0.6).m_82371_(eye, end).isPresent()) {
                zap(level, target);
                zapped++;
            }
        }

        // Beam particles along the ray, with an extra particle on some steps.
        for (double d = 0.8; d < length; d += 0.4) {
            // Steps of 0.4 starting at 0.8 give points at 0.8, 1.2, 1.6 and so on, each lowered
            // 0.15 below the ray.
            Vec3 point = eye.m_82549_(dir.m_82490_(d));
            level.m_8767_(ParticleTypes.f_123810_,
                    point.f_82479_, point.f_82480_ - 0.15, point.f_82481_, 1, 0, 0, 0, 0);
            // This uses the truncated tenths. For d = 1.2 the value is 12, which is divisible by
            // 3, so that step gets the extra particle, while 1.6 gives 16 and does not.
            if ((int) (d * 10) % 3 == 0) {
                level.m_8767_(ParticleTypes.f_175830_, point.f_82479_, point.f_82480_ - 0.15, point.f_82481_,
                        1, 0.1, 0.1, 0.1, 0.02);
            }
        }

        // Firing sounds, plus a low note when nothing was hit.
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11739_,
                SoundSource.PLAYERS, 1f, 1.6f);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_12090_,
                SoundSource.PLAYERS, 0.15f, 2f);
        // The count covers only targets the ray actually crossed, so candidates in the sweep box
        // that it missed do not silence this low note.
        if (zapped == 0) {
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11713_,
                    SoundSource.PLAYERS, 0.6f, 0.5f);
        }
    }

    private void zap(ServerLevel level, LivingEntity target) {
        // Particle bursts and a sound at the target.
        level.m_8767_(ParticleTypes.f_123747_,
                target.m_20185_(), target.m_20186_() + 1, target.m_20189_(),
                1, 0, 0, 0, 0);
        level.m_8767_(ParticleTypes.f_123745_,
                target.m_20185_(), target.m_20186_() + 1, target.m_20189_(),
                40, 0.3, 0.9, 0.3, 0.05);
        level.m_8767_(ParticleTypes.f_123755_,
                target.m_20185_(), target.m_20186_() + 1, target.m_20189_(),
                25, 0.3, 0.9, 0.3, 0.02);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_11900_,
                SoundSource.HOSTILE, 1f, 0.5f);
        // Removes the target outright, without a death.
        target.m_146870_();
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.quaderio.tome_of_the_signal.use")
                .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.quaderio.tome_of_the_signal.read")
                .m_130940_(ChatFormatting.DARK_GRAY));
    }

    public TomeItem(Item.Properties properties) {
        super(properties.m_41487_(1));
    }
}
