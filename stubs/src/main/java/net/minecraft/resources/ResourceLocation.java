// Stand-in for Minecraft 1.20.1's ResourceLocation: only what the quaderio mod and the host use.
package net.minecraft.resources;

public class ResourceLocation {
    private final String namespace, path;

    /**
     * No character checks are made here; Minecraft throws ResourceLocationException for an invalid
     * namespace or path.
     */
    public ResourceLocation(String namespace, String path) { this.namespace = namespace; this.path = path; }

    public ResourceLocation(String id) { this(id.indexOf(':') < 0 ? "minecraft" : id.substring(0, id.indexOf(':')), id.substring(id.indexOf(':') + 1)); }

    public String m_135827_() { return namespace; }
    public String m_135815_() { return path; }
    @Override public String toString() { return namespace + ":" + path; }
    @Override public boolean equals(Object o) { return o instanceof ResourceLocation r && namespace.equals(r.namespace) && path.equals(r.path); }
    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
}
