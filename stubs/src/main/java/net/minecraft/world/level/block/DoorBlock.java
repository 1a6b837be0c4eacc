// Stand-in for Minecraft 1.20.1's DoorBlock: only what the quaderio mod and the host use.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class DoorBlock extends Block {
    public static final BooleanProperty f_52727_ = BooleanProperty.m_61465_("open");
    public static final EnumProperty<DoubleBlockHalf> f_52730_ = EnumProperty.m_61587_("half", DoubleBlockHalf.class);

    public DoorBlock(String id, String sound) { super(id, "thin", new SoundType(sound), Set.of(), f_52727_, f_52730_); }

    /** Opens or closes both halves, given either one. */
    public void m_153165_(Entity entity, Level level, BlockState state, BlockPos pos, boolean open) {
        if (!state.m_60713_(this) || state.m_61143_(f_52727_) == open) return;
        BlockPos other = state.m_61143_(f_52730_) == DoubleBlockHalf.LOWER ? pos.m_7494_() : pos.m_7495_();
        // Unlike Minecraft, no sound or game event follows. Minecraft's other half follows through
        // a shape update, which this stub performs directly.
        level.m_7731_(pos, state.m_61124_(f_52727_, open), 10);
        BlockState o = level.m_8055_(other);
        if (o.m_60713_(this)) level.m_7731_(other, o.m_61124_(f_52727_, open), 10);
    }
}
