// Stand-in for Minecraft 1.20.1's InteractionResultHolder: only what the quaderio mod and the host use.
package net.minecraft.world;

public record InteractionResultHolder<T>(InteractionResult m_19089_, T m_19095_) {
    /** SUCCESS on the client side, CONSUME on the server side. */
    public static <T> InteractionResultHolder<T> m_19092_(T obj, boolean clientSide) {
        return new InteractionResultHolder<>(clientSide ? InteractionResult.SUCCESS : InteractionResult.CONSUME, obj);
    }

    public static <T> InteractionResultHolder<T> m_19100_(T obj) { return new InteractionResultHolder<>(InteractionResult.FAIL, obj); }
    public static <T> InteractionResultHolder<T> m_19098_(T obj) { return new InteractionResultHolder<>(InteractionResult.PASS, obj); }
}
