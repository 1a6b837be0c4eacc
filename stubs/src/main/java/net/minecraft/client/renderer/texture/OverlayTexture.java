// Stand-in for Minecraft 1.20.1's OverlayTexture: only what the quaderio mod and the host use.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** No hurt flash, no white overlay: u 0, v 10 packed as u | v << 16. */
    public static final int f_118083_ = 10 << 16;
}
