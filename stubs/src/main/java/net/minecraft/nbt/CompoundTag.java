// Stand-in for Minecraft 1.20.1's CompoundTag: only what the quaderio mod and the host use.
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/** Values are kept as Integer, Long, Byte (booleans), String, int[], long[] or nested Tags. */
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean m_128441_(String key) { return values.containsKey(key); }
    public void m_128473_(String key) { values.remove(key); }
    /**
     * Returns null when the old value was a number, boolean or array, since those are kept
     * unwrapped; Minecraft returns the replaced tag whatever its kind.
     */
    public Tag m_128365_(String key, Tag tag) { return values.put(key, tag) instanceof Tag t ? t : null; }
    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag t ? t : new CompoundTag(); }

    public void m_128405_(String key, int v) { values.put(key, v); }
    public int m_128451_(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }
    public void m_128356_(String key, long v) { values.put(key, v); }
    public long m_128454_(String key) { return values.get(key) instanceof Number n ? n.longValue() : 0L; }
    public void m_128379_(String key, boolean v) { values.put(key, (byte) (v ? 1 : 0)); }
    public boolean m_128471_(String key) { return values.get(key) instanceof Number n && n.byteValue() != 0; }
    public void m_128385_(String key, int[] v) { values.put(key, v); }
    public int[] m_128465_(String key) { return values.get(key) instanceof int[] a ? a : new int[0]; }
    public void m_128388_(String key, long[] v) { values.put(key, v); }
    public long[] m_128467_(String key) { return values.get(key) instanceof long[] a ? a : new long[0]; }

    @Override public CompoundTag m_6426_() {
        CompoundTag c = new CompoundTag();
        values.forEach((k, v) -> c.values.put(k, v instanceof Tag t ? t.m_6426_() : v instanceof int[] a ? a.clone() : v instanceof long[] a ? a.clone() : v));
        return c;
    }

    @Override public boolean equals(Object o) {
        if (!(o instanceof CompoundTag c) || !values.keySet().equals(c.values.keySet())) return false;
        for (Map.Entry<String, Object> e : values.entrySet()) if (!Objects.deepEquals(e.getValue(), c.values.get(e.getKey()))) return false;
        return true;
    }

    @Override public int hashCode() {
        int h = 0;
        for (Map.Entry<String, Object> e : values.entrySet()) h += e.getKey().hashCode() ^ Arrays.deepHashCode(new Object[]{e.getValue()});
        return h;
    }
}
