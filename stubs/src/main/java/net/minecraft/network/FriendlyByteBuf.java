// Stand-in for Minecraft 1.20.1's FriendlyByteBuf: only what the quaderio mod and the host use.
package net.minecraft.network;

import java.util.Arrays;

/** A growable byte buffer with a reader index (no netty). */
public class FriendlyByteBuf {
    private byte[] bytes;
    private int writer, reader;

    public FriendlyByteBuf() { bytes = new byte[16]; }
    public FriendlyByteBuf(byte[] data) { bytes = data.clone(); writer = data.length; }

    public FriendlyByteBuf writeByte(int b) {
        if (writer == bytes.length) bytes = Arrays.copyOf(bytes, Math.max(16, bytes.length * 2));
        bytes[writer++] = (byte) b;
        return this;
    }

    public byte readByte() {
        if (reader >= writer) throw new IndexOutOfBoundsException("No readable bytes left");
        return bytes[reader++];
    }

    public FriendlyByteBuf m_130130_(int v) {
        while ((v & ~0x7F) != 0) { writeByte(v & 0x7F | 0x80); v >>>= 7; }
        return writeByte(v);
    }

    public int m_130242_() {
        int v = 0;
        for (int i = 0; ; i++) {
            if (i == 5) throw new RuntimeException("VarInt too big");
            // An ended buffer gives a RuntimeException here; in Minecraft the underlying readByte
            // throws netty's IndexOutOfBoundsException instead.
            if (reader >= writer) throw new RuntimeException("VarInt too big: buffer ended");
            byte b = readByte();
            v |= (b & 0x7F) << (7 * i);
            if ((b & 0x80) == 0) return v;
        }
    }

    public byte[] array() { return Arrays.copyOf(bytes, writer); }
}
