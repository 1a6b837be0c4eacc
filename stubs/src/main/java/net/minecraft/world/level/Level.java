// Stand-in for Minecraft 1.20.1's Level: one flat world (build height -64..319, every position loaded,
// stone and dirt up to a grass block at y 63, air above) that keeps its blocks, entities and clock.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import standin.Out;

public class Level implements BlockGetter {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("dimension")), new ResourceLocation("overworld"));
    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final Map<Long, BlockState> blocks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected final List<Player> players = new ArrayList<>();
    protected long gameTime, dayTime;

    public Level(ResourceKey<Level> dimension, boolean clientSide) { this.dimension = dimension; this.f_46443_ = clientSide; }

    public ResourceKey<Level> m_46472_() { return dimension; }
    public MinecraftServer m_7654_() { return null; }
    public int m_141937_() { return -64; }
    public int m_151558_() { return 320; }
    public boolean m_46805_(BlockPos pos) { return true; }

    // ---- clock ----
    public long m_46467_() { return gameTime; }
    public long m_46468_() { return dayTime; }
    public void m_8615_(long time) { dayTime = time; }
    /**
     * This is judged from day time alone. Minecraft uses the sky darkening, which rain and thunder
     * also change.
     */
    public boolean m_46462_() { long t = dayTime % 24000; return t >= 13000 && t < 23000; }
    /** Sky light only: 15 under open sky by day, 4 at night, 0 under cover. */
    public int m_46803_(BlockPos pos) { return m_45527_(pos) ? (m_46462_() ? 4 : 15) : 0; }

    // ---- blocks ----
    @Override
    public BlockState m_8055_(BlockPos pos) {
        int y = pos.m_123342_();
        // Outside the build height Minecraft gives void air, not plain air.
        if (y < m_141937_() || y >= m_151558_()) return Blocks.f_50016_.m_49966_();
        BlockState s = blocks.get(pos.m_121878_());
        if (s != null) return s;
        return (y < 60 ? Blocks.f_50069_ : y < 63 ? Blocks.f_50493_ : y == 63 ? Blocks.f_50440_ : Blocks.f_50016_).m_49966_();
    }

    public FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); }

    /**
     * flags is ignored, so no neighbour or shape updates happen. This also returns true when the
     * state is unchanged, where Minecraft returns false.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_()) return false;
        blocks.put(pos.m_121878_(), state);
        return true;
    }

    /** The top block of the kind the heightmap counts, plus one. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        for (int y = m_151558_() - 1; y >= m_141937_(); y--) {
            BlockState s = m_8055_(m.m_122178_(x, y, z));
            boolean counts = switch (type) {
                case WORLD_SURFACE -> !s.m_60795_();
                case MOTION_BLOCKING -> s.blocksMotion() || !s.m_60819_().m_76178_();
                case MOTION_BLOCKING_NO_LEAVES -> (s.blocksMotion() || !s.m_60819_().m_76178_()) && !s.m_204336_(BlockTags.f_13035_);
            };
            if (counts) return y + 1;
        }
        return m_141937_();
    }

    public boolean m_45527_(BlockPos pos) { return pos.m_123342_() >= m_6924_(Heightmap.Types.MOTION_BLOCKING, pos.m_123341_(), pos.m_123343_()); }

    /** Walks the ray in short steps; the first block that stops it (or water, for a fluid clip) is the hit. */
    public BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 from = ctx.from(), to = ctx.to();
        double len = from.m_82554_(to);
        BlockPos last = BlockPos.m_274561_(from.f_82479_, from.f_82480_, from.f_82481_);
        for (double d = 0; d <= len; d += 0.05) {
            Vec3 p = len == 0 ? from : from.m_82549_(to.m_82546_(from).m_82490_(d / len));
            BlockPos bp = BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_);
            BlockState s = m_8055_(bp);
            // Only full solid blocks and water stop the ray, and the Block mode is ignored, so
            // doors, torches and lanterns never do. Minecraft tests each block's shape for the
            // chosen mode.
            if (s.blocksMotion() || (ctx.fluid() != ClipContext.Fluid.NONE && !s.m_60819_().m_76178_())) {
                return new BlockHitResult(p, face(last, bp), bp, false);
            }
            last = bp;
        }
        // A miss always faces up here; Minecraft picks the side nearest the ray's direction.
        return new BlockHitResult(to, Direction.UP, BlockPos.m_274561_(to.f_82479_, to.f_82480_, to.f_82481_), true);
    }

    private static Direction face(BlockPos from, BlockPos hit) {
        for (Direction d : Direction.values()) {
            if (hit.m_7918_(d.m_122429_(), d.m_122430_(), d.m_122431_()).equals(from)) return d;
        }
        return Direction.UP;
    }

    /** False when the entity's box overlaps a block that stops movement. */
    public boolean m_45786_(Entity e) {
        // Only blocks count; Minecraft also tests colliding entities and the world border.
        AABB b = e.m_20191_();
        for (int x = Mth.m_14107_(b.f_82288_); x < Math.ceil(b.f_82291_); x++)
            for (int y = Mth.m_14107_(b.f_82289_); y < Math.ceil(b.f_82292_); y++)
                for (int z = Mth.m_14107_(b.f_82290_); z < Math.ceil(b.f_82293_); z++)
                    if (m_8055_(new BlockPos(x, y, z)).blocksMotion()) return false;
        return true;
    }

    // ---- sound and particles ----
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Out.line("sound", sound.m_11660_() + " " + Out.pos(x, y, z));
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}

    // ---- entities ----
    public boolean m_7967_(Entity e) {
        e.setLevel(this);
        if (e instanceof Player p) {
            players.add(p);
            return true;
        }
        entities.add(e);
        Out.line("entity", "+ " + e.m_6095_() + " " + Out.pos(e.m_20185_(), e.m_20186_(), e.m_20189_()));
        return true;
    }

    public List<Player> m_6907_() { return players; }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (List<? extends Entity> list : List.of(players, entities))
            for (Entity e : list)
                if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> true); }

    /**
     * A negative range finds no player here, where Minecraft treats it as unlimited.
     */
    public Player m_45930_(Entity from, double range) {
        Player best = null;
        for (Player p : players) {
            double d = p.m_20270_(from);
            if (!p.m_5833_() && p.m_6084_() && d <= range && (best == null || d < best.m_20270_(from))) best = p;
        }
        return best;
    }

    public Player m_46003_(UUID id) {
        for (Player p : players) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    /** One tick: the clock, every entity, then the removed ones are dropped. */
    public void tick() {
        gameTime++;
        dayTime++;
        for (Entity e : new ArrayList<>(entities)) if (!e.m_213877_()) e.m_8119_();
        entities.removeIf(e -> {
            if (e.m_213877_()) Out.line("entity", "- " + e.m_6095_());
            return e.m_213877_();
        });
    }
}
