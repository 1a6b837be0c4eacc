// Stand-in for Minecraft 1.20.1's BlockPos: only what the quaderio mod and the host use.
package net.minecraft.core;

public class BlockPos extends Vec3i {
    public static final BlockPos f_121853_ = new BlockPos(0, 0, 0);
    // Packed long: x in the top 26 bits, z in the next 26, y in the low 12; each signed.
    private static final int BITS_XZ = 26, BITS_Y = 12;

    public BlockPos(int x, int y, int z) { super(x, y, z); }

    public static BlockPos m_274561_(double x, double y, double z) { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    public long m_121878_() {
        return ((long) x & ((1L << BITS_XZ) - 1)) << (BITS_XZ + BITS_Y) | ((long) z & ((1L << BITS_XZ) - 1)) << BITS_Y | ((long) y & ((1L << BITS_Y) - 1));
    }

    public static BlockPos m_122022_(long l) {
        return new BlockPos((int) (l >> (BITS_XZ + BITS_Y)), (int) (l << (64 - BITS_Y) >> (64 - BITS_Y)), (int) (l << BITS_XZ >> (BITS_XZ + BITS_Y)));
    }

    public BlockPos m_7918_(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
    public BlockPos m_7494_() { return m_6630_(1); }
    public BlockPos m_7495_() { return m_6625_(1); }
    public BlockPos m_6630_(int n) { return m_7918_(0, n, 0); }
    public BlockPos m_6625_(int n) { return m_7918_(0, -n, 0); }
    public BlockPos m_7949_() { return this; }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() { super(0, 0, 0); }

        public MutableBlockPos m_122178_(int x, int y, int z) { this.x = x; this.y = y; this.z = z; return this; }
        @Override public BlockPos m_7949_() { return new BlockPos(x, y, z); }
    }
}
