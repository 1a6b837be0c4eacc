// Stand-in for Forge's ForgeSpawnEggItem: using it spawns its entity on the block the player looks at.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class ForgeSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> type;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Properties props) {
        // The two colours are ignored here, while Forge uses them to tint the egg.
        super(props);
        this.type = type;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Vanilla eggs spawn on a clicked face, or in water when used in the air; here any
        // looked-at block within 64 counts.
        ItemStack stack = player.m_21120_(hand);
        BlockHitResult hit = level.m_45547_(new ClipContext(player.m_146892_(),
                player.m_146892_().m_82549_(player.m_20252_(1f).m_82490_(64)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        if (level.f_46443_ || hit.m_6662_() != HitResult.Type.BLOCK) return InteractionResultHolder.m_19098_(stack);
        BlockPos at = hit.m_82425_().m_7918_(hit.m_82434_().m_122429_(), hit.m_82434_().m_122430_(), hit.m_82434_().m_122431_());
        Entity e = type.get().m_20615_(level);
        e.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, player.m_146908_() + 180, 0);
        level.m_7967_(e);
        stack.m_41774_(1);
        return InteractionResultHolder.m_19092_(stack, false);
    }
}
