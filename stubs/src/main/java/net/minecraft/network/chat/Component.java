// Stand-in for Minecraft 1.20.1's Component: only what the quaderio mod and the host use.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); }
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); }

    /** Plain text: literal text or resolved translation, then the siblings; the style adds no format codes. */
    String getString();

    Style m_7383_();
}
