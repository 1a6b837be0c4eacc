// Stand-in for Forge's BlockEvent and the subclasses the quaderio mod and the host use.
package net.minecraftforge.event.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event {
    private final BlockPos pos;

    public BlockEvent(BlockPos pos) { this.pos = pos; }
    public BlockPos getPos() { return pos; }

    public static class EntityPlaceEvent extends BlockEvent {
        private final Entity entity;
        public EntityPlaceEvent(BlockPos pos, Entity entity) { super(pos); this.entity = entity; }
        public Entity getEntity() { return entity; }
    }

    /** A placement that sets several blocks at once, such as both halves of a door. */
    public static class EntityMultiPlaceEvent extends EntityPlaceEvent {
        private final List<BlockSnapshot> snapshots;
        public EntityMultiPlaceEvent(List<BlockSnapshot> snapshots, Entity entity) {
            super(snapshots.get(0).getPos(), entity);
            this.snapshots = snapshots;
        }
        public List<BlockSnapshot> getReplacedBlockSnapshots() { return snapshots; }
    }

    public static class BreakEvent extends BlockEvent {
        private final Player player;
        public BreakEvent(BlockPos pos, Player player) { super(pos); this.player = player; }
        public Player getPlayer() { return player; }
    }
}
