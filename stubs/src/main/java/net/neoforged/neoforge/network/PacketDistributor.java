// Stand-in for NeoForge's PacketDistributor: just what the lotm mod calls, so the mod runs without the game.
package net.neoforged.neoforge.network;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

import host.Game;
import host.GameLog;

// Payloads travel as bytes: encoded with their registered STREAM_CODEC, queued, decoded and handled on the other side.
public final class PacketDistributor {
    private record Registration(StreamCodec<? super RegistryFriendlyByteBuf, ? extends CustomPacketPayload> codec,
                                IPayloadHandler<? extends CustomPacketPayload> handler, boolean toClient) {
    }

    private record Queued(ResourceLocation id, byte[] bytes, ServerPlayer sender) {
    }

    private static final Map<ResourceLocation, Registration> REGISTRATIONS = new HashMap<>();
    private static final Deque<Queued> TO_CLIENT = new ArrayDeque<>();
    private static final Deque<Queued> TO_SERVER = new ArrayDeque<>();

    private PacketDistributor() {
    }

    public static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                         IPayloadHandler<T> handler, boolean toClient) {
        if (REGISTRATIONS.putIfAbsent(type.id(), new Registration(codec, handler, toClient)) != null) {
            throw new IllegalStateException("Payload " + type.id() + " registered twice");
        }
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        // Only the host's one player can receive anything here: a payload meant for any other
        // player is silently dropped, whereas NeoForge sends it to that player's connection.
        if (player != Game.player()) {
            return;
        }
        queue(TO_CLIENT, payload, true, null);
        for (CustomPacketPayload p : payloads) {
            queue(TO_CLIENT, p, true, null);
        }
    }

    public static void sendToAllPlayers(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        if (Game.player() != null) {
            sendToPlayer(Game.player(), payload, payloads);
        }
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        queue(TO_SERVER, payload, false, Game.player());
        for (CustomPacketPayload p : payloads) {
            queue(TO_SERVER, p, false, Game.player());
        }
    }

    @SuppressWarnings("unchecked")
    private static void queue(Deque<Queued> queue, CustomPacketPayload payload, boolean toClient, ServerPlayer sender) {
        ResourceLocation id = payload.type().id();
        Registration registration = REGISTRATIONS.get(id);
        if (registration == null || registration.toClient != toClient) {
            throw new IllegalStateException("Payload " + id + " is not registered to be sent to the " + (toClient ? "client" : "server"));
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), Game.registryAccess());
        ((StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) registration.codec).encode(buf, payload);
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        queue.add(new Queued(id, bytes, sender));
        GameLog.add("[packet] to " + (toClient ? "client " : "server ") + payload);
    }

    // Host: the client handles what the server sent (called during the client part of a tick).
    public static void deliverToClient() {
        deliver(TO_CLIENT, true);
    }

    // Host: the server handles what the client sent (called at the start of a server tick).
    public static void deliverToServer() {
        deliver(TO_SERVER, false);
    }

    // Host: a new world drops what is still on the way.
    public static void clear() {
        TO_CLIENT.clear();
        TO_SERVER.clear();
    }

    @SuppressWarnings("unchecked")
    private static void deliver(Deque<Queued> queue, boolean toClient) {
        List<Queued> batch = new ArrayList<>(queue);
        queue.clear();
        for (Queued queued : batch) {
            Registration registration = REGISTRATIONS.get(queued.id);
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.wrappedBuffer(queued.bytes), Game.registryAccess());
            CustomPacketPayload payload = ((StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) registration.codec).decode(buf);
            Player player = toClient ? Minecraft.getInstance().player : queued.sender;
            if (player == null) {
                continue;
            }
            IPayloadContext context = new IPayloadContext() {
                @Override
                public Player player() {
                    return player;
                }

                @Override
                public CompletableFuture<Void> enqueueWork(Runnable task) {
                    // The task runs at once on the calling thread, and the future is already
                    // complete, unlike NeoForge, which schedules the work on the main thread.
                    task.run();
                    return CompletableFuture.completedFuture(null);
                }
            };
            ((IPayloadHandler<CustomPacketPayload>) registration.handler).handle(payload, context);
        }
    }
}
