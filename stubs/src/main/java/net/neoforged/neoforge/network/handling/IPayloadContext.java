// Stand-in for NeoForge's IPayloadContext: just what the lotm mod calls, so the mod runs without the game.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    // The receiving side's player: the LocalPlayer on the client, the sender on the server.
    Player player();

    CompletableFuture<Void> enqueueWork(Runnable task);
}
