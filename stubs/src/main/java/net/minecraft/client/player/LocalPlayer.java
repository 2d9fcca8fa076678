// Stand-in for Minecraft's LocalPlayer: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;

// The client's player: it moves itself (the server's player follows it).
public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(ClientLevel level, GameProfile profile) {
        super(level, profile);
    }

    @Override
    protected boolean isControlledByLocalInstance() {
        return true;
    }
}
