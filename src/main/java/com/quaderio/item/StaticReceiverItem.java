package com.quaderio.item;

import com.quaderio.entity.ObserverEntity;
import com.quaderio.logic.Progress;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Receiver that shows how close the nearest observer is, and while relevant
 * the distance and direction to the door and to the replica.
 */
public class StaticReceiverItem extends Item {

    /**
     * Every 10 ticks while held in either hand, writes a readout to the
     * action bar: five bars of signal strength from the nearest observer
     * within 64 blocks (none in range leaves all bars empty).
     */
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        if (level.f_46443_ || !(entity instanceof ServerPlayer player)) {
            return;
        }
        // The off-hand check compares references, so it needs this exact stack, not an equal one.
        boolean held = isSelected || player.m_21206_() == stack;
        if (!held || player.f_19797_ % 10 != 0) {
            return;
        }
        int strength = 0;
        List<ObserverEntity> nearby = level.m_45976_(ObserverEntity.class,
                player.m_20191_().m_82400_(64.0));
        if (!nearby.isEmpty()) {
            double closest = Double.MAX_VALUE;
            for (ObserverEntity o : nearby) {
                closest = Math.min(closest, o.m_20270_(player));
            }
            // Each 13 blocks of distance drops one bar. Under 13 gives 5 and 13 to 25.99 gives 4.
            // From 52 on, the clamp holds it at 1, so any observer in the box shows at least one
            // bar. The box grows 64 on each axis, so its corners reach farther than 64.
            strength = Mth.m_14045_(5 - (int) (closest / 13.0), 1, 5);
        }

        StringBuilder msg = new StringBuilder();
        msg.append("signal [")
                .append("|".repeat(strength))
                .append(".".repeat(5 - strength))
                .append("]");
        if (strength == 5) {
            msg.append("  turn around");
        }

        // Stages 4 and 5: distance and direction to the door, once known.
        int stage = Progress.get(player);
        if (stage == Progress.STAGE_DOOR_HUNT || stage == Progress.STAGE_AT_DOOR) {
            BlockPos door = Progress.getDoor(player);
            if (door != null) {
                double dx = door.m_123341_() + 0.5 - player.m_20185_();
                double dz = door.m_123343_() + 0.5 - player.m_20189_();
                // Horizontal distance to the block centre, truncated: dx 30 and dz -40 give 50m
                // and NE.
                int dist = (int) Math.sqrt(dx * dx + dz * dz);
                msg.append("  |  door ").append(dist).append("m ").append(compass(dx, dz));
            } else if (Progress.isDoorReady(player)) {
                msg.append("  |  searching...");
            }
        }

        // Distance and direction to the replica until it has been visited.
        int[] replica = Progress.getReplica(player);
        // Only indices 0 and 2 are read, as x and z.
        if (replica != null && !Progress.isReplicaVisited(player)) {
            double dx = replica[0] + 0.5 - player.m_20185_();
            double dz = replica[2] + 0.5 - player.m_20189_();
            int dist = (int) Math.sqrt(dx * dx + dz * dz);
            msg.append("  |  copy ").append(dist).append("m ").append(compass(dx, dz));
        }

        ChatFormatting color = strength >= 4 ? ChatFormatting.RED
                : strength > 0 ? ChatFormatting.GRAY : ChatFormatting.DARK_GRAY;
        player.m_5661_(Component.m_237113_(msg.toString()).m_130940_(color), true);
        if (strength > 0) {
            // Pitch rises with strength, from 0.8 at one bar to 1.6 at five.
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11762_, SoundSource.PLAYERS,
                    0.4f, 0.6f + 0.2f * strength);
        }
    }

    /** N/NE/.../NW from the horizontal components of a to-target vector. */
    private static String compass(double dx, double dz) {
        double deg = Math.toDegrees(Math.atan2(dx, -dz));
        // atan2(dx, -dz) puts 0° at negative z and 90° at positive x. The double modulo maps
        // (-180, 180] into [0, 360). Rounding 337.5 or more gives 8, which %8 folds back to N.
        // Example: -100° becomes 260, and 5.78 rounds to 6, W.
        int idx = (int) Math.round(((deg % 360) + 360) % 360 / 45) % 8;
        return new String[]{"N", "NE", "E", "SE", "S", "SW", "W", "NW"}[idx];
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.quaderio.static_receiver")
                .m_130940_(ChatFormatting.GRAY));
    }

    public StaticReceiverItem(Item.Properties properties) {
        super(properties.m_41487_(1));
    }
}
