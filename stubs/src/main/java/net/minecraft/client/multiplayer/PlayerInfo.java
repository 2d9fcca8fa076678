// Stand-in for Minecraft's PlayerInfo: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

// A player on the server's tab list, as the client knows it.
public class PlayerInfo {
    private final GameProfile profile;

    public PlayerInfo(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile getProfile() {
        return profile;
    }
}
