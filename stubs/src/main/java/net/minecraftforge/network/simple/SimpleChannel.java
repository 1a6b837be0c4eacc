// Stand-in for Forge's SimpleChannel: delivers each message to the client by encoding it to bytes and decoding it back.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Codec<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Codec<?>> byType = new HashMap<>();
    private final Map<Integer, Codec<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (byId.containsKey(id)) throw new IllegalArgumentException("Duplicate discriminator " + id + " on " + name);
        Codec<M> c = new Codec<>(id, encoder, decoder, handler);
        byType.put(type, c);
        byId.put(id, c);
    }

    /** Writes the discriminator and the message, then reads both back on the other side and runs the handler. */
    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Codec<M> out = (Codec<M>) byType.get(message.getClass());
        if (out == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130130_(out.id());
        out.encoder().accept(message, buf);
        FriendlyByteBuf in = new FriendlyByteBuf(buf.array());
        // The target is ignored and the handler runs at once on the calling thread; Forge sends
        // the message over the network to the target's connection and handles it on the receiving
        // side.
        receive((Codec<Object>) byId.get(in.m_130242_()), in);
    }

    private static <M> void receive(Codec<M> codec, FriendlyByteBuf in) {
        M msg = codec.decoder().apply(in);
        NetworkEvent.Context ctx = new NetworkEvent.Context();
        codec.handler().accept(msg, () -> ctx);
    }
}
